/*
 * Renders one comment read-only. onAttach reads the CommentResponse from the fragment arguments
 * and resolves the action bar height. onCreateView inflates the comment row, sets the action bar
 * title, fills in avatar, verified badge, name, text and relative time, then pads the top so the
 * row clears the bar. The avatar is requested only when the user has an avatarPath.
 */
package com.elladex.android.components.comments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.utils.FontUtils;
import com.elladex.android.utils.FormattingUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.backend.models.responses.CommentResponse;

public class CommentViewFragment extends Fragment {

    public final static String LOG_TAG = "components.comments.CommentViewFragment";
    public final static String COMMENT = "COMMENT";

    private ImageView imageView;

    private CommentResponse comment;
    /**
     * Stays 0 when the theme has no actionBarSize, so the top padding is then just the extra 20px.
     */
    private int      actionBarHeight = 0;

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        // The arguments must hold a CommentResponse under COMMENT, since onCreateView reads
        // comment.user directly.
        this.comment = getArguments().getParcelable(COMMENT);

        TypedValue tv = new TypedValue();
        if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.comp_comment_row, container, false);

        getActivity().getActionBar()
                     .setTitle(FontUtils.createSpannableStringWithFont(FontUtils.getActionBarFont(), getActivity(), getResources().getString(R.string.comment_view_title)));

        imageView = (ImageView) view.findViewById(R.id.commentUserAvatar);
        final TextView nameTV     = (TextView) view.findViewById(R.id.commentUserName);
        final TextView commentTV  = (TextView) view.findViewById(R.id.commentUserComment);
        final TextView dateTimeTV = (TextView) view.findViewById(R.id.commentDateTime);

        // The check uses avatarPath, but setImage builds its URL from profile_image_resize_url.
        if (comment.user.avatarPath != null) {
            setImage();
        }

        ImageView verified = (ImageView) view.findViewById(R.id.commentUserVerified);
        // The badge shows if either the permissions flag is set (only when permissions exist) or
        // verified_account is true.
        boolean userVerified = (comment.user.permissions != null && comment.user.permissions.verified) || comment.user.verified_account;
        verified.setVisibility(userVerified ? View.VISIBLE : View.GONE);

        nameTV.setText(comment.user.display_name);
        commentTV.setText(comment.slug);
        dateTimeTV.setText(FormattingUtils.toTimeAgo(comment.created_at));

        // The 20 is raw pixels on top of the bar height. For example, a 112px bar gives 132px of
        // top padding.
        view.setPadding(0, actionBarHeight + 20, 0, 0);

        return view;
    }

    private void setImage() {

        // Requests a square image of notificationsAvatarDiameter pixels per side and loads it with
        // the low-quality avatar options.
        final int imageSize = getResources().getDimensionPixelSize(R.dimen.notificationsAvatarDiameter);
        final String profilePicURL  = ImageUtils.getImageURLWithDimensionsInPixels(comment.user.profile_image_resize_url, imageSize, imageSize);
        ImageLoader.getInstance().displayImage(profilePicURL, imageView, ImageUtils.getAvatarOptionsLowQuality());
    }

}
