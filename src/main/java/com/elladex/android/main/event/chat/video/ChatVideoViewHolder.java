/*
 * Shows one chat message that carries a video inside a RecyclerView row. The constructor binds the
 * views, and each init builds a fresh presenter for the given model, which then fills the row
 * through the View methods: avatar, bubble, text, thumbnail size, length label and parent
 * indicator. Thumbnail taps and clicks on the playing surface both reach the presenter's
 * onVideoClicked, which may open the fullscreen viewer. setupVideo must run before
 * startPlayingVideo or autoPlayVideo, since both use the surface view and listener it creates.
 */
package com.elladex.android.main.event.chat.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.analytics.VideoInfo;
import com.elladex.android.components.TypefaceSpan;
import com.elladex.android.components.buttons.CustomFontTextView;
import com.elladex.android.components.video.viewers.generic.GenericFullscreenVideoActivity;
import com.elladex.android.components.video.viewers.lobs.CustomVideoSurfaceView;
import com.elladex.android.model.models.video.Video;
import com.elladex.android.model.viewmodels.ChatActivityViewModel;
import com.elladex.android.utils.ChatMessageUtils;
import com.elladex.android.utils.FontUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.TimeUtils;
import com.elladex.android.utils.VideoUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Used to display chat message videos.
 */
public class ChatVideoViewHolder extends RecyclerView.ViewHolder implements ChatVideoViewHolderMvp.View {

    // --------------------------------------------------
    //           MEMBER VARIABLES
    // --------------------------------------------------
    public interface ChatVideoViewHolderOnCLickListener {
            /**
             * Receives the holder's getAdapterPosition(), which is RecyclerView.NO_POSITION (-1)
             * when the holder is not currently bound to an adapter position.
             */
            public void onConversation(int position);
    }

    /**
     * Set once in the constructor and called without a null check in onConversationClick.
     */
    private ChatVideoViewHolderOnCLickListener mListener;
    private Context mContext;

    /**
     * Kept only for the presenter through isSender and setSender. setRecipientBackground uses its
     * own argument, not this flag.
     */
    private boolean mIsSender;

    @InjectView(R.id.chatMessageAvatar) public ImageView mAvatar;
    @InjectView(R.id.chatMessageText) public CustomFontTextView mMessageTextView;
    @InjectView(R.id.play_icon_image_view) ImageView mPlayIconImageView;
    @InjectView(R.id.parent_indicator) View mParentIndicator;

    @InjectView(R.id.video_length_indicator_text_view) TextView mVideoLengthIndicatorTextView;

    @InjectView(R.id.video_frame_layout) public FrameLayout mVideoFrameLayout;
    @InjectView(R.id.thumbnail_image_view) ImageView mVideoThumbnailImageView;
    @InjectView(R.id.video_container) FrameLayout mVideoContainer;

    @InjectView(R.id.usernameAndTimeStampContainerLayout) public LinearLayout mUsernameAndTimestampContainerLayout;
    @InjectView(R.id.messageTimeStampText) CustomFontTextView mTimestampTextView;
    @InjectView(R.id.messageUsernameText) CustomFontTextView mUsernameTextView;

    @InjectView(R.id.chatMessageConversationImageView) public ImageView messageConversationImageView;
    public View mParentView;

    /**
     * Replaced on every init, so callbacks that reach it (avatar click, thumbnail click, autoplay
     * focus, video clicks) rely on init having already run for the current message.
     */
    private ChatVideoViewHolderPresenter mPresenter;

    /**
     * Obtained in setupVideo and attached into mVideoFrameLayout by startPlayingVideo.
     */
    public CustomVideoSurfaceView mVideoSurfaceView;
    private CustomVideoSurfaceView.Listener mVideoListener;


    // --------------------------------------------------
    //           INITIALIZERS
    // --------------------------------------------------
    public ChatVideoViewHolder(View itemView, ChatVideoViewHolderOnCLickListener listener) {
        super(itemView);
        this.mParentView = itemView;
        this.mContext = itemView.getContext();

        // Binding must happen here, before init or any View method touches the annotated fields.
        ButterKnife.inject(this, itemView);
        mListener = listener;
    }

    public void init(final ChatActivityViewModel model) {

        mPresenter = new ChatVideoViewHolderPresenter(this, model);

        // Runs before the presenter fills the views, so a recycled holder drops the previous
        // message's pending Glide request and image instead of briefly showing the old thumbnail.
        clearThumbnailImageView();
        mPresenter.init();
    }

    public void clearThumbnailImageView() {
        // Glide.clear cancels any load still targeting this view. The drawable is then nulled so
        // nothing from the earlier bind stays visible.
        Glide.clear(mVideoThumbnailImageView);
        mVideoThumbnailImageView.setImageDrawable(null);
    }

    @OnClick(R.id.chatMessageConversationImageView)
    public void onConversationClick(View v){
        mListener.onConversation(getAdapterPosition());

    }

    @OnClick(R.id.chatMessageAvatar)
    public void onAvatarClick(View v) {
        mPresenter.onAvatarClick();
    }


    // --------------------------------------------------
    //           ViewHolder Mvp Implementation
    // --------------------------------------------------

    @Override
    public void showUserAvatar(String url) {
        // The avatar is center-cropped and then cut into a circle, with the profile placeholder
        // shown while the image loads.
        Glide.with(mContext)
                .load(url)
                .bitmapTransform(new CenterCrop(mContext), new CropCircleTransformation(mContext))
                .placeholder(R.drawable.profile_placeholder)
                .into(mAvatar);
    }

    @Override
    public void showDefaultUserAvatar() {
        Glide.with(mContext)
                .load(R.drawable.profile_placeholder)
                .into(mAvatar);
    }

    @Override
    public void setRecipientBackground(boolean isSender) {
        // Picks the sender or recipient bubble background for the username and timestamp container
        // only.
        if(isSender) {
            mUsernameAndTimestampContainerLayout.setBackgroundResource(R.drawable.event_chat_bubble_sender_bg);
        } else {
            mUsernameAndTimestampContainerLayout.setBackgroundResource(R.drawable.event_chat_bubble_recepient_bg);
        }
    }

    @Override
    public void loadPortraitPicture(final String url, int width, int height) {

        // Height is fixed from the chat_video_height dimension and width follows the video's
        // width/height ratio. For a 200 px height and a 720x1280 video, the ratio is 0.5625 and
        // the width is 112. With height 0 the ratio is infinite (NaN if both are 0), and the int
        // cast yields Integer.MAX_VALUE or 0.
        int containerHeight = (int) mContext.getResources().getDimension(R.dimen.chat_video_height);
        double aspectRatio = (double)width / height;
        int containerWidth = (int) (containerHeight * aspectRatio);

        FrameLayout.LayoutParams videoThumbnailParams = new FrameLayout.LayoutParams(containerWidth, containerHeight, Gravity.CENTER);
        mVideoThumbnailImageView.setLayoutParams(videoThumbnailParams);

        FrameLayout.LayoutParams videoFrameLayoutThumbnailParams = new FrameLayout.LayoutParams(containerWidth, containerHeight, Gravity.CENTER);
        mVideoFrameLayout.setLayoutParams(videoFrameLayoutThumbnailParams);

        // The image load waits for the first pre-draw, after the new layout params have been
        // applied. The listener removes itself so the URL is loaded only once per call, and
        // returning true lets that frame draw.
        ViewTreeObserver vto = mVideoThumbnailImageView.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override public boolean onPreDraw() {
                Glide.with(mContext)
                        .load(url)
                        .bitmapTransform(new CenterCrop(mContext))
                        .error(R.color.brand_secondary_gray)
                        .crossFade()
                        .into(mVideoThumbnailImageView);

                mVideoThumbnailImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        mVideoThumbnailImageView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A thumbnail tap always asks the presenter to play from position 0.
                mPresenter.onVideoClicked(0L);
            }
        });

    }

    @Override
    public void loadLandscapePicture(final String url, final int width, final int height) {

        // A one-element array lets the anonymous listener change a flag its enclosing method must
        // declare final. This splits the work over two pre-draw passes: the first measures and
        // resizes, the second loads the image.
        final boolean[] thumbnailMeasured = { false };

        ViewTreeObserver vto = mVideoThumbnailImageView.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                // This second pass runs after the relayout caused by the new params. It loads with
                // FitCenter so the whole frame fits the box, then removes the listener.
                if(thumbnailMeasured[0]) {
                    Glide.with(mContext)
                            .load(url)
                            .bitmapTransform(new FitCenter(mContext))
                            .placeholder(R.color.brand_secondary_gray)
                            .error(R.color.brand_secondary_gray)
                            .crossFade()
                            .into(mVideoThumbnailImageView);

                    mVideoThumbnailImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                } else {

                    // Width comes from the measured container, and height is width times
                    // height/width. Example: a 600 px container and a 1280x720 video give 0.5625,
                    // so the box is 337 px high. A 720x1280 video would give 1066, which is capped
                    // at 600 so the box is never taller than it is wide.
                    int measuredWidth = mVideoContainer.getMeasuredWidth();
                    double aspectRatio = (double)height / width;
                    int heightAfterApplyingAspectRatio = (int) (measuredWidth * aspectRatio);

                    if(heightAfterApplyingAspectRatio > measuredWidth) {
                        heightAfterApplyingAspectRatio = measuredWidth;
                    }

                    FrameLayout.LayoutParams videoThumbnailParams = new FrameLayout.LayoutParams(measuredWidth, heightAfterApplyingAspectRatio);
                    mVideoThumbnailImageView.setLayoutParams(videoThumbnailParams);

                    FrameLayout.LayoutParams videoFrameLayoutThumbnailParams = new FrameLayout.LayoutParams(measuredWidth, heightAfterApplyingAspectRatio);
                    mVideoFrameLayout.setLayoutParams(videoFrameLayoutThumbnailParams);

                    // Returning true while the params have only just changed lets this frame draw.
                    // The image is then loaded at the next pre-draw, once the new size is in
                    // effect.
                    thumbnailMeasured[0] = true;
                }

                return true;
            }
        });

        mVideoThumbnailImageView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mPresenter.onVideoClicked(0L);
            }
        });

    }

    @Override
    public void showTimestamp(String text) {
        mTimestampTextView.setText(text);

    }

    @Override
    public void setUsernameText(String username) {
        SpannableString mUserNameSpan = new SpannableString(username);
        // The whole username is set in Roboto Medium by one span running from 0 to its length.
        mUserNameSpan.setSpan (new TypefaceSpan(FontUtils.getRobotoMediumFont()), 0, username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mUsernameTextView.setText(mUserNameSpan);
    }

    @Override
    public void setMessageText(String message) {

        SpannableString messageSpan = new SpannableString(message != null ? message : "");

        // A null message is shown as empty text, and mentions are parsed only when it is set.
        if (message!= null){
            // Each entry is read as {start, end, flag}. The range is always set in Roboto Medium,
            // and only a flag of 1 also adds the user bubble background colour. For example, {0,
            // 6, 1} bolds and highlights characters 0 to 5.
            List<int[]> mentions = ChatMessageUtils.getMentions(message);

            for(int[] positions : mentions) {
                messageSpan.setSpan(new TypefaceSpan(FontUtils.getRobotoMediumFont()), positions[0], positions[1],
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if(positions[2] == 1) {
                    messageSpan.setSpan(
                            new BackgroundColorSpan(ContextCompat.getColor(EllaDexApplication.getInstance(), R.color.chat_message_bubble_user_bg)),
                            positions[0], positions[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        mMessageTextView.setText(messageSpan);
    }

    @Override
    public void setMessageTextSize(boolean bigFont) {
        if(bigFont) {
            // TextView.setTextSize(float) takes scaled pixels, so these are 18sp and 15sp and
            // follow the user's font scale.
            mMessageTextView.setTextSize(18f);
        } else {
            mMessageTextView.setTextSize(15f);
        }
    }

    @Override
    public void showMessageText() {
        mMessageTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMessageText() {
        mMessageTextView.setVisibility(View.GONE);
    }

    @Override public void setVideoLengthIndicator(int length) {

        // The raw length passes unchanged to TimeUtils.stringForTime, and the label shows whatever
        // string that returns.
        String formattedLength = TimeUtils.stringForTime(length);
        mVideoLengthIndicatorTextView.setText(formattedLength);

    }


    @Override public boolean isSender() { return mIsSender; }

    @Override public void setSender(boolean sender) { mIsSender = sender; }

    @Override public void showParentIndicator(boolean show) {

        // GONE rather than INVISIBLE, so a hidden indicator takes no layout space.
        mParentIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    // --------------------------------------------------
    //           Navigation
    // --------------------------------------------------

    @Override
    public void launchUserProfile(Integer authorId) {
        // Passes null as the second argument and the boxed author id, then starts the profile from
        // this row's context.
        Intent intent = LaunchActivityUtils.getUserProfileIntent(mContext, null, authorId);
        mContext.startActivity(intent);
    }


    // --------------------------------------------------
    //           Video Block
    // --------------------------------------------------

    @Override public void goToFullscreenViewer(String videoUrl, long currentTime, int videoType) {

        // The start offset and video type travel as the extras "video_milisecs" and "video_type"
        // on the intent built for the URL.
        Intent intent = GenericFullscreenVideoActivity.getGenericFullscreenVideoIntent(mContext, videoUrl);
        intent.putExtra("video_milisecs", currentTime);
        intent.putExtra("video_type", videoType);
        mContext.startActivity(intent);
    }

    @Override
    public void setupVideo(Video video) {

        // The video argument is not read here. The method only fetches the surface view and builds
        // the listener that later playback calls pass to preparePlayer.
        mVideoSurfaceView = CustomVideoSurfaceView.getInstance(mContext);

        mVideoListener = new CustomVideoSurfaceView.Listener() {
            @Override
            public void onPaused() {
                // On pause the play icon and thumbnail return over the frame, but the frame itself
                // stays visible.
                mPlayIconImageView.setVisibility(View.VISIBLE);
                mVideoThumbnailImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPlaying(Uri contentUri) {
                // While playing, the frame shows and the icon and thumbnail become INVISIBLE,
                // keeping their space so the row's size does not change.
                mVideoFrameLayout.setVisibility(View.VISIBLE);
                mPlayIconImageView.setVisibility(View.INVISIBLE);
                mVideoThumbnailImageView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onEnded(VideoInfo vInfo) {
                // On end, and likewise on release, the frame hides and the row returns to its idle
                // look of thumbnail plus play icon.
                mVideoFrameLayout.setVisibility(View.INVISIBLE);
                mPlayIconImageView.setVisibility(View.VISIBLE);
                mVideoThumbnailImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onVideoClicked(long milisec) {
                // Clicks on the playing surface pass the current playback position to the
                // presenter, unlike a thumbnail tap, which always passes 0.
                mPresenter.onVideoClicked(milisec);
            }

            @Override
            public void onError(Exception exception) {

            }

            @Override
            public void onVideoSizeChanged(int videoWidth, int videoHeight, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

            }

            @Override
            public void onRelease(VideoInfo videoInfo) {
                mVideoFrameLayout.setVisibility(View.INVISIBLE);
                mPlayIconImageView.setVisibility(View.VISIBLE);
                mVideoThumbnailImageView.setVisibility(View.VISIBLE);
            }
        };
    }

    @Override
    public void gotAutoplayFocus() {
        // The holder only forwards autoplay focus; the presenter decides whether and how playback
        // starts.
        mPresenter.gotAutoplayFocus();
    }


    @Override
    public void startPlayingVideo(Video video, boolean localVideo, VideoInfo videoInfo) {

        // Nothing happens unless VideoUtils.autoPlayVideo allows autoplay for this context.
        if(VideoUtils.autoPlayVideo(mContext)) {
            // The surface is detached from wherever it is playing first, because a View can have
            // only one parent and addView throws IllegalStateException otherwise.
            VideoUtils.removePlayingVideo(mVideoSurfaceView);
            // The thumbnail view and the setupVideo listener go to the player, and the type is 3
            // for local videos and 2 for others.
            mVideoFrameLayout.addView(mVideoSurfaceView);
            // Video type: 3 for local videos, 2 otherwise
            mVideoSurfaceView.preparePlayer(true,
                    localVideo ? 3 : 2,
                    video.getUrl(),
                    videoInfo,
                    mVideoThumbnailImageView,
                    mVideoListener);
        }

    }

    @Override
    public void autoPlayVideo(Video video, boolean localVideo, VideoInfo videoInfo) {

        // Unlike startPlayingVideo, this neither detaches nor re-adds the surface, so it expects
        // the surface to already sit in this row's frame.
        if(VideoUtils.autoPlayVideo(mContext)) {
            mVideoSurfaceView.preparePlayer(true,
                    localVideo ? 3 : 2,
                    video.getUrl(),
                    videoInfo,
                    mVideoThumbnailImageView,
                    mVideoListener);
        }
    }

    @Override
    public int getLocalVideoDuration(String mediaUrl) {
        // Parses the media URL as a Uri and returns the length in seconds as given by VideoUtils.
        return VideoUtils.getLengthInSeconds(mContext, Uri.parse(mediaUrl));
    }
}
