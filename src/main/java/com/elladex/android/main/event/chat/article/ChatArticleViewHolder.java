/*
 * Shows one article entry in the chat list. Each bind through init builds a new presenter for the
 * model, wipes any image left from the previous item, and lets the presenter push the title,
 * preview, source line and image through the View methods. Taps go to the presenter, which calls
 * back takeToSourceProfile or takeToArticleDetailedView to start an activity from the item's
 * context. The click handlers use the presenter, so init must run before the item can be tapped.
 */
package com.elladex.android.main.event.chat.article;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.elladex.android.R;
import com.elladex.android.model.viewmodels.ChatActivityViewModel;
import com.elladex.android.utils.LaunchActivityUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ChatArticleViewHolder extends RecyclerView.ViewHolder implements ChatArticleViewHolderMvp.View {

    @InjectView(R.id.article_photo_image_view) ImageView mArticlePhotoImageView;
    @InjectView(R.id.article_title_text_view) TextView mArticleTitleTextView;
    @InjectView(R.id.article_preview_text_view) TextView mArticlePreviewTextView;
    @InjectView(R.id.article_source_and_timestamp_text_view) TextView mArticleSourceAndTimestampTextView;

    private ChatArticleViewHolderPresenter mPresenter;
    private Context mContext;

    public ChatArticleViewHolder(View itemView){
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.inject(this, itemView);
    }

    // User Views

    public void init(ChatActivityViewModel model){
        mPresenter = new ChatArticleViewHolderPresenter(this, model);
        // Clearing runs before the presenter's init, so any new image load starts on a blank view.
        clearImages();
        mPresenter.init();
    }

    private void clearImages(){
        // Glide.clear cancels a load still pending for this recycled view, so an image meant for
        // the previous item cannot land here later. Setting the drawable to null drops the image
        // the view last showed.
        Glide.clear(mArticlePhotoImageView);
        mArticlePhotoImageView.setImageDrawable(null);
    }

    @Override
    public void setArticleTitle(String text){
        mArticleTitleTextView.setText(text);

        // The line count is known only after layout, so the check is posted to run once the text
        // is laid out. A one-line title lets the preview use two lines, while a title that wraps
        // to two or more lines cuts the preview to one.
        mArticleTitleTextView.post(new Runnable() {
            @Override
            public void run() {
                int lines = mArticleTitleTextView.getLineCount();

                if(lines <= 1){
                    mArticlePreviewTextView.setMaxLines(2);
                } else {
                    mArticlePreviewTextView.setMaxLines(1);
                }
            }
        });
    }

    @Override
    public void setArticlePreview(String text){
        mArticlePreviewTextView.setText(text);
    }

    @Override
    public void setArticleSourceAndTimeStamp(String text){
        mArticleSourceAndTimestampTextView.setText(text);
    }

    @Override
    public void setArticleImage(String url){
        // The radius comes from a dimension resource in pixels and is truncated to an int. The
        // image is center-cropped and then only its bottom corners are rounded, and the
        // placeholder shows while loading and if the load fails.
        int imageCorner = (int)mContext.getResources().getDimension(R.dimen.chat_image_radius_corner);
        Glide.with(mContext).load(url)
                .bitmapTransform(new CenterCrop(mContext),
                        new RoundedCornersTransformation(mContext, imageCorner, 0, RoundedCornersTransformation.CornerType.BOTTOM))
                .placeholder(R.drawable.image_chat_placeholder)
                .error(R.drawable.image_chat_placeholder)
                .crossFade()
                .into(mArticlePhotoImageView);
    }

    @Override
    public void setArticleImageVisibility(boolean visible){
        // GONE rather than INVISIBLE, so the layout also drops the space the image took.
        mArticlePhotoImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void takeToSourceProfile(int profileId){
        Intent intent = LaunchActivityUtils.getUserProfileIntent(mContext, null, profileId);
        mContext.startActivity(intent);
    }

    @Override
    public void takeToArticleDetailedView(int articleId){
        Intent intent = LaunchActivityUtils.getLaunchNewsIntent(mContext, articleId, false, false);
        mContext.startActivity(intent);
    }

    // Listeners

    @OnClick(R.id.article_source_avatar)
    public void onSourceAvatarClicked(){
        mPresenter.onSourceAvatarClicked();
    }

    @OnClick(R.id.article_container)
    public void onArticleContainerClicked(){
        mPresenter.onArticleContainerClicked();
    }
}
