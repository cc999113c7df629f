/*
 * Renders one post item in a widget list as a vertical LinearLayout. It inflates its own child
 * layout, binds the children with ButterKnife, and hands control to a LobsItemPresenter, which
 * calls back into the setters, loaders and show/hide methods here. Taps on child views are
 * forwarded to presenter methods. The presenter in turn asks this view to launch screens, post
 * events, open share dialogs or record analytics. The like checkbox is a two-way control: its
 * checked-change listener reports toggles to the presenter, and setLikes detaches that listener
 * while restoring state. While attached to a window, the view listens on the default EventBus and
 * passes like and comment data to the presenter when an event names its own post.
 */
package com.elladex.android.components.widget.lobs;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.elladex.android.model.events.TaxonomyClickedEvent;
import com.elladex.android.model.events.UserInteractedWithLobEvent;
import com.elladex.android.model.models.lob.Link;
import com.elladex.android.model.models.lob.Lobs;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.LobsUtils;
import com.elladex.android.utils.PrettyDate;
import com.elladex.android.utils.ShareUtils;
import com.elladex.android.utils.SnackBarUtils;
import com.elladex.android.utils.ViewUtils;

import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LobsItemLayout extends LinearLayout implements LobsWidgetItemView {

    /**
     * Views for the single preview comment shown under the post.
     */
    @InjectView(R.id.lobUsernameText)
    TextView mLobUsernameText;

    @InjectView(R.id.lobMessageText)
    TextView mLobMessageText;

    @InjectView(R.id.lobMessageTimeStampText)
    TextView mLobMessageTimeStampText;

    @InjectView(R.id.lobMessageAvatar)
    ImageView mLobMessageAvatar;

    @InjectView(R.id.userNameTextView)
    TextView mLobUserNameTextView;

    @InjectView(R.id.timeTextView)
    TextView mLobTimeTextView;

    @InjectView(R.id.contentTextView)
    TextView mLobContentTextView;

    /**
     * Like row: the LinearLayout takes the row tap, the CheckBox holds the liked state, and the
     * progress bar and counter sit beside them.
     */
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

    @InjectView(R.id.pinLinearLayout)
    LinearLayout mPinLayout;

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

    @InjectView(R.id.avatarImageView)
    ImageView mAvatarImageView;

    @InjectView(R.id.verifiedBadgeImageView)
    ImageView mVerifiedBadgeImageView;

    @InjectView(R.id.peopleWhoCommentedTextView)
    TextView mPeopleWhoCommentedTextView;

    @InjectView(R.id.previewCommentLayout)
    LinearLayout mPreviewCommentLayout;

    @InjectView(R.id.imageThumbnailImageView)
    @Optional
    ImageView mImageThumbnailImageView;

    /**
     * Media containers for video, link and embedded-video content. They are looked up optionally,
     * so each is null if the layout has no such id.
     */
    @InjectView(R.id.videoContainer)
    @Optional
    RelativeLayout mVideoContainer;

    @InjectView(R.id.videoThumbnailImageView)
    @Optional
    ImageView mVideoThumbnailImageView;

    @InjectView(R.id.linkContainer)
    @Optional
    LinearLayout mLinkContainer;

    @InjectView(R.id.linkThumbnailImageView)
    @Optional
    ImageView mLinkThumbnailImageView;

    @InjectView(R.id.linkTitleTextView)
    @Optional
    TextView mLinkTitleTextView;

    @InjectView(R.id.linkDomainTextView)
    @Optional
    TextView mLinkDomainTextView;

    @InjectView(R.id.youtubeVideoContainer)
    @Optional
    RelativeLayout mYoutubeVideoContainer;

    @InjectView(R.id.youtubeVideoThumbnailImageView)
    @Optional
    ImageView mYoutubeVideoThumbnailImageView;

    /**
     * Same context that was passed to super; used for resources, Glide loads and activity
     * launches.
     */
    private Context mContext;
    /**
     * Created once in init. Every click handler and the like listener call through it.
     */
    private LobsItemPresenter mPresenter;
    /**
     * Passed to the presenter in init, and compared against incoming events in
     * onUserInteractedWithLob.
     */
    private Lobs mLob;

    /**
     * Constructor used for inflation from XML. It leaves mLob null, so the presenter is built
     * without a post.
     */
    public LobsItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public LobsItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * The only constructor that sets mLob, which init and the image loaders read.
     */
    public LobsItemLayout(Context context, Lobs lob) {
        super(context);
        mContext = context;
        mLob = lob;
        init();
    }


    /**
     * Must run after mContext is set, because the padding comes from dimension resources,
     * truncated to whole pixels. The child layout is inflated and injected before the presenter is
     * created and initialised. That way, any view method the presenter calls from its init finds
     * the fields set.
     */
    private void init() {
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        setPadding((int) mContext.getResources().getDimension(R.dimen.lobs_widget_left_padding),
                (int) mContext.getResources().getDimension(R.dimen.lobs_widget_top_padding),
                (int) mContext.getResources().getDimension(R.dimen.lobs_widget_right_padding),
                (int) mContext.getResources().getDimension(R.dimen.lobs_widget_bottom_padding));
        // Inflates with this view as root, so the item's children become children of this
        // LinearLayout.
        inflate(getContext(), R.layout.lobs_widget_item, this);
        // Uses this view both as the target and as the source whose children are searched.
        ButterKnife.inject(this, this);
        mPresenter = new LobsItemPresenter(this, new LobsItemInteractor(), mLob);
        mPresenter.init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets the count text, or an empty string for null, but makes the counter visible only for a
     * positive count. For 0, the text "0" is set and then hidden with INVISIBLE, which keeps its
     * space in the row.
     */
    @Override
    public void setLikes(Integer likeCount, boolean userLiked) {
        mLikeActionCounter.setText(likeCount != null ? likeCount.toString() : "");
        mLikeActionCounter.setVisibility(likeCount != null && likeCount > 0 ? View.VISIBLE : View.INVISIBLE);
        // Detach the listener so restoring the state does not trigger a like request
        mLikeActionIcon.setOnCheckedChangeListener(null);
        mLikeActionIcon.setChecked(userLiked);
        // Reattaching after setChecked means later toggles, including those from the row tap
        // below, reach the presenter through mLikeListener.
        mLikeActionIcon.setOnCheckedChangeListener(mLikeListener);
        // The counter colour follows the checkbox: the default accent colour when checked, grey
        // otherwise.
        mLikeActionCounter.setTextColor(mLikeActionIcon.isChecked() ? ContextCompat.getColor(EllaDexApplication.getAppContext(), R.color.elladex_default) : ContextCompat.getColor(EllaDexApplication.getAppContext(), R.color.brand_primary_gray));
        // A tap on the row toggles the checkbox. setChecked fires mLikeListener, which reports the
        // new state to the presenter before the counter is recoloured. This listener is replaced
        // on each setLikes call rather than added.
        mLikeActionLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLikeActionIcon.setChecked(!mLikeActionIcon.isChecked());
                mLikeActionCounter.setTextColor(mLikeActionIcon.isChecked() ? ContextCompat.getColor(EllaDexApplication.getAppContext(), R.color.elladex_default) : ContextCompat.getColor(EllaDexApplication.getAppContext(), R.color.brand_primary_gray));
            }
        });
    }

    @Override
    public void showLikeErrorMessage(String errorMessage) {
        SnackBarUtils.propagateError(errorMessage);
    }

    @Override
    public void setComments(String commentCount) {
        // commentCount must be null or a decimal integer string, because Integer.valueOf throws
        // NumberFormatException on anything else. Example: "3" is shown; "0" sets the text but
        // leaves it INVISIBLE; null clears the text and hides it.
        mCommentActionCounter.setText(commentCount != null ? commentCount : "");
        mCommentActionCounter.setVisibility(commentCount != null && Integer.valueOf(commentCount) > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void loadThumbnailImage(String imgUrl, int width, int height) {

        // The available width is the display width minus this item's left and right padding and
        // the list padding on both sides.
        int rightPadding = (int) mContext.getResources().getDimension(R.dimen.lobs_widget_right_padding);
        int leftPadding = (int) mContext.getResources().getDimension(R.dimen.lobs_widget_left_padding);
        int widgetPadding = (int) mContext.getResources().getDimension(R.dimen.recycler_view_padding);
        int containerWidth = ViewUtils.getDisplayWidth(mContext) - (leftPadding + rightPadding + widgetPadding*2);

        // Landscape images keep their aspect ratio. For a 1000 px container and a 1600x900 image,
        // 900/1600 = 0.5625 gives a box 562 px tall, and fitCenter scales the image into it.
        // Square and portrait images, including width equal to height, take the else branch, which
        // never divides.
        if (width > height) {
            double imageAspectRatio = (double)height/width;
            int scaledHeight = (int)(containerWidth * imageAspectRatio);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, scaledHeight);
            // Top and bottom margins of 10 dp and 3 dp are converted to pixels for the current
            // density.
            layoutParams.setMargins(0, ViewUtils.pxFromDp(mContext, 10), 0, ViewUtils.pxFromDp(mContext, 3));
            mImageThumbnailImageView.setLayoutParams(layoutParams);

            Glide.with(mContext).load(imgUrl)
                    .fitCenter()
                    .bitmapTransform(new RoundedCornersTransformation(mImageThumbnailImageView.getContext(), 9, 0))
                    .placeholder(R.color.background_grey_lighter)
                    .error(R.color.background_grey_lighter)
                    .crossFade()
                    .into(mImageThumbnailImageView);
        } else {
            // The box is a square of containerWidth per side. The image is centre-cropped to fill
            // it, and the crop is applied before the rounding so the corners are rounded on the
            // cropped bitmap.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, containerWidth);
            layoutParams.setMargins(0, ViewUtils.pxFromDp(mContext, 10), 0, ViewUtils.pxFromDp(mContext, 3));
            mImageThumbnailImageView.setLayoutParams(layoutParams);

            Glide.with(mContext).load(imgUrl)
                    .centerCrop()
                    .bitmapTransform(new CenterCrop(mImageThumbnailImageView.getContext()), new RoundedCornersTransformation(mImageThumbnailImageView.getContext(), 9, 0))
                    .placeholder(R.color.background_grey_lighter)
                    .error(R.color.background_grey_lighter)
                    .crossFade()
                    .into(mImageThumbnailImageView);
        }
        // Set visible after the load starts, so an item hidden earlier by hideImageContainer shows
        // again.
        mImageThumbnailImageView.setVisibility(View.VISIBLE);
    }


    /**
     * Loads the fanzone avatar into the view.
     */
    @Override
    public void loadFanzoneAvatar() {
        // Reads the URL through mLob, its fanzone and its avatar, so this needs the post passed to
        // the third constructor.
        Glide.with(getContext())
                .load(mLob.getFanzone().getAvatar().getUrl())
                .centerCrop()
                .transform(new ImageUtils.RoundImageTransform(mFanzoneAvatarImageView.getContext()))
                .placeholder(R.drawable.circle_grey)
                .error(R.drawable.circle_grey)
                .crossFade()
                .into(mFanzoneAvatarImageView);
    }

    @Override
    public void showUserAvatar(String url) {
        Glide.with(mContext)
                .load(url)
                .centerCrop()
                .transform(new ImageUtils.RoundImageTransform(mContext))
                .placeholder(R.drawable.profile_placeholder)
                .error(R.drawable.profile_placeholder)
                .crossFade()
                .into(mAvatarImageView);
        // Unlike showDefaultAvatar, this also makes the avatar visible.
        mAvatarImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDefaultAvatar() {
        // Only swaps the drawable; visibility is left as it is.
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

    @OnClick(R.id.lobContainer)
    public void onLobContainerClick() {
        // The click handlers below only forward to the presenter; nothing about the tap is decided
        // in this view.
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

    @OnClick(R.id.contentTextView)
    public void onContentTextViewOnClick() {
        mPresenter.onContentClick();
    }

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


    @OnClick(R.id.peopleWhoCommentedTextView)
    public void onPeopleWhoCommentedTextCick() {
        // Tapping the commenters line reuses the presenter's content-click path rather than a
        // handler of its own.
        mPresenter.onContentClick();
    }


    @OnClick(R.id.previewCommentLayout)
    public void onPreviewCommentLayoutClick() {
        mPresenter.onPreviewCommentLayoutClick();
    }


    @Override
    public void launchDetailView(boolean showComments, int lobId) {
        LaunchActivityUtils.launchPostViewActivity(mContext, lobId, showComments);
    }

    @Override
    public void launchUserProfileView(int userId) {
        Intent intent = LaunchActivityUtils.getUserProfileIntent(mContext, null, userId);
        mContext.startActivity(intent);
    }

    @Override
    public void goToFanzone(int fanzoneId) {
        // Navigation is left to whatever subscribes to TaxonomyClickedEvent on the default bus;
        // this view only posts the event.
        EventBus.getDefault().post(new TaxonomyClickedEvent(fanzoneId));
    }

    @Override
    public void hideImageContainer() {
        // GONE, so the item collapses the space the image took.
        mImageThumbnailImageView.setVisibility(GONE);
    }

    @Override
    public void showUserName(String userName) {
        mLobUserNameTextView.setText(userName);
    }

    @Override
    public void showLobContent(String content, List<Pair<Integer, Integer>> indexesToHighlight) {
        Spannable contentHighlighted = new SpannableString(content);
        for (Pair<Integer, Integer> pair : indexesToHighlight) {
            // Pairs are [start, end) character offsets. Null pairs, and those starting before 0 or
            // ending past the text, are skipped. Example: for "go @ana" (length 7), (3, 7) colours
            // "@ana", while (3, 8) is dropped.
            if (pair != null && pair.first >= 0 && pair.second <= content.length())
                contentHighlighted.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.elladex_default)), pair.first, pair.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mLobContentTextView.setText(contentHighlighted);
    }

    @Override
    public void showPinIcon() {
        mPinLayout.setVisibility(VISIBLE);
    }

    @Override
    public void hidePinIcon() {
        mPinLayout.setVisibility(GONE);
    }

    @Override
    public void launchShare(String link, String title) {
        ShareUtils.launchShareDialog(getContext(), link, title, false);
    }

    @Override
    public void setSharesCount(String shareCount) {
        // Unlike setLikes, this makes the counter visible for any value, including "0".
        mShareActionCounter.setText(shareCount);
        mShareActionCounter.setVisibility(View.VISIBLE);
    }

    @Override
    public void showShareErrorResponse() {
        SnackBarUtils.propagateError(mContext.getString(R.string.sharing_error));
    }

    public void hideSharesCount() {
        // Same effect as hideShareActionCounter.
        mShareActionCounter.setVisibility(View.INVISIBLE);
    }


    @Override
    public void showLobtime(String time) {
        mLobTimeTextView.setText(time);
    }


    @Override
    public void hideLobTime() {
        // showLobtime only sets the text and does not undo this.
        mLobTimeTextView.setVisibility(GONE);
    }

    @Override
    public void hideVideoContainer() {
        // The hide methods for media use the optional fields, so they need the layout to contain
        // those container ids.
        mVideoContainer.setVisibility(GONE);
    }

    @Override
    public void hideYoutubeVideoContainer() {
        mYoutubeVideoContainer.setVisibility(GONE);
    }

    @Override
    public void hideLinkContainer() {
        mLinkContainer.setVisibility(GONE);
    }

    @Override
    public void showLinkInformation(final Link link) {

        // Shown first, so the title and domain below are laid out inside a visible container.
        mLinkContainer.setVisibility(VISIBLE);

        mLinkTitleTextView.setText(link.getTitle());
        // The title's line count is known only after layout, so it is read in a posted runnable. A
        // one-line title lets the domain take two lines, and a two-line title leaves it one. Any
        // other count keeps whatever maxLines the domain view already had.
        mLinkTitleTextView.post(new Runnable() {
            @Override
            public void run() {
                int numLines = mLinkTitleTextView.getLineCount();

                if (numLines == 1) {
                    mLinkDomainTextView.setMaxLines(2);

                } else if (numLines == 2) {
                    mLinkDomainTextView.setMaxLines(1);
                }

                // The domain view shows the full URL, set after its maxLines so the limit applies
                // to it.
                mLinkDomainTextView.setText(link.getUrl());

            }
        });

        // The thumbnail loads only when both the thumbnail and its URL exist; otherwise the image
        // is GONE and the text takes the row. Only the left corners are rounded.
        if (link.getThumbnail() != null && link.getThumbnail().getUrl() != null) {
            Glide.with(mContext)
                    .load(link.getThumbnail().getUrl())
                    .bitmapTransform(
                            new CenterCrop(mLinkThumbnailImageView.getContext()),
                            new RoundedCornersTransformation(mContext, 9, 0, RoundedCornersTransformation.CornerType.LEFT)
                    )
                    .into(mLinkThumbnailImageView);

            mLinkThumbnailImageView.setVisibility(VISIBLE);
        } else {
            mLinkThumbnailImageView.setVisibility(GONE);
        }

        // Replaced on each call, so a tap opens the URL of the latest link shown.
        mLinkContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LaunchActivityUtils.launchUrl(mContext, link.getUrl());
            }
        });
    }

    @Override
    public void loadElladexThumbnailVideo(String url, int height, int width) {
        // Both kinds of video share loadVideoThumbnail and differ only in which optional views
        // they fill.
        loadVideoThumbnail(url, height, width, mVideoThumbnailImageView, mVideoContainer);
    }

    @Override
    public void loadYoutubeThumbnailVideo(String url, int height, int width) {
        loadVideoThumbnail(url, height, width, mYoutubeVideoThumbnailImageView, mYoutubeVideoContainer);
    }

    @Override
    public void setPeopleWhoCommentedInThisLobText(String comments, List<String> users) {
        Spannable spannable = LobsUtils.getPeopleWhoCommentedInLobTextFormatted(mContext, comments, users);
        mPeopleWhoCommentedTextView.setText(spannable);
    }

    @Override
    public void showPeopleWhoCommentedInThisLobText() {
        mPeopleWhoCommentedTextView.setVisibility(VISIBLE);
    }

    @Override
    public void hidePeopleWhoCommentedInThisLobText() {
        mPeopleWhoCommentedTextView.setVisibility(GONE);
    }

    @Override
    public void showPreviewComment(boolean show) {
        mPreviewCommentLayout.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setPreviewComment(String username, Date lobtime, String message) {
        mLobUsernameText.setText(username);
        // PrettyDate supplies the text for the comment time, and the message goes through
        // LobsUtils.formatMessage before display.
        mLobMessageTimeStampText.setText(new PrettyDate(lobtime).toString());
        mLobMessageText.setText(LobsUtils.formatMessage(message));
    }

    @Override
    public void setPreviewCommentAvatar(String avatarUrl) {
        Glide.with(mContext)
                .load(avatarUrl)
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

    /**
     * Argument order is height before width, passed unchanged to the presenter's orientation
     * check.
     */
    public void loadVideoThumbnail(final String url, int videoHeight, int videoWidth,
                                   ImageView thumbnailView, RelativeLayout container) {

        // The thumbnail's existing layout params are cast to RelativeLayout params, so the view
        // must already sit inside a RelativeLayout, its container.
        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) thumbnailView.getLayoutParams();

        // Landscape videos get a box half the display width tall; others get half the display
        // height. On a 1080x1920 display that is 540 px versus 960 px. Only the height is changed
        // here.
        if (mPresenter.isLandscapeVideo(videoHeight, videoWidth)) {
            videoParams.height = ViewUtils.getDisplayWidth(mContext) / 2;
            thumbnailView.setLayoutParams(videoParams);
        } else {
            int maxHeight = ViewUtils.getDisplayHeight(mContext) / 2;
            videoParams.height = maxHeight;
            thumbnailView.setLayoutParams(videoParams);
        }

        // No scaling transform is requested, so fitting is left to the ImageView's own scale type.
        Glide.with(mContext)
                .load(url)
                .placeholder(R.color.background_grey_lighter)
                .error(R.color.background_grey_lighter)
                .crossFade()
                .into(thumbnailView);

        // The container is shown only after the thumbnail has been sized and its load started.
        container.setVisibility(VISIBLE);
    }

    @Override
    public void showLikeProgress() {
        mLikeActionProgress.setVisibility(VISIBLE);
    }

    @Override
    public void hideLikeProgress() {
        // INVISIBLE keeps the progress bar's space, so the row layout does not change when it
        // hides.
        mLikeActionProgress.setVisibility(INVISIBLE);
    }

    @Override
    public void showShareProgress() {
        mShareActionProgress.setVisibility(VISIBLE);
    }

    @Override
    public void hideShareProgress() {
        mShareActionProgress.setVisibility(INVISIBLE);
    }

    @Override
    public void showShareActionCounter() {
        mShareActionCounter.setVisibility(VISIBLE);
    }

    @Override
    public void hideLikeActionCounter() {
        mLikeActionCounter.setVisibility(INVISIBLE);
    }

    @Override
    public void hideShareActionCounter() {
        mShareActionCounter.setVisibility(INVISIBLE);
    }

    @Override
    public void setLikeActionIconEnabled(boolean enabled) {
        // Presumably disabled by the presenter while a like request is pending, so the checkbox
        // cannot be toggled again meanwhile.
        mLikeActionIcon.setEnabled(enabled);
    }

    @Override
    public void setShareActionIconEnabled(boolean enabled) {
        mShareActionIcon.setEnabled(enabled);
    }

    @Override
    public boolean isLikeActionIconChecked() {
        // Lets the presenter read the current toggle state after a tap.
        return mLikeActionIcon.isChecked();
    }

    @Override
    public void trackContentClicked(int lobId) {
        // The tracking methods send fixed screen labels with the post or object id. The like and
        // unlike ones send only the object type and id.
        MixpanelAnalyticsProvider.contentClicked("Tap", "Fanzone - Lobs Widget", "Lob", lobId);
    }

    @Override
    public void trackCommentClicked(String lobId) {
        MixpanelAnalyticsProvider.usedCommentButton("Tap", "Fanzone - Lobs Widget - Comment Button", "Lob", lobId);
    }

    @Override
    public void trackSharedContentOnPlatform(String objectId) {
        MixpanelAnalyticsProvider.sharedContentOnPlatform("Tap", null, null, "Lob", objectId);
    }

    @Override
    public void trackFanzoneAvatarClicked() {
        MixpanelAnalyticsProvider.usedTaxonomyButton("Tap", "Fanzone - Lobs Widget - Taxonomy Button");
    }

    @Override
    public void trackUserLikedSomething(String objectId) {
        MixpanelAnalyticsProvider.userLikedSomething("Lob", objectId);
    }

    @Override
    public void trackUserUnlikedSomething(String objectId) {
        MixpanelAnalyticsProvider.userUnlikedSomething("Lob", objectId);
    }

    /**
     * Assigned as a field initializer, which Java runs after super() and before the constructor
     * body. It is therefore already set when init reaches the presenter and setLikes installs it.
     */
    private CompoundButton.OnCheckedChangeListener mLikeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Receives the state after the toggle: true reports a like and false an unlike.
            mPresenter.onLikeLobs(isChecked);
        }
    };

    /**
     * No thread mode is given, so EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onUserInteractedWithLob(UserInteractedWithLobEvent lobEvent) {
        // Only the item showing the same post reacts; every other registered item ignores the
        // event. equals is used because getId returns an object.
        if (mLob.getId().equals(lobEvent.getLobId())) {
            mPresenter.updateLikesCommentSharesInView(lobEvent.userLiked(), lobEvent.getLikeCount(), lobEvent.getCommentCount());
        }
    }

}
