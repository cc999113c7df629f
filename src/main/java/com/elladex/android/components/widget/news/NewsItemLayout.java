/*
 * Renders one news item as a vertical card row and routes its taps. Construction inflates the row
 * layout into this view, injects the child views, then builds a NewsItemPresenter with the stored
 * News and calls its init; the presenter drives the row through the NewsWidgetItemView methods.
 * Title, body, source, time and image taps log an analytics event and start the detail activity
 * for a result; the comment icon opens it with comments, and the avatar posts a
 * TaxonomyClickedEvent to the default EventBus. Like and share changes go to the presenter, which
 * calls back to toggle progress bars, counters, icon state and tracking. The row state shared by
 * these paths is mNews, mPresenter and mContext.
 */
package com.elladex.android.components.widget.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.model.events.TaxonomyClickedEvent;
import com.elladex.android.model.models.news.News;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.ShareUtils;
import com.elladex.android.utils.SnackBarUtils;
import com.elladex.android.utils.ViewUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;

public class NewsItemLayout extends LinearLayout implements NewsWidgetItemView {

    @InjectView(R.id.newsTitleText)
    TextView mNewsTitleText;
    @InjectView(R.id.newsBodyText)
    TextView mNewsBodyText;
    @InjectView(R.id.newsSourceText)
    TextView mNewsSourceText;
    @InjectView(R.id.newsTimeInfoText)
    TextView mNewsTimeInfoText;
    @InjectView(R.id.newsImage)
    ImageView mNewsImage;
    @InjectView(R.id.likeActionLayout)
    LinearLayout mLikeActionLayout;
    @InjectView(R.id.likeActionIcon)
    CheckBox mLikeActionIcon;
    @InjectView(R.id.likeActionProgress)
    ProgressBar mLikeActionProgress;
    @InjectView(R.id.likeActionCounter)
    TextView mLikeActionCounter;
    @InjectView(R.id.commentActionIcon)
    ImageView mCommentActionIcon;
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
    @InjectView(R.id.viewsActionLayout)
    LinearLayout mViewsActionLayout;
    @InjectView(R.id.viewsActionIcon)
    ImageView mViewsActionIcon;
    @InjectView(R.id.viewsActionCounter)
    TextView mViewsActionCounter;
    @InjectView(R.id.fanzoneAvatarActionIcon)
    ImageView mFanzoneAvatarActionIcon;
    @InjectView(R.id.pinnedTextView)
    TextView mPinnedTextView;

    /**
     * Forwards every checked-state change of the like box to the presenter, including ones caused
     * by the like layout's click handler. setLikes detaches it while applying server state so that
     * binding data does not count as a user like.
     */
    private CompoundButton.OnCheckedChangeListener mLikeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mPresenter.onLikeNews(isChecked);
        }
    };

    private News mNews;
    private NewsItemPresenter mPresenter;
    private Context mContext;

    public NewsItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewsItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only this constructor sets mNews and mContext, and it does so before init. The presenter is
     * created inside init with whatever mNews holds, and showShareErrorResponse reads mContext.
     */
    public NewsItemLayout(Context context, News news) {
        super(context);
        mNews = news;
        mContext = context;
        init();
    }

    /**
     * The order is required. inflate attaches the row's children to this layout,
     * ButterKnife.inject then finds them by id, and the presenter comes last so that any view
     * callback it makes finds the fields already bound.
     */
    private void init() {

        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        // The 16 is in dp and becomes pixels in setLayoutPadding, applied equally on all four
        // sides.
        setLayoutPadding(16);

        inflate(getContext(), R.layout.articles_widget_feed_row, this);
        ButterKnife.inject(this, this);

        mPresenter = new NewsItemPresenter(this, new NewsItemInteractor(), mNews);
        mPresenter.init();
    }

    @Override
    public void loadImage() {
        mNewsImage.setVisibility(VISIBLE);

        // The photo is center-cropped before its corners are rounded (radius 6, margin 0), so the
        // rounding follows the cropped frame. A grey colour is shown both while loading and on
        // failure.
        Glide.with(getContext())
                .load(mNews.getPhoto().getUrl())
                .bitmapTransform(new CenterCrop(mFanzoneAvatarActionIcon.getContext()),
                        new RoundedCornersTransformation(mFanzoneAvatarActionIcon.getContext(), 6, 0))
                .placeholder(R.color.background_grey_lighter)
                .error(R.color.background_grey_lighter)
                .crossFade()
                .into(mNewsImage);
    }

    @Override
    public void hideImage() {
        mNewsImage.setVisibility(GONE);
    }

    @Override
    public void loadMostRelevantFanzone() {
            // Needs getMostRelevantFanzone() and its avatar to be non-null. The circle transform
            // runs after centerCrop, giving a round avatar with a grey circle as the placeholder
            // and error image.
            Glide.with(getContext())
                    .load(mNews.getMostRelevantFanzone().getAvatar().getUrl())
                    .centerCrop()
                    .transform(new ImageUtils.RoundImageTransform(mFanzoneAvatarActionIcon.getContext()))
                    .placeholder(R.drawable.circle_grey)
                    .error(R.drawable.circle_grey)
                    .crossFade()
                    .into(mFanzoneAvatarActionIcon);
    }

    @Override
    public void setComment(String commentCount) {
        // A null count shows empty text and hides the counter. The string must parse as an
        // integer, or Integer.valueOf throws; for example "0" is hidden while "5" is shown.
        // INVISIBLE keeps the counter's space, so the icons do not shift.
        mCommentActionCounter.setText((commentCount != null ? commentCount : ""));
        mCommentActionCounter.setVisibility(commentCount != null && Integer.valueOf(commentCount) > 0 ? VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setViewCount(int count) {
        // The views group is always shown. A zero or negative count collapses only the counter,
        // with GONE rather than INVISIBLE.
        mViewsActionLayout.setVisibility(VISIBLE);
        if (count > 0) {
            mViewsActionCounter.setVisibility(VISIBLE);
            mViewsActionCounter.setText(String.valueOf(count));
        } else mViewsActionCounter.setVisibility(GONE);
    }

    @Override
    public void showIsPinned(boolean pinned) {
        if (pinned) {
            mPinnedTextView.setVisibility(VISIBLE);
        } else {
            mPinnedTextView.setVisibility(GONE);
        }
    }

    @Override
    public void showNewsTitle(String title) {
        mNewsTitleText.setText(title);
        // Once the title is laid out, share the remaining lines between title, pinned label and body
        mNewsTitleText.post(new Runnable() {
            @Override
            public void run() {
                int pinLines = mPinnedTextView.getVisibility() == VISIBLE ? 1 : 0;
                int lineCnt = mNewsTitleText.getLineCount();
                if (lineCnt == 1) {
                    mNewsBodyText.setLines(2 - pinLines);
                } else if (lineCnt == 2) {
                    if (pinLines == 1) {
                        mNewsBodyText.setVisibility(GONE);
                    } else {
                        mNewsBodyText.setLines(1);
                    }
                } else if (lineCnt == 3) {
                    mNewsTitleText.setLines(lineCnt - pinLines);
                    mNewsBodyText.setVisibility(GONE);
                } else if (lineCnt > 3) {
                    mNewsTitleText.setLines(2);
                    if (pinLines == 1) {
                        mNewsBodyText.setVisibility(GONE);
                    } else {
                        mNewsBodyText.setLines(1);
                    }
                }
            }
        });
    }

    @Override
    public void showNewsBodyText(String contentPreview) {
        mNewsBodyText.setText(contentPreview);
    }

    @Override
    public void showTimeInfoText(String timeInfoText) {
        mNewsTimeInfoText.setText(timeInfoText);
    }

    /**
     * userLiked is unboxed by setChecked, so a null value throws. A null likeCount shows an empty,
     * invisible counter.
     */
    @Override
    public void setLikes(Integer likeCount, Boolean userLiked) {
        mLikeActionCounter.setText((likeCount != null) ? likeCount.toString() : "");
        mLikeActionCounter.setVisibility(likeCount != null && likeCount > 0 ? VISIBLE : View.INVISIBLE);
        // The listener is removed around setChecked so that restoring the stored like state does
        // not call presenter.onLikeNews.
        mLikeActionIcon.setOnCheckedChangeListener(null);
        mLikeActionIcon.setChecked(userLiked);
        mLikeActionIcon.setOnCheckedChangeListener(mLikeListener);
        mLikeActionCounter.setTextColor(mLikeActionIcon.isChecked() ?
                ContextCompat.getColor(EllaDexApplication.getAppContext(), R.color.elladex_default) :
                ContextCompat.getColor(EllaDexApplication.getAppContext(), R.color.brand_primary_gray));
        // A tap anywhere on the like layout flips the box. With mLikeListener attached, this sends
        // the new state to the presenter, then recolours the counter to match.
        mLikeActionLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLikeActionIcon.setChecked(!mLikeActionIcon.isChecked());
                mLikeActionCounter.setTextColor(mLikeActionIcon.isChecked() ?
                        ContextCompat.getColor(EllaDexApplication.getAppContext(), R.color.elladex_default) :
                        ContextCompat.getColor(EllaDexApplication.getAppContext(), R.color.brand_primary_gray));
            }
        });
    }

    @Override
    public void setSharesCount(String shareCount) {
        // Unlike the comment and like counters, this one is shown whatever the value, including
        // "0".
        mShareActionCounter.setText(shareCount);
        mShareActionCounter.setVisibility(VISIBLE);
    }

    @Override
    public void hideSharesCount() {
        mShareActionCounter.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showShareErrorResponse() {
        // Uses mContext, which is set only by the News constructor.
        SnackBarUtils.propagateError(mContext.getString(R.string.sharing_error));
    }

    @Override
    public void showNewsSourceText(String sourceName) {
        mNewsSourceText.setText(sourceName);
    }

    @OnClick(R.id.commentActionIcon)
    public void onCommentActionIconClick() {
        // Comment taps are the only path that passes true for openComments.
        MixpanelAnalyticsProvider
                .usedCommentButton("Tap",
                        "Fanzone - News Widget - Comment Button",
                        "News Article",
                        mNews.mId);
        launchDetailView(true);
    }

    @OnClick(R.id.newsTitleText)
    public void onNewsTitleTextClick() {
        // Title, body, source, time and image taps all log the same selectedContent event and open
        // the detail view without comments.
        MixpanelAnalyticsProvider
                .selectedContent("Tap",
                        "Fanzone - News Widget",
                        "News Article",
                        mNews.mId);
        launchDetailView(false);
    }

    @OnClick(R.id.newsBodyText)
    public void onNewsBodyTextClick() {
        MixpanelAnalyticsProvider
                .selectedContent("Tap",
                        "Fanzone - News Widget",
                        "News Article",
                        mNews.mId);
        launchDetailView(false);
    }

    @OnClick(R.id.newsSourceText)
    public void onNewsInfoTextClick() {
        MixpanelAnalyticsProvider
                .selectedContent("Tap",
                        "Fanzone - News Widget",
                        "News Article",
                        mNews.mId);
        launchDetailView(false);
    }

    @OnClick(R.id.newsTimeInfoText)
    public void onNewsTimeInfoTextClick() {
        MixpanelAnalyticsProvider
                .selectedContent("Tap",
                        "Fanzone - News Widget",
                        "News Article",
                        mNews.mId);
        launchDetailView(false);
    }

    @OnClick(R.id.newsImage)
    public void onNewsImageClick() {
        MixpanelAnalyticsProvider
                .selectedContent("Tap",
                        "Fanzone - News Widget",
                        "News Article",
                        mNews.mId);
        launchDetailView(false);
    }

    @OnClick(R.id.fanzoneAvatarActionIcon)
    public void onFanzoneAvatarActionClick() {
        MixpanelAnalyticsProvider.usedTaxonomyButton("Tap",
                "Fanzone - News Widget - Taxonomy Button");
        // The fanzone id is parsed with Integer.valueOf, so it must be numeric. Subscribers on the
        // default EventBus decide what the tap does.
        EventBus.getDefault().post(new TaxonomyClickedEvent(Integer.valueOf(mNews.mMostRelevantFanzone.mId)));
    }

    @OnClick(R.id.shareActionIcon)
    public void onShareActionIcon() {
        // What happens next is up to the presenter, which reports back through the share progress,
        // counter and icon methods.
        mPresenter.onShareNews();
    }

    /**
     * Bound to the row itself; the empty body means taps on the row background are absorbed and
     * nothing happens.
     */
    @OnClick
    @Override
    public void updateView() {
    }


    /**
     * The context must be an Activity or the cast throws. mId must be a numeric string. Request
     * code LAUNCH_NEWS_REQUEST is what the hosting activity sees in onActivityResult.
     */
    private void launchDetailView(boolean openComments) {
        Intent intent = LaunchActivityUtils.getLaunchNewsIntent(getContext(),
                Integer.valueOf(mNews.mId),
                openComments,
                true);

        ((Activity) getContext()).startActivityForResult(intent, LaunchActivityUtils.LAUNCH_NEWS_REQUEST);
    }

    /**
     * The progress bars and counters toggle between VISIBLE and INVISIBLE, never GONE, so the
     * icons keep their positions while a request runs.
     */
    @Override
    public void showLikeProgress() {
        mLikeActionProgress.setVisibility(VISIBLE);
    }

    @Override
    public void hideLikeProgress() {
        mLikeActionProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showShareProgress() {
        mShareActionProgress.setVisibility(VISIBLE);
    }

    @Override
    public void hideShareProgress() {
        mShareActionProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showLikeActionCounter() {
        mLikeActionCounter.setVisibility(VISIBLE);
    }

    @Override
    public void showShareActionCounter() {
        mShareActionCounter.setVisibility(VISIBLE);
    }

    @Override
    public void hideLikeActionCounter() {
        mLikeActionCounter.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideShareActionCounter() {
        mShareActionCounter.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setLikeActionIconEnabled(boolean isEnabled) {
        mLikeActionIcon.setEnabled(isEnabled);
    }

    @Override
    public void setShareActionIconEnabled(boolean isEnabled) {
        mShareActionIcon.setEnabled(isEnabled);
    }

    @Override
    public boolean isLikeActionIconChecked() {
        return mLikeActionIcon.isChecked();
    }

    @Override
    public void setLikeActionIconChecked(boolean checked) {
        // mLikeListener is still attached here, so a real change of state also calls
        // presenter.onLikeNews.
        mLikeActionIcon.setChecked(checked);
    }

    /**
     * Has the same effect as setShareActionIconEnabled.
     */
    @Override
    public void seShareActionIconEnabled(boolean isEnabled) {
        mShareActionIcon.setEnabled(isEnabled);
    }

    @Override
    public boolean isShareActionIconChecked() {
        return mShareActionIcon.isChecked();
    }

    @Override
    public void setShareActionIconChecked(boolean checked) {
        mShareActionIcon.setChecked(checked);
    }

    @Override
    public void launchShare(String url, String content) {
        ShareUtils.launchShareDialog(getContext(), url, content, false);
    }

    @Override
    public void trackLikeClicked() {
        MixpanelAnalyticsProvider.usedLikeButton("Tap",
                "Fanzone - News Widget - Like Button",
                "News Article",
                mNews.mId);
    }

    @Override
    public void trackUnlikeClicked() {
        MixpanelAnalyticsProvider.usedUnlikeButton("Tap",
                "Fanzone - News Widget - Unlike Button",
                "News Article",
                mNews.mId);
    }

    @Override
    public void trackLiked() {
        MixpanelAnalyticsProvider.userLikedSomething(
                "News Article",
                mNews.getId());
    }

    @Override
    public void trackUnliked() {
        MixpanelAnalyticsProvider.userUnlikedSomething(
                "News Article",
                mNews.getId());
    }

    @Override
    public void trackSharedContentOnPlatform(String id) {
        // The id comes from the caller rather than mNews, and both screen fields are sent as null.
        MixpanelAnalyticsProvider.sharedContentOnPlatform("Tap",
                null,
                null,
                "News Article",
                id);
    }

    @Override
    public void showLikeErrorMessage(String errorMessage) {
        SnackBarUtils.propagateError(errorMessage);
    }

    @Override
    public void showShareErrorMessage() {
        // Needs an Activity context, as launchDetailView does.
        CroutonUtils.info((Activity) getContext(), R.string.unshare_error);
    }

    private void setLayoutPadding(int dp) {
        // Converts dp to pixels with the application context, so the padding does not depend on
        // the row's own context.
        int padding = ViewUtils.pxFromDp(EllaDexApplication.getAppContext(), dp);
        setPadding(padding, padding, padding, padding);

    }
}
