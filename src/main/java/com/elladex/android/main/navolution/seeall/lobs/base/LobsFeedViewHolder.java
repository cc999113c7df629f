/*
 * Shows one lob in a feed row and forwards user actions on it. init copies the lob's counts into a
 * PostResponse and builds a LobsFeedViewHolderPresenter, handing it this holder as its
 * LobsFeedItemView. The show, hide, load and setup methods here are what that presenter can call
 * to fill the row. Taps on row views go to the presenter, while image, video, link and avatar taps
 * launch screens directly from this class. mLob, mPostResponse, mPresenter, mVideoInfo and
 * isYoutubePlaying are set while binding and read later by click and playback callbacks. For that
 * reason init must run before any tap is handled.
 */
package com.elladex.android.main.navolution.seeall.lobs.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.analytics.VideoInfo;
import com.elladex.android.components.YoutubeFragment;
import com.elladex.android.components.video.viewers.lobs.CustomVideoSurfaceView;
import com.elladex.android.components.widget.lobs.LobsItemInteractor;
import com.elladex.android.model.events.TaxonomyClickedEvent;
import com.elladex.android.model.events.UserInteractedWithLobEvent;
import com.elladex.android.model.models.lob.Link;
import com.elladex.android.model.models.lob.Lobs;
import com.elladex.android.model.models.video.Video;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.LinkifyUtils;
import com.elladex.android.utils.LobsUtils;
import com.elladex.android.utils.PrettyDate;
import com.elladex.android.utils.ShareUtils;
import com.elladex.android.utils.SnackBarUtils;
import com.elladex.android.utils.VideoUtils;
import com.elladex.android.utils.ViewUtils;
import com.elladex.android.utils.YoutubeUtils;
import com.elladex.backend.models.responses.PostResponse;

import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;

public class LobsFeedViewHolder extends RecyclerView.ViewHolder implements LobsFeedItemView {

    @InjectView(R.id.userNameTextView)
    TextView mLobUserNameTextView;

    @InjectView(R.id.timeTextView)
    TextView mLobTimeTextView;

    @InjectView(R.id.contentTextView)
    TextView mLobContentTextView;

    @InjectView(R.id.likeActionLayout)
    LinearLayout mLikeActionLayout;

    @InjectView(R.id.likeActionIcon)
    CheckBox mLikeActionIcon;

    @InjectView(R.id.likeActionProgress)
    ProgressBar mLikeActionProgress;

    @InjectView(R.id.likeActionCounter)
    TextView mLikeActionCounter;

    @InjectView(R.id.commentActionCounter)
    TextView mCommentActionCounter;

    @InjectView(R.id.shareActionLayout)
    LinearLayout mShareActionLayout;

    @InjectView(R.id.shareActionProgress)
    ProgressBar mShareActionProgress;

    @InjectView(R.id.shareActionCounter)
    TextView mShareActionCounter;

    @InjectView(R.id.shareActionIcon)
    CheckBox mShareActionIcon;

    @InjectView(R.id.viewsActionIcon)
    ImageView mViewActionIcon;

    @InjectView(R.id.viewsActionCounter)
    TextView mViewActionCounter;

    @InjectView(R.id.fanzoneAvatarActionIcon)
    ImageView mFanzoneAvatarImageView;

    @InjectView(R.id.pinLinearLayout)
    LinearLayout mPinLayout;

    @InjectView(R.id.avatarImageView)
    ImageView mAvatarImageView;

    @InjectView(R.id.verifiedBadgeImageView)
    ImageView mVerifiedBadgeImageView;

    @InjectView(R.id.peopleWhoCommentedTextView)
    TextView mPeopleWhoCommentedTextView;

    @InjectView(R.id.previewCommentLayout)
    LinearLayout mPreviewCommentLayout;

    @InjectView(R.id.lobMessageAvatar)
    ImageView mLobMessageAvatar;

    @InjectView(R.id.lobUsernameText)
    TextView mLobUsernameText;

    @InjectView(R.id.lobMessageText)
    TextView mLobMessageText;

    @InjectView(R.id.lobMessageTimeStampText)
    TextView mLobMessageTimeStampText;

    /**
     * Optional fields stay null when the inflated row layout lacks their id; every method that
     * touches one assumes the layout variant includes it.
     */
    @Optional @InjectView(R.id.imageThumbnailImageView)
    ImageView mImageThumbnailImageView;

    @Optional @InjectView(R.id.videoContainer)
    RelativeLayout mVideoContainer;

    @Optional @InjectView(R.id.videoThumbnailImageView)
    ImageView mVideoThumbnailImageView;

    @Optional @InjectView(R.id.playButtonImageView)
    ImageView mVideoPlayButtonImageView;

    @Optional @InjectView(R.id.videoFrameLayout)
    FrameLayout mVideoFrameLayout;

    @Optional @InjectView(R.id.videoShadow)
    View mVideoShadow;

    @Optional @InjectView(R.id.youtubeVideoContainer)
    RelativeLayout mYoutubeVideoContainer;

    @Optional @InjectView(R.id.youtubeVideoThumbnailImageView)
    ImageView mYoutubeVideoThumbnailImageView;

    @Optional @InjectView(R.id.youtubePlayButtonImageView)
    ImageView mYoutubeVideoPlayButtonImageView;

    @Optional @InjectView(R.id.youtubeVideoFrameLayout)
    FrameLayout mYoutubeVideoFrameLayout;

    @Optional @InjectView(R.id.linkContainer)
    LinearLayout mLinkContainer;

    @Optional @InjectView(R.id.linkThumbnailImageView)
    ImageView mLinkThumbnailImageView;

    @Optional @InjectView(R.id.linkTitleTextView)
    TextView mLinkTitleTextView;

    @Optional @InjectView(R.id.linkDomainTextView)
    TextView mLinkDomainTextView;

    /**
     * Taken from the item view and used for resources, Glide requests and launching screens;
     * setupYoutubeVideo casts it to Activity, so the row must be inflated with an Activity context
     * for that path.
     */
    Context mContext;
    View mParent;
    /**
     * Set by init and read at tap time by setupEplayer, createVideoInfo, launchFullscreenVideo and
     * the event and analytics helpers.
     */
    Lobs mLob;
    /**
     * Rebuilt on every init from mLob, so its counts reflect the lob as it was at bind time.
     */
    PostResponse mPostResponse;
    LobsFeedViewHolderPresenter mPresenter;
    /**
     * Null until setupElladexVideo runs; startPlayingVideo checks it before starting playback.
     */
    private VideoInfo mVideoInfo;
    CustomVideoSurfaceView mVideoSurfaceView;
    /**
     * Built in setupElladexVideo and handed to the surface view only when startPlayingVideo
     * prepares the player.
     */
    private CustomVideoSurfaceView.Listener mVideoListener;
    /**
     * Set only after a YouTube video is started from setupYoutubeVideo's click path, and cleared
     * by stopYoutubeVideo; onChildViewDetachedFromWindow reads it.
     */
    private boolean isYoutubePlaying = false;

    public LobsFeedViewHolder(View v) {
        super(v);
        mParent = v;
        mContext = v.getContext();
        // getDimension returns a float in pixels; the int cast truncates, so 16.8 pixels becomes
        // 16.
        int leftPadding = (int) mContext.getResources().getDimension(R.dimen.lobs_holder_left_padding);
        int rightPadding = (int) mContext.getResources().getDimension(R.dimen.lobs_holder_right_padding);
        int topPadding = (int) mContext.getResources().getDimension(R.dimen.lobs_holder_top_padding);
        int bottomPadding = (int) mContext.getResources().getDimension(R.dimen.lobs_holder_bottom_padding);
        itemView.setPadding(leftPadding,topPadding,rightPadding,bottomPadding);
        // Fills the annotated fields and attaches the annotated click handlers, so no field may be
        // used before this line.
        ButterKnife.inject(this, v);
    }

    /**
     * Call once per bind. Each call replaces mLob, the mapped response and the presenter, so a
     * recycled row stops reporting to the previous lob's presenter.
     */
    public void init(Lobs lob) {
        mLob = lob;
        // Must run before the presenter is built, because the presenter is given mPostResponse and
        // would otherwise receive null or the previous lob's response.
        createMappedPostResponse();
        mPresenter = new LobsFeedViewHolderPresenter(this, new LobsItemInteractor(), lob, mPostResponse);
        mPresenter.init();
    }

    /**
     * Copies the lob's id, like state and counts into a fresh PostResponse, which the fullscreen
     * player launch also receives.
     */
    private void createMappedPostResponse() {
        mPostResponse = new PostResponse();
        mPostResponse.id = Integer.valueOf(mLob.getId());
        mPostResponse.like_count = mLob.getLikeCount();
        // Any non-null like object on the lob counts as liked by the current user.
        mPostResponse.user_liked = mLob.getUserLike() != null;
        mPostResponse.comment_count = mLob.getCommentCount();
        // The share count is always 0 here and does not come from the lob.
        mPostResponse.share_count = 0;
    }

    @Override
    public void setLikes(Integer likes, boolean userLiked) {
        // A null count shows empty text. A count of 0 shows "0" but leaves the counter INVISIBLE,
        // so only 1 or more is visible, and its space is kept either way.
        mLikeActionCounter.setText((likes != null) ? likes.toString() : "");
        mLikeActionCounter.setVisibility((likes != null && likes > 0) ? View.VISIBLE : View.INVISIBLE);
        // The listener is detached while the checked state is set from data, so binding does not
        // call mPresenter.onLikeLobs as if the user had tapped; it is reattached right after.
        mLikeActionIcon.setOnCheckedChangeListener(null);
        mLikeActionIcon.setChecked(userLiked);
        mLikeActionIcon.setOnCheckedChangeListener(mLikeListener);
        // Tints the counter by the restored checked state: the default accent when liked and brand
        // gray when not.
        mLikeActionCounter.setTextColor(mLikeActionIcon.isChecked() ?
                ContextCompat.getColor(EllaDexApplication.getAppContext(), R.color.elladex_default)
                : ContextCompat.getColor(EllaDexApplication.getAppContext(), R.color.brand_primary_gray));
        // A tap anywhere on the like layout flips the checkbox, which fires mLikeListener and so
        // reaches the presenter; each bind replaces the previous layout listener.
        mLikeActionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLikeActionIcon.setChecked(!mLikeActionIcon.isChecked());
                mLikeActionCounter.setTextColor(mLikeActionIcon.isChecked() ?
                        ContextCompat.getColor(EllaDexApplication.getAppContext(), R.color.elladex_default)
                        : ContextCompat.getColor(EllaDexApplication.getAppContext(), R.color.brand_primary_gray));
            }
        });
    }

    @Override
    public void setSharesCount(String sharesCount) {
        // Also forces the counter visible, even for an empty string.
        mShareActionCounter.setText(sharesCount);
        mShareActionCounter.setVisibility(View.VISIBLE);
    }

    public void hideSharesCount() {
        mShareActionCounter.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showShareErrorResponse() {
        SnackBarUtils.propagateError(mContext.getString(R.string.sharing_error));
    }

    @Override
    public void showLikeErrorMessage(String errorMsg) {
        SnackBarUtils.propagateError(errorMsg);
    }

    /**
     * Shared by every bind of this holder; it reads mPresenter at tap time, so it reports to the
     * presenter set by the most recent init.
     */
    private CompoundButton.OnCheckedChangeListener mLikeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mPresenter.onLikeLobs(isChecked);
        }
    };

    /**
     * The comment count arrives as text. "3" shows and is visible, while "0" or null leaves the
     * counter INVISIBLE. Any non-null value must parse as an integer, or Integer.valueOf throws
     * NumberFormatException.
     */
    @Override
    public void setComments(String comments) {
        mCommentActionCounter.setText((comments != null) ? comments : "");
        mCommentActionCounter.setVisibility(comments != null && Integer.valueOf(comments) > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sizes the image view from the image's own width and height before loading, so the row
     * reserves its final height while the placeholder colour shows.
     */
    @Override
    public void loadThumbnailImage(final String url, int width, int height) {
        int leftPadding = (int) mContext.getResources().getDimension(R.dimen.lobs_holder_left_padding);
        int rightPadding = (int) mContext.getResources().getDimension(R.dimen.lobs_holder_right_padding);
        // The usable width is the display width minus the row's horizontal padding: with a
        // 1080-pixel display and 24-pixel paddings this is 1032.
        int actualMaxWidth = ViewUtils.getDisplayWidth(mContext) - ( leftPadding + rightPadding);
        LinearLayout.LayoutParams layoutParams;
        // Landscape images keep their aspect ratio. For 1600×900, the ratio 0.5625 times 1032
        // gives a 580-pixel height, and the image is fitted, not cropped.
        if(width > height) {
            double heightPercentage = ((double)height/(double)width);
            int finalHeight = (int) (actualMaxWidth * heightPercentage);
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, finalHeight);
            layoutParams.setMargins(0, ViewUtils.pxFromDp(mContext, 10), 0, ViewUtils.pxFromDp(mContext, 3));
            mImageThumbnailImageView.setLayoutParams(layoutParams);
            Glide.with(mContext).load(url)
                    .fitCenter()
                    .bitmapTransform(new RoundedCornersTransformation(mImageThumbnailImageView.getContext(),
                            9,
                            0))
                    .placeholder(R.color.background_grey_lighter)
                    .error(R.color.background_grey_lighter)
                    .crossFade()
                    .into(mImageThumbnailImageView);
        }else {
            // Square and portrait images get a square box as tall as the usable width, and are
            // center-cropped into it; width equal to height takes this branch.
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, actualMaxWidth);
            layoutParams.setMargins(0, ViewUtils.pxFromDp(mContext, 10), 0, ViewUtils.pxFromDp(mContext, 3));
            mImageThumbnailImageView.setLayoutParams(layoutParams);
            Glide.with(mContext).load(url)
                    .centerCrop()
                    .bitmapTransform(new CenterCrop(mImageThumbnailImageView.getContext()),
                            new RoundedCornersTransformation(mImageThumbnailImageView.getContext(),
                                    9, 0))
                    .placeholder(R.color.background_grey_lighter)
                    .error(R.color.background_grey_lighter)
                    .crossFade()
                    .into(mImageThumbnailImageView);
        }

        // Replaces the listener that the injector attached, so after this call a tap opens the
        // fullscreen image instead of reaching onThumbnailImageViewOnClick.
        mImageThumbnailImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaunchActivityUtils.launchFullscreenImage(mContext, url);
            }
        });

        mImageThumbnailImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideImageContainer() {
        mImageThumbnailImageView.setVisibility(View.GONE);
    }

    /**
     * Shared by the own-player and YouTube sections. Both views must sit in a RelativeLayout,
     * because their layout params are cast to RelativeLayout.LayoutParams; any other parent throws
     * ClassCastException.
     */
    public void loadThumbnail(final String url, int maxHeight, int maxWidth,
                              ImageView thumbnailImageView,
                              FrameLayout videoFrameLayout, RelativeLayout videoContainerLayout) {
        RelativeLayout.LayoutParams thumbnailParams = (RelativeLayout.LayoutParams) thumbnailImageView.getLayoutParams();
        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) videoFrameLayout.getLayoutParams();
        // The presenter decides the orientation from the video's dimensions. For landscape, both
        // heights become half the display width, so 1080 gives 540; otherwise they become half the
        // display height, so 1920 gives 960.
        if(mPresenter.isLandscapeVideo(maxHeight, maxWidth)) {
            thumbnailParams.height = ViewUtils.getDisplayWidth(mContext)/2;
            videoParams.height = ViewUtils.getDisplayWidth(mContext)/2;
            thumbnailImageView.setLayoutParams(thumbnailParams);
            videoFrameLayout.setLayoutParams(videoParams);
        } else {
            int displayHeight = ViewUtils.getDisplayHeight(mContext);
            thumbnailParams.height = displayHeight/2;
            videoParams.height = displayHeight/2;
            thumbnailImageView.setLayoutParams(thumbnailParams);
            videoFrameLayout.setLayoutParams(videoParams);
        }
        // Unlike the image thumbnail, no crop or rounding is requested here, so the image's scale
        // type comes from the view itself.
        Glide.with(mContext).load(url)
                .placeholder(R.color.background_grey_lighter)
                .error(R.color.background_grey_lighter)
                .crossFade()
                .into(thumbnailImageView);
        videoContainerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadElladexThumbnailVideo(String imageUrl, int maxHeight, int maxWidth) {
        loadThumbnail(imageUrl, maxHeight, maxWidth, mVideoThumbnailImageView, mVideoFrameLayout, mVideoContainer);
    }

    /**
     * Loads the avatar center-cropped and rounded, with the profile placeholder while loading and
     * on error, then makes the view visible.
     */
    @Override
    public void showUserAvatar(String imageUrl) {
        Glide.with(mContext)
                .load(imageUrl)
                .centerCrop()
                .transform(new ImageUtils.RoundImageTransform(mContext))
                .placeholder(R.drawable.profile_placeholder)
                .error(R.drawable.profile_placeholder)
                .crossFade()
                .into(mAvatarImageView);
        mAvatarImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDefaultAvatar() {
        // Changes only the image, not visibility, so the avatar stays hidden if it was hidden
        // before.
        mAvatarImageView.setImageResource(R.drawable.profile_placeholder);
    }

    @Override
    public void showVerifiedBadge() {
        mVerifiedBadgeImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVerifiedBadge() {
        mVerifiedBadgeImageView.setVisibility(View.GONE);
    }

    @Override
    public void loadYoutubeThumbnailVideo(String url, int maxHeight, int maxWidth) {
        loadThumbnail(url, maxHeight, maxWidth, mYoutubeVideoThumbnailImageView, mYoutubeVideoFrameLayout, mYoutubeVideoContainer);
    }

    /**
     * The listener reads mVideoInfo when the tap happens and always starts the fullscreen player
     * at position 0. The same listener goes on all four video views, so any of them opens the
     * video.
     */
    public void setOnThumbnailVideoListeners(final Video video) {
        View.OnClickListener videoViewListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchFullscreenVideo(mVideoInfo, video, 0);
            }
        };
        mVideoThumbnailImageView.setOnClickListener(videoViewListener);
        mVideoFrameLayout.setOnClickListener(videoViewListener);
        mVideoPlayButtonImageView.setOnClickListener(videoViewListener);
        mVideoContainer.setOnClickListener(videoViewListener);
    }

    /**
     * Prepares the own-player section without starting playback: it stores the VideoInfo and the
     * playback callbacks that startPlayingVideo later uses.
     */
    @Override
    public void setupElladexVideo(final Video video) {
        // The existing listeners are cleared first; setOnThumbnailVideoListeners then attaches the
        // fullscreen launcher to these views again.
        mVideoContainer.setOnClickListener(null);
        mVideoPlayButtonImageView.setOnClickListener(null);
        mVideoThumbnailImageView.setOnClickListener(null);
        mVideoPlayButtonImageView.setImageResource(R.drawable.play_small);
        mVideoInfo = createVideoInfo(video);
        mVideoSurfaceView = CustomVideoSurfaceView.getInstance(mContext);
        // The callbacks swap between the thumbnail and the live surface: playing hides the play
        // button, thumbnail and shadow, and end or release restores all three.
        mVideoListener = new CustomVideoSurfaceView.Listener() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onPlaying(Uri uri) {
                mVideoPlayButtonImageView.setVisibility(View.GONE);
                mVideoThumbnailImageView.setVisibility(View.INVISIBLE);
                mVideoShadow.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPaused() {
                // Pausing restores the play button and thumbnail but leaves the shadow hidden
                // until the video ends or is released.
                mVideoPlayButtonImageView.setVisibility(View.VISIBLE);
                mVideoThumbnailImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onVideoClicked(long playbackPosition) {
                // Builds a fresh VideoInfo for the fullscreen launch and continues from the
                // position the inline player reached.
                final VideoInfo vI = createVideoInfo(video);
                launchFullscreenVideo(vI, video, playbackPosition);
            }

            @Override
            public void onEnded(VideoInfo vInfo) {
                mVideoPlayButtonImageView.setVisibility(View.VISIBLE);
                mVideoThumbnailImageView.setVisibility(View.VISIBLE);
                mVideoShadow.setVisibility(View.VISIBLE);

                // Only the end of playback is logged as an analytics event in these callbacks.
                MixpanelAnalyticsProvider.videoEvent("Video Finished", vInfo);
            }

            @Override
            public void onRelease(VideoInfo vInfo) {
                mVideoPlayButtonImageView.setVisibility(View.VISIBLE);
                mVideoThumbnailImageView.setVisibility(View.VISIBLE);
                mVideoShadow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

            }
        };
        setOnThumbnailVideoListeners(video);
        mVideoContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the thumbnail and play button open the post's detail screen instead of a player. The
     * container and frame keep whatever listeners they had before.
     */
    @Override
    public void setupEplayer() {
        mVideoPlayButtonImageView.setImageResource(R.drawable.play_small);
        mVideoThumbnailImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaunchActivityUtils.launchPostViewActivity(mContext, Integer.valueOf(mLob.getId()), false);
            }
        });
        mVideoPlayButtonImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaunchActivityUtils.launchPostViewActivity(mContext, Integer.valueOf(mLob.getId()), false);
            }
        });
    }

    /**
     * Collects the autoplay setting, the lob id and the video duration for analytics. The duration
     * text must parse as an integer, or Integer.valueOf throws NumberFormatException.
     */
    private VideoInfo createVideoInfo(Video video) {
        VideoInfo v = new VideoInfo.Builder()
                .autoplay(VideoUtils.autoPlayVideo(mContext))
                .autoplayType(VideoUtils.autoPlayType(mContext))
                .fullscreen(false)
                .contentId(String.valueOf(mLob.getId()))
                .contentType("Lob")
                .duration(Integer.valueOf(video.getDuration()))
                .build();
        v.setSection("Fan Feed");
        return v;
    }

    /**
     * The listener runs only on a tap, so every check happens when the user acts, not while
     * binding.
     */
    @Override
    public void setupYoutubeVideo(final Video video) {
        final View.OnClickListener onYoutubeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays inside the row only when the URL is a YouTube link and the YouTube API is
                // usable on the device; otherwise the URL is opened outside the row.
                if(YoutubeUtils.containsYoutubeURL(video.getUrl()) && YoutubeUtils.isYoutubeAPIReady(mContext)) {
                    final String youtubeID = YoutubeUtils.getYoutubeID(video.getUrl());
                    // A YouTube URL without an extractable id is logged and the tap does nothing
                    // visible.
                    if(TextUtils.isEmpty(youtubeID)) {
                        ErrorUtils.logCrashlyticsException(new Exception("No Youtube ID defined: " + video.getUrl()));
                    } else {
                        // Casts the context to Activity, which is required for the embedded
                        // player; isYoutubePlaying is set only after the player is started.
                        YoutubeFragment.onClick((Activity) mContext, mYoutubeVideoFrameLayout, mYoutubeVideoThumbnailImageView, youtubeID);
                        isYoutubePlaying = true;
                    }
                } else {
                    LaunchActivityUtils.launchUrl(mContext, video.getUrl());
                }
            }
        };
        // The embedded player frame stays hidden until a tap starts playback, leaving the
        // thumbnail and play button in view.
        mYoutubeVideoFrameLayout.setVisibility(View.GONE);
        mYoutubeVideoContainer.setOnClickListener(onYoutubeClickListener);
        mYoutubeVideoPlayButtonImageView.setOnClickListener(onYoutubeClickListener);
        mYoutubeVideoThumbnailImageView.setOnClickListener(onYoutubeClickListener);
        mYoutubeVideoContainer.setVisibility(View.VISIBLE);
        mYoutubeVideoPlayButtonImageView.setVisibility(View.VISIBLE);
        mYoutubeVideoThumbnailImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Only a row whose YouTube video was started reports that it is leaving the screen; other rows
     * ignore detachment.
     */
    @Override
    public void onChildViewDetachedFromWindow() {
        if(isYoutubePlaying) {
            mPresenter.youtubeVideoLeavingTheView();
        }
    }

    @Override
    public void hideLinkContainer() {
        mLinkContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the link's title, URL and optional thumbnail, and a tap on the container opens the
     * URL.
     */
    @Override
    public void showLinkInformation(final Link link) {
        mLinkContainer.setVisibility(View.VISIBLE);
        mLinkTitleTextView.setText(link.getTitle());
        // Posted so the line count is read after the title has been laid out; read earlier,
        // getLineCount would not reflect the new text.
        mLinkTitleTextView.post(new Runnable() {
            @Override
            public void run() {
                int count = mLinkTitleTextView.getLineCount();
                // The title and domain together use three lines: a one-line title lets the URL
                // take two, and a two-line title leaves it one. Any other count keeps the max
                // lines from the previous bind.
                if(count == 1)
                    mLinkDomainTextView.setMaxLines(2);
                else if(count == 2)
                    mLinkDomainTextView.setMaxLines(1);

                mLinkDomainTextView.setText(link.getUrl());
            }
        });
        // With no thumbnail URL the image view is hidden, so a recycled row never shows the
        // previous link's picture area.
        if(link.getThumbnail() != null && link.getThumbnail().getUrl() != null) {
            Glide.with(mContext)
                    .load(link.getThumbnail().getUrl())
                    .bitmapTransform(new CenterCrop(mLinkThumbnailImageView.getContext()),
                            new RoundedCornersTransformation(mContext, 9, 0,
                                    RoundedCornersTransformation.CornerType.LEFT))
                    .into(mLinkThumbnailImageView);
            mLinkThumbnailImageView.setVisibility(View.VISIBLE);
        } else {
            mLinkThumbnailImageView.setVisibility(View.GONE);
        }
        mLinkContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaunchActivityUtils.launchUrl(mContext, link.getUrl());
            }
        });
    }

    @Override
    public void stopYoutubeVideo() {
        // The flag is cleared before stopping, so a later detach of this row does not ask the
        // presenter to stop again.
        isYoutubePlaying = false;
        YoutubeFragment.stopVideo();
    }

    /**
     * The inline player sends its current position here, while the thumbnail listeners always pass
     * 0.
     */
    @Override
    public void launchFullscreenVideo(VideoInfo videoInfo, Video video, long playbackPosition) {
        // Only API levels above JELLY_BEAN, that is 17 and higher, open the fullscreen player;
        // older devices open the post's detail screen instead.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            VideoUtils.launchFullscreenLobsPlayer(mPostResponse,true,
                    mContext,
                    mLob.getVideo().getUrl(),
                    videoInfo,
                    playbackPosition, Integer.valueOf(video.getDuration()));
        }else {
            LaunchActivityUtils.launchPostViewActivity(mContext, Integer.valueOf(mLob.getId()), false);
        }
    }

    public void startPlayingVideo() {
        // Autoplay needs the user setting on, a prepared VideoInfo (set only by
        // setupElladexVideo) and a video on the lob, which keeps rows without a video from
        // starting playback.
        if(VideoUtils.autoPlayVideo(mContext) && mVideoInfo != null && mLob.getVideo() != null) {
            MixpanelAnalyticsProvider.videoEvent("Video Played", mVideoInfo);
            mVideoSurfaceView.preparePlayer(true, CustomVideoSurfaceView.TYPE_HLS,
                    mLob.getVideo().getUrl(),
                    mVideoInfo,
                    mVideoThumbnailImageView,
                    mVideoListener);
        }
    }

    /**
     * Unlike startPlayingVideo, this adds the given surface view into the given frame itself
     * before preparing it.
     */
    @Deprecated
    public void startVideoPlaying(final VideoInfo info, final Video video, final CustomVideoSurfaceView customVideoSurfaceView,
                                  FrameLayout frameLayout,
                                  final CustomVideoSurfaceView.Listener listener,
                                  final String videoUrl) {
        info.setContentType(String.valueOf(mLob.getId()));
        info.setContentId("Lob");
        info.setDuration(Integer.valueOf(video.getDuration()));
        MixpanelAnalyticsProvider.videoEvent("Video Played", info);
        // Runs before addView, which throws IllegalStateException if the surface view still has a
        // parent.
        VideoUtils.removePlayingVideo(customVideoSurfaceView);
        frameLayout.addView(customVideoSurfaceView);
        customVideoSurfaceView.preparePlayer(true, CustomVideoSurfaceView.TYPE_HLS, videoUrl, info, mVideoThumbnailImageView, listener);
    }

    @Override
    public void hideVideoContainer() {
        mVideoContainer.setVisibility(View.GONE);
    }

    @Override
    public void hideYoutubeVideoContainer() {
        mYoutubeVideoContainer.setVisibility(View.GONE);
    }

    /**
     * Follows mLob's fanzone, avatar and URL in one chain, so a lob without a fanzone or avatar
     * throws NullPointerException here.
     */
    @Override
    public void loadFanzoneAvatar() {
        Glide.with(mContext).load(mLob.getFanzone().getAvatar().getUrl())
                .centerCrop()
                .transform(new ImageUtils.RoundImageTransform(mFanzoneAvatarImageView.getContext()))
                .placeholder(R.drawable.circle_grey)
                .error(R.drawable.circle_grey)
                .crossFade()
                .into(mFanzoneAvatarImageView);
    }

    @Override
    public void setPeopleWhoCommentedInThisLobText(String text, List<String> users) {
        // LobsUtils builds the styled text from the template and the commenters' names; visibility
        // is set separately by the show and hide methods.
        Spannable spannable = LobsUtils.getPeopleWhoCommentedInLobTextFormatted(mContext, text, users);
        mPeopleWhoCommentedTextView.setText(spannable);
    }

    @Override
    public void showPeopleWhoCommentedInThisLobText() {
        mPeopleWhoCommentedTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePeopleWhoCommentedInThisLobText() {
        mPeopleWhoCommentedTextView.setVisibility(View.GONE);
    }

    @Override
    public void showPreviewComment(boolean previewComment) {
        // GONE removes the preview from the layout, so the row shrinks when there is no comment to
        // preview.
        mPreviewCommentLayout.setVisibility(previewComment ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPreviewCommentAvatar(String avatarUrl) {
        Glide.with(mContext).load(avatarUrl)
                .centerCrop()
                .transform(new ImageUtils.RoundImageTransform(mContext))
                .placeholder(R.color.background_grey_lighter)
                .error(R.color.background_grey_lighter)
                .crossFade()
                .into(mLobMessageAvatar);
    }

    @Override
    public void setDefaultPreviewCommentAvatar() {
        mLobMessageAvatar.setImageResource(R.drawable.profile_placeholder);
    }

    @Override
    public void setPreviewComment(String username, Date createdOn, String commentMessage) {
        mLobUsernameText.setText(username);
        // PrettyDate formats the comment's creation time for display in the preview.
        mLobMessageTimeStampText.setText(new PrettyDate(createdOn).toString());
        mLobMessageText.setText(LobsUtils.formatMessage(commentMessage));
    }

    /**
     * These handlers are attached by ButterKnife.inject in the constructor but use mPresenter, so
     * a tap before init throws NullPointerException.
     */
    @OnClick(R.id.lobContainer)
    public void onLobContainerClick() {
        mPresenter.onLobContainerClick();
    }

    @OnClick(R.id.commentActionIcon)
    public void onCommentActionIconClick() {
        mPresenter.onCommentActionIconClick();
    }

    @OnClick(R.id.userNameTextView)
    public void onUsernameTextViewOnClick() {
        mPresenter.onUserNameClick();
    }

    @OnClick(R.id.avatarImageView)
    public void onUserAvatarClick() {
        mPresenter.onUserAvatarClick();
    }

    @OnClick(R.id.contentTextView)
    public void onContentTextViewOnClick() {
        mPresenter.onContentClick();
    }

    /**
     * Tapping the commenters line does the same thing as tapping the content.
     */
    @OnClick(R.id.peopleWhoCommentedTextView)
    public void onPeopleWhoCommentedTextCick() {
        mPresenter.onContentClick();
    }

    /**
     * Marked optional to match the optional thumbnail view; loadThumbnailImage later replaces this
     * handler on that view.
     */
    @Optional
    @OnClick(R.id.imageThumbnailImageView)
    public void onThumbnailImageViewOnClick() {
        mPresenter.onThumbnailClick();
    }

    @OnClick(R.id.timeTextView)
    public void onTimeTextViewOnClick() {
        mPresenter.onTimeClick();
    }

    @OnClick(R.id.fanzoneAvatarActionIcon)
    public void onFanzoneAvatarClick() {
        mPresenter.onFanzoneAvatarClick();
    }

    @OnClick(R.id.shareActionIcon)
    public void onShareActionIcon() {
        mPresenter.onShareClick();
    }

    @OnClick(R.id.previewCommentLayout)
    public void onPreviewCommentLayoutClick() {
        mPresenter.onPreviewCommentLayoutClick();
    }

    @Override
    public void launchDetailView(boolean openComments, int lobId) {
        LaunchActivityUtils.launchPostViewActivity(mContext, lobId, openComments);
    }

    @Override
    public void goToFanzone(int taxonomyId) {
        // Asks any EventBus subscriber to open the fanzone for the given taxonomy id.
        EventBus.getDefault().post(new TaxonomyClickedEvent(taxonomyId));
    }

    @Override
    public void showUserName(String userName) {
        mLobUserNameTextView.setText(userName);
    }

    /**
     * Adds link and hashtag spans first, then trims the text once layout knows the line count.
     */
    @Override
    public void showLobContent(String lobContent, String mentions) {
        mLobContentTextView.setVisibility(View.VISIBLE);
        LinkifyUtils.addLinksAndHashtags(lobContent, mLobContentTextView, mentions);
        ViewTreeObserver vto = mLobContentTextView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = mLobContentTextView.getViewTreeObserver();
                // The listener removes itself on its first call, so trimming runs once per
                // showLobContent call, not on every later layout pass.
                obs.removeOnGlobalLayoutListener(this);
                // Cut content longer than ten lines and end it with an ellipsis
                int numLines = mLobContentTextView.getLineCount();
                if (numLines > 10) {
                    // The first ten lines are kept, and their last three characters are replaced
                    // by the ellipsis. If line ten ends at offset 400, the text becomes the first
                    // 397 characters plus "...". Plain String text replaces the spanned text here.
                    final int end = mLobContentTextView.getLayout().getLineEnd(9);
                    String endStr = mLobContentTextView.getText().subSequence(0,end -3).toString() + "...";
                    mLobContentTextView.setText(endStr);
                }
            }
        });
    }

    @Override
    public void hideLobContent() {
        mLobContentTextView.setVisibility(View.GONE);
    }

    @Override
    public void showPinIcon() {
        mPinLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePinIcon() {
        mPinLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLobtime(String time) {
        mLobTimeTextView.setText(time);
        mLobTimeTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLobTime() {
        mLobTimeTextView.setVisibility(View.GONE);
    }

    @Override
    public void showLikeProgress() {
        // Progress indicators switch between VISIBLE and INVISIBLE, not GONE, so the action row
        // keeps its spacing.
        mLikeActionProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLikeProgress() {
        mLikeActionProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showShareProgress() {
        mShareActionProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideShareProgress() {
        mShareActionProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showShareActionCounter() {
        mShareActionCounter.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLikeActionCounter() {
        mLikeActionCounter.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideShareActionCounter() {
        mShareActionCounter.setVisibility(View.INVISIBLE);
    }

    /**
     * Lets the presenter block repeated like taps while a request is running.
     */
    @Override
    public void setLikeActionIconEnabled(boolean enable) {
        mLikeActionIcon.setEnabled(enable);
    }

    @Override
    public void setShareActionIconEnabled(boolean enable) {
        mShareActionIcon.setEnabled(enable);
    }

    @Override
    public boolean isLikeActionIconChecked() {
        // Gives the presenter the current checked state, which a tap on the like layout may
        // already have flipped.
        return mLikeActionIcon.isChecked();
    }

    @Override
    public void launchShare(String link, String text) {
        ShareUtils.launchShareDialog(mContext, link, text, false);
    }

    @Override
    public void launchUserProfileView(int authorId) {
        // Opens the author's profile from the user id alone; the second argument is null.
        Intent intent = LaunchActivityUtils.getUserProfileIntent(mContext, null, authorId);
        mContext.startActivity(intent);
    }

    /**
     * Builds the event from mLob's id and comment count, with 0 shares, and posts it on the
     * default EventBus for any subscriber to update its copy of the lob.
     */
    @Override
    public void postLikeEventToSubscribers(String lobId, int likes, boolean userLike, int comments, int shares) {
        UserInteractedWithLobEvent lobsItemEvent = new UserInteractedWithLobEvent(String.valueOf(mLob.getId()),
                likes, userLike, mLob.getCommentCount(), 0);
        EventBus.getDefault().post(lobsItemEvent);
    }

    /**
     * The tracking methods log to analytics under fixed labels for the fanzone lobs widget, with
     * "Lob" as the content type.
     */
    @Override
    public void trackContentClicked(int lobId) {
        MixpanelAnalyticsProvider.contentClicked("Tap", "Fanzone - Lobs Widget", "Lob", lobId);
    }

    @Override
    public void trackCommentClicked(String lobId) {
        MixpanelAnalyticsProvider.usedCommentButton("Tap", "Fanzone - Lobs Widget - Comment Button", "Lob", lobId);
    }

    @Override
    public void trackSharedContentOnPlatform(String lobId) {
        MixpanelAnalyticsProvider.sharedContentOnPlatform("Tap", null, null, "Lob", lobId);
    }

    @Override
    public void trackFanzoneAvatarClicked() {
        MixpanelAnalyticsProvider.usedTaxonomyButton("Tap", "Fanzone - Lobs Widget - Taxonomy Button");
    }

    @Override
    public void trackUserLikedSomething(String lobId) {
        MixpanelAnalyticsProvider.userLikedSomething("Lob", lobId);
    }

    @Override
    public void trackUserUnlikedSomething(String lobId) {
        MixpanelAnalyticsProvider.userUnlikedSomething("Lob", lobId);
    }
}
