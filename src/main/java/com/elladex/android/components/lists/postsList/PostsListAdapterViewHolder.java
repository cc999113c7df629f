/*
 * Holds the view references for one post row, grouped into common header fields, image, link and
 * video parts. hideAllViews and showAllViews switch only the common header and body fields
 * together.
 */
package com.elladex.android.components.lists.postsList;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elladex.android.components.BlogUniqueTag;
import com.elladex.android.components.ContentOptions;

public class PostsListAdapterViewHolder {
    public BlogUniqueTag tag;
    public TextView postedBy;
    public TextView postedAt;
    public TextView content;
    public ImageView avatar;
    public LinearLayout header;
    public RelativeLayout container;
    public ImageView verified;
    public ContentOptions contentOptions;
    public View downArrow;

    public View postImageContainer;
    public ImageView imageImage;

    public View postLinkContainer;
    public ImageView linkImage;
    public TextView linkTitle;
    public TextView linkDesc;
    public TextView linkDomain;
    public LinearLayout linkClickableArea;
    public LinearLayout linkClickableArea2;

    public View postVideoContainer;
    public FrameLayout videoFrameContainer;
    public ImageView videoImage;
    public ImageView videoPlayButton;
    public WebView webView;

    public void hideAllViews() {
        this.showHideViews(View.GONE);
    }

    public void showAllViews() {
        this.showHideViews(View.VISIBLE);
    }

    /**
     * Only the avatar, tag, verified badge, both posted fields, content, header and down arrow are
     * toggled. Container, options bar and the image, link and video views are not affected. All
     * eight toggled fields must be set before this runs, because each one is dereferenced.
     */
    private void showHideViews(int visibility) {
        this.avatar.setVisibility(visibility);
        this.tag.setVisibility(visibility);
        this.verified.setVisibility(visibility);
        this.postedAt.setVisibility(visibility);
        this.postedBy.setVisibility(visibility);
        this.content.setVisibility(visibility);
        this.header.setVisibility(visibility);
        this.downArrow.setVisibility(visibility);
    }
}
