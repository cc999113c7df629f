/*
 * Shows one chat message that carries an image in a RecyclerView row: the author's avatar, the
 * username, the timestamp, optional text with highlighted mentions, and the photo or GIF. The
 * constructor binds the views; each init call builds a fresh presenter for the row's model, and
 * that presenter calls back into the view methods here to fill the row. Photo loads are sized
 * first and then started from a one-shot pre-draw listener. An avatar tap goes through the
 * presenter to open a user profile. A conversation-image tap reports the adapter position to the
 * listener given at construction.
 */
package com.elladex.android.main.event.chat.image;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.components.TypefaceSpan;
import com.elladex.android.components.buttons.CustomFontTextView;
import com.elladex.android.model.viewmodels.ChatActivityViewModel;
import com.elladex.android.utils.ChatMessageUtils;
import com.elladex.android.utils.FontUtils;
import com.elladex.android.utils.LaunchActivityUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ChatImageViewHolder extends RecyclerView.ViewHolder implements ChatImageViewHolderMvp.View {

    /**
     * These fields are filled by ButterKnife.inject in the constructor, so none of them may be
     * used before the constructor has run.
     */
    @InjectView(R.id.chatMessageText)
    CustomFontTextView mMessageTextView;
    @InjectView(R.id.photoImageView)
    ImageView mPhotoImageView;
    @InjectView(R.id.messageTimeStampText)
    CustomFontTextView mTimestampTextView;

    @InjectView(R.id.usernameAndTimeStampContainerLayout)
    public LinearLayout mUsernameAndTimestampContainerLayout;
    @InjectView(R.id.messageUsernameText)
    CustomFontTextView mUsernameTextView;
    @InjectView(R.id.chatMessageAvatar)
    public ImageView mAvatar;

    @InjectView(R.id.chatMessageConversationImageView)
    public ImageView messageConversationImageView;

    /**
     * Visibility is driven by showParentIndicator; GONE means the indicator also takes no space in
     * the layout.
     */
    @InjectView(R.id.parent_indicator)
    View mParentIndicator;

    /**
     * Written only through setSender, which the presenter calls at the start of init; before the
     * first init it reads false.
     */
    private boolean mIsSender;

    /**
     * Taken from the item view and used for Glide requests, dimension lookups and starting
     * activities.
     */
    private Context mContext;
    private ChatImageViewHolderOnCLickListener mListener;
    /**
     * Replaced on every init call, so avatar clicks always go to the presenter built for the most
     * recently bound model.
     */
    private ChatImageViewHolderPresenter mPresenter;

    public ChatImageViewHolder(View itemView, ChatImageViewHolderOnCLickListener listener) {
        super(itemView);
        mContext = itemView.getContext();
        // Must run before any view field is touched, because it is what assigns them.
        ButterKnife.inject(this, itemView);
        mListener = listener;
    }

    public void init(ChatActivityViewModel model) {
        mPresenter = new ChatImageViewHolderPresenter(this, model);
        // Runs before the presenter loads anything. It cancels any Glide request still pending for
        // the previous model on this recycled row and blanks the image, so the old photo does not
        // show while the new one loads. If the new message has no photo, the view stays blank.
        clearImageView();
        mPresenter.init();
    }

    public void clearImageView() {
        Glide.clear(mPhotoImageView);
        mPhotoImageView.setImageDrawable(null);
    }

    @OnClick(R.id.chatMessageConversationImageView)
    public void onConversationClick(View view) {
        // Passes the holder's current adapter position. RecyclerView returns NO_POSITION (-1) when
        // the holder is no longer bound to an item, and the listener receives that value
        // unchanged.
        mListener.onConversation(getAdapterPosition());
    }

    @OnClick(R.id.chatMessageAvatar)
    public void onAvatarClick(View v) {
        mPresenter.onAvatarClick();
    }

    @Override
    public void showUserAvatar(String imageUrl) {
        // CenterCrop first fills a square, then the circle crop cuts it round. The placeholder
        // shows until the download finishes.
        Glide.with(mContext)
                .load(imageUrl)
                .bitmapTransform(new CenterCrop(mContext), new CropCircleTransformation(mContext))
                .placeholder(R.drawable.profile_placeholder)
                .into(mAvatar);
    }

    @Override
    public void showDefaultUserAvatar() {
        // Loads the placeholder through Glide rather than setting it directly, so a newer request
        // on mAvatar replaces any avatar request still running for the row's previous model.
        Glide.with(mContext)
                .load(R.drawable.profile_placeholder)
                .into(mAvatar);
    }

    @Override
    public void setRecipientBackground(boolean isSender) {
        // Picks the bubble background for the username and timestamp container from the sender
        // flag: the sender drawable when true, the recipient drawable otherwise.
        if (isSender) {
            mUsernameAndTimestampContainerLayout.setBackgroundResource(R.drawable.event_chat_bubble_sender_bg);
        } else {
            mUsernameAndTimestampContainerLayout.setBackgroundResource(R.drawable.event_chat_bubble_recepient_bg);
        }
    }

    @Override
    public void loadPortraitPicture(final String imageUrl) {

        // getDimension returns pixels as a float, and the cast truncates it toward zero.
        final int imageCorner = (int) mContext.getResources().getDimension(R.dimen.chat_image_radius_corner);
        final int width = (int) mContext.getResources().getDimension(R.dimen.chat_photo_width);

        // Portrait images are always shown in a square of the photo width. The params are set on
        // every bind because a recycled row may still carry a landscape height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        mPhotoImageView.setLayoutParams(params);

        ViewTreeObserver vto = mPhotoImageView.getViewTreeObserver();

        // Defers the request until just before the next draw, after the new layout params have
        // been applied. The listener removes itself so the image loads once, and returning true
        // lets that draw go ahead.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                // override makes Glide decode at the square's size. CenterCrop fills the square,
                // then only the bottom corners are rounded with radius imageCorner and zero
                // margin.
                Glide.with(mContext)
                        .load(imageUrl)
                        .override(width, width)
                        .bitmapTransform(
                                new CenterCrop(mContext),
                                new RoundedCornersTransformation(mContext, imageCorner, 0, RoundedCornersTransformation.CornerType.BOTTOM)
                        )
                        .placeholder(R.drawable.image_chat_placeholder)
                        .error(R.drawable.image_chat_placeholder)
                        .crossFade()
                        .into(mPhotoImageView);

                mPhotoImageView.getViewTreeObserver().removeOnPreDrawListener(this);

                return true;
            }
        });

        // The tap handler is set again on every bind, so the fullscreen viewer always opens the
        // URL of the current message.
        mPhotoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaunchActivityUtils.launchFullscreenImage(mContext, imageUrl);
            }
        });
    }

    @Override
    public void loadPortraitGif(final String imageUrl) {

        final int width = (int) mContext.getResources().getDimension(R.dimen.chat_photo_width);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        mPhotoImageView.setLayoutParams(params);

        ViewTreeObserver vto = mPhotoImageView.getViewTreeObserver();

        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {

                // DiskCacheStrategy.SOURCE keeps the original downloaded data on disk, so the GIF
                // can play again without a new download.
                Glide.with(mContext)
                        .load(imageUrl)
                        .asGif()
                        .override(width, width)
                        .placeholder(R.color.brand_secondary_gray)
                        .error(R.color.brand_secondary_gray)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(mPhotoImageView);

                mPhotoImageView.getViewTreeObserver().removeOnPreDrawListener(this);

                return true;
            }
        });

        mPhotoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaunchActivityUtils.launchFullscreenImage(mContext, imageUrl);
            }
        });
    }

    @Override
    public void loadLandscapePicture(final String imageUrl, int originalWidth, int originalHeight) {

        final int imageCorner = (int) mContext.getResources().getDimension(R.dimen.chat_image_radius_corner);

        final int measuredWidth = (int) mContext.getResources().getDimension(R.dimen.chat_photo_width);
        // The target height follows the image's shape at a fixed width. For example, if the width
        // dimension resolves to 600 px and the image is 1200×800, the ratio is 0.666…, and 600 ×
        // 0.666… truncates to 400.
        double aspectRatio = (double) originalHeight / originalWidth;

        int heightAfterApplyingAspectRatio = (int) (measuredWidth * aspectRatio);

        // Caps the box at a square. With originalWidth 0 and a positive height the ratio is
        // infinite, the int cast gives Integer.MAX_VALUE, and this clamp brings the height back
        // down to the width.
        if (heightAfterApplyingAspectRatio > measuredWidth) {
            heightAfterApplyingAspectRatio = measuredWidth;
        }

        // A final copy is needed because the anonymous pre-draw listener reads the height.
        final int futureHeight = heightAfterApplyingAspectRatio;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(measuredWidth, heightAfterApplyingAspectRatio);
        mPhotoImageView.setLayoutParams(params);

        ViewTreeObserver vto = mPhotoImageView.getViewTreeObserver();

        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {

                // FitCenter scales the whole image into the width×height box without cropping. The
                // bottom corners are then rounded the same way as for portrait pictures.
                Glide.with(mContext)
                        .load(imageUrl)
                        .bitmapTransform(
                                new FitCenter(mContext),
                                new RoundedCornersTransformation(mContext, imageCorner, 0, RoundedCornersTransformation.CornerType.BOTTOM))
                        .override(measuredWidth, futureHeight)
                        .placeholder(R.drawable.image_chat_placeholder)
                        .error(R.drawable.image_chat_placeholder)
                        .crossFade()
                        .into(mPhotoImageView);

                mPhotoImageView.getViewTreeObserver().removeOnPreDrawListener(this);

                return true;
            }
        });

        mPhotoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaunchActivityUtils.launchFullscreenImage(mContext, imageUrl);
            }
        });
    }

    @Override
    public void loadLandscapeGif(final String imageUrl, int originalWidth, int originalHeight) {

        // Same height calculation and square cap as loadLandscapePicture, but the GIF is loaded
        // without corner rounding.
        final int measuredWidth = (int) mContext.getResources().getDimension(R.dimen.chat_photo_width);
        double aspectRatio = (double) originalHeight / originalWidth;

        int heightAfterApplyingAspectRatio = (int) (measuredWidth * aspectRatio);

        if (heightAfterApplyingAspectRatio > measuredWidth) {
            heightAfterApplyingAspectRatio = measuredWidth;
        }

        final int futureHeight = heightAfterApplyingAspectRatio;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(measuredWidth, heightAfterApplyingAspectRatio);
        mPhotoImageView.setLayoutParams(params);

        ViewTreeObserver vto = mPhotoImageView.getViewTreeObserver();

        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {

                Glide.with(mContext)
                        .load(imageUrl)
                        .asGif()
                        .override(measuredWidth, futureHeight)
                        .placeholder(R.color.brand_secondary_gray)
                        .error(R.color.brand_secondary_gray)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(mPhotoImageView);

                mPhotoImageView.getViewTreeObserver().removeOnPreDrawListener(this);

                return true;
            }
        });

        mPhotoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaunchActivityUtils.launchFullscreenImage(mContext, imageUrl);
            }
        });
    }

    @Override
    public void showTimestamp(String time) {
        mTimestampTextView.setText(time);
    }

    @Override
    public void setUsernameText(String username) {
        // The presenter passes an empty string rather than null when the author's username is
        // missing.
        SpannableString mUserNameSpan = new SpannableString(username);

        // Applies the medium Roboto typeface across the whole username. For an empty name the span
        // covers 0 to 0.
        mUserNameSpan.setSpan(
                new TypefaceSpan(FontUtils.getRobotoMediumFont()),
                0,
                username.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        mUsernameTextView.setText(mUserNameSpan);
    }



    @Override
    public void setMessageText(String msgText) {
        SpannableString messageSpan = new SpannableString(msgText);

        if (msgText != null) {

            // Each array holds a start index, an end index and a flag. Every mention gets the
            // medium typeface over start to end, and a flag equal to 1 also adds a background
            // color.
            List<int[]> mentions = ChatMessageUtils.getMentions(msgText);

            for (int[] positions : mentions) {
                messageSpan.setSpan(
                        new TypefaceSpan(FontUtils.getRobotoMediumFont()),
                        positions[0],
                        positions[1],
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );

                if (positions[2] == 1) {
                    // The color is resolved through the application instance rather than mContext.
                    messageSpan.setSpan(
                            new BackgroundColorSpan(
                                    ContextCompat.getColor(
                                            EllaDexApplication.getInstance(),
                                            R.color.chat_message_bubble_user_bg
                                    )
                            ),
                            positions[0],
                            positions[1],
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }
            }
        }

        // The presenter calls this only with non-empty text.
        mMessageTextView.setText(messageSpan);
    }

    @Override
    public void setMessageTextSize(boolean isOverlay) {
        // setTextSize(float) takes scaled pixels, so the text is 18sp for the highlighted overlay
        // case and 15sp otherwise.
        if (isOverlay) {
            mMessageTextView.setTextSize(18);
        } else {
            mMessageTextView.setTextSize(15);
        }
    }

    @Override
    public void showMessageText() {
        mMessageTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMessageText() {
        // GONE also removes the view's space from the layout, so a photo-only message has no empty
        // text gap.
        mMessageTextView.setVisibility(View.GONE);
    }

    @Override
    public boolean isSender() {
        return mIsSender;
    }

    @Override
    public void setSender(boolean sender) {
        mIsSender = sender;
    }

    @Override
    public void showParentIndicator(boolean showIndicator) {
        // The presenter passes true only when the message is shown as an overlay and the model
        // asks for a thread indicator.
        mParentIndicator.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
    }

    @Override
    public void launchUserProfile(Integer userId) {
        // Builds the profile intent from the holder's context with null as the second argument and
        // the author's id, then starts it from the same context.
        Intent intent = LaunchActivityUtils.getUserProfileIntent(mContext, null, userId);
        mContext.startActivity(intent);
    }

    /**
     * Callback for taps on the conversation image; it receives the holder's adapter position.
     */
    public interface ChatImageViewHolderOnCLickListener {
        void onConversation(int position);
    }
}
