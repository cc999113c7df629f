/*
 * Shows one news or blog article as a RecyclerView row and passes the user's taps on it to
 * analytics, the news detail screen, an event bus or a NewsItemPresenter. The constructor injects
 * the row's views; initView must then run for each article shown, creating a presenter over the
 * News and this holder, and the presenter fills the row through the NewsFeedItemView methods
 * below. Like and share taps reach the presenter through mLikeListener and onShareActionIcon,
 * while the other interface methods show progress and errors and send analytics for those actions.
 * mNews and mPresenter are shared by every handler, so none of them may fire before initView.
 */
package com.elladex.android.main.navolution.seeall.news.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.elladex.android.components.widget.news.NewsFeedItemView;
import com.elladex.android.components.widget.news.NewsItemInteractor;
import com.elladex.android.components.widget.news.NewsItemPresenter;
import com.elladex.android.model.events.TaxonomyClickedEvent;
import com.elladex.android.model.models.news.News;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.ShareUtils;
import com.elladex.android.utils.SnackBarUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;

public class ArticleBaseViewHolder extends RecyclerView.ViewHolder implements NewsFeedItemView
{
    private boolean mIsHeader;

    /**
     * Taken from the row's view; launchDetailView and showShareErrorMessage cast it to Activity,
     * so the row must be inflated with an Activity context or those taps throw ClassCastException.
     */
    private Context mContext;
    /**
     * Set by initView; every click handler reads its id, so a tap before the first bind throws
     * NullPointerException.
     */
    private News mNews;
    /**
     * Replaced on each initView, so a recycled holder talks only to the presenter of the article
     * it currently shows.
     */
    private NewsItemPresenter mPresenter;
    /**
     * Raw type string that trackLiked and trackUnliked hand to ArticleUtils to pick the analytics
     * label.
     */
    private String mArticleType;

    @InjectView(R.id.newsTitleText) TextView mNewsTitleText;
    @InjectView(R.id.newsBodyText) TextView mNewsBodyText;
    @InjectView(R.id.newsSourceText) TextView mNewsSourceText;
    @InjectView(R.id.newsTimeInfoText) TextView mNewsTimeInfoText;
    @InjectView(R.id.newsImage) ImageView mNewsImage;
    @InjectView(R.id.likeActionLayout) LinearLayout mLikeActionLayout;
    @InjectView(R.id.likeActionIcon) CheckBox mLikeActionIcon;
    @InjectView(R.id.likeActionProgress) ProgressBar mLikeActionProgress;
    @InjectView(R.id.likeActionCounter) TextView mLikeActionCounter;
    @InjectView(R.id.commentActionIcon) ImageView mCommentActionIcon;
    @InjectView(R.id.commentActionCounter) TextView mCommentActionCounter;
    @InjectView(R.id.shareActionLayout) LinearLayout mShareActionLayout;
    @InjectView(R.id.shareActionProgress) ProgressBar mShareActionProgress;
    @InjectView(R.id.shareActionCounter) TextView mShareActionCounter;
    @InjectView(R.id.shareActionIcon) CheckBox mShareActionIcon;
    @InjectView(R.id.viewsActionLayout) LinearLayout mViewsActionLayout;
    @InjectView(R.id.viewsActionIcon) ImageView mViewsActionIcon;
    @InjectView(R.id.viewsActionCounter) TextView mViewsActionCounter;
    @InjectView(R.id.fanzoneAvatarActionIcon) ImageView mFanzoneAvatarActionIcon;
    @InjectView(R.id.pinnedTextView) TextView mPinnedTextView;

    /**
     * Forwards every checked change of the like box to the presenter, including changes made by
     * setLikeActionIconChecked and by the like layout's click handler; setLikes detaches it while
     * restoring saved state so that binding is not counted as a like.
     */
    private CompoundButton.OnCheckedChangeListener mLikeListener = new CompoundButton.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            mPresenter.onLikeNews(isChecked);
        }
    };

    /**
     * Views are injected here, once per holder, because the same views are reused while the shown
     * article changes on each rebind.
     */
    public ArticleBaseViewHolder(View v, boolean isHeader)
    {
        super(v);
        mContext = v.getContext();
        mIsHeader = isHeader;
        init(v);
    }

    private void init(View v)
    {
        ButterKnife.inject(this, v);
    }

    /**
     * Must run for every bind before any tap: it builds a fresh presenter over _news and starts it
     * with init, then records articleType for the later tracking calls.
     */
    public void initView(News _news, String articleType)
    {
        mNews = _news;
        mPresenter = new NewsItemPresenter(this, new NewsItemInteractor(), mNews);
        mPresenter.init();
        mArticleType = articleType;
    }

    @Override
    public void updateView()
    {

    }

    /**
     * Makes the image visible again, since hideImage may have set GONE on an earlier bind, then
     * loads the photo URL with Glide, center-cropped and then rounded with radius 6 and margin 0;
     * a light grey colour fills the view while loading and on failure.
     */
    @Override
    public void loadImage()
    {
        mNewsImage.setVisibility(View.VISIBLE);
        Glide.with(mContext)
                .load(mNews.getPhoto().getUrl())
                .bitmapTransform(new CenterCrop(mFanzoneAvatarActionIcon.getContext()), new RoundedCornersTransformation(mFanzoneAvatarActionIcon.getContext(), 6,0))
                .placeholder(R.color.background_grey_lighter)
                .error(R.color.background_grey_lighter)
                .crossFade()
                .into(mNewsImage);
    }

    @Override
    public void hideImage()
    {
        mNewsImage.setVisibility(View.GONE);
    }

    /**
     * Loads the most relevant fanzone's avatar URL into the small avatar view cropped to a circle,
     * with a grey circle drawable while loading or on error.
     */
    @Override
    public void loadMostRelevantFanzone()
    {
        Glide.with(mContext)
                .load(mNews.getMostRelevantFanzone().getAvatar().getUrl())
                .centerCrop()
                .transform(new ImageUtils.RoundImageTransform(mFanzoneAvatarActionIcon.getContext()))
                .placeholder(R.drawable.circle_grey)
                .error(R.drawable.circle_grey)
                .crossFade()
                .into(mFanzoneAvatarActionIcon);
    }

    /**
     * Reports through a snackbar with the fixed sharing error string, whereas
     * showShareErrorMessage shows a Crouton on the Activity instead.
     */
    @Override
    public void showShareErrorResponse()
    {

        SnackBarUtils.propagateError(mContext.getString(R.string.sharing_error));
    }

    /**
     * Expects a decimal count string or null. The text is always set, but the counter is shown
     * only for a positive value: "3" shows, while "0" or null leave it INVISIBLE so the action row
     * keeps its width; a non-numeric string makes Integer.valueOf throw NumberFormatException.
     */
    @Override
    public void setComment(String _commentCount)
    {
        mCommentActionCounter.setText(_commentCount != null ? _commentCount : "");
        mCommentActionCounter.setVisibility(_commentCount != null && Integer.valueOf(_commentCount) > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showIsPinned(boolean visible)
    {
        if(visible)
        {
            mPinnedTextView.setVisibility(View.VISIBLE);
        }
        else
        {
            mPinnedTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setShareActionIconEnabled(boolean isEnabled)
    {
        mShareActionIcon.setEnabled(isEnabled);
    }

    @Override
    public void showNewsTitle(String newsTitleText)
    {
        // Min and max lines are reset first so the count measured after layout is the title's full
        // length and not a limit left by an earlier bind.
        mNewsTitleText.setMinLines(0);
        mNewsTitleText.setMaxLines(Integer.MAX_VALUE);
        mNewsTitleText.setText(newsTitleText);
        // Line counts are only known after layout, so balance title and body lines afterwards
        mNewsTitleText.post(new Runnable()
        {
            public void run()
            {
                // When shown, the pinned label takes one of the three lines shared by pin, title
                // and body.
                int pinLines = mPinnedTextView.getVisibility() == View.VISIBLE ? 1 : 0;
                int titleLines = mNewsTitleText.getLineCount();
                // Body is made visible first because an earlier bind on this recycled holder may
                // have set it GONE.
                mNewsBodyText.setVisibility(View.VISIBLE);
                // Each branch keeps pin plus title plus body at three lines: a one-line title
                // gives the body 2 lines, or 1 with the pin; a two-line title gives the body 1
                // line, or none with the pin. A count of 0 matches no branch and leaves the body
                // with its earlier line setting.
                if(titleLines == 1)
                {
                    mNewsBodyText.setLines(2 - pinLines);
                }
                else if(titleLines == 2)
                {
                    if(pinLines == 1)
                    {
                        mNewsBodyText.setVisibility(View.GONE);
                    }
                    else
                    {
                        mNewsBodyText.setLines(1);
                    }
                }
                else if(titleLines == 3)
                {
                    // A three-line title is cut to two lines when the pin is shown, e.g. 3 - 1 =
                    // 2, and the body is dropped either way.
                    mNewsTitleText.setLines(titleLines - pinLines);
                    mNewsBodyText.setVisibility(View.GONE);
                }
                else if(titleLines > 3)
                {
                    // Longer titles are cut to two lines, leaving the third line for the pin or,
                    // without it, for one body line.
                    mNewsTitleText.setLines(2);
                    if(pinLines == 1)
                    {
                        mNewsBodyText.setVisibility(View.GONE);
                    }
                    else
                    {
                        mNewsBodyText.setLines(1);
                    }
                }
            }
        });
    }

    @Override
    public void showNewsBodyText(String bodyText)
    {
        mNewsBodyText.setText(bodyText);
    }

    @Override
    public void showTimeInfoText(String timeInfoText)
    {
        mNewsTimeInfoText.setText(timeInfoText);
    }

    /**
     * setChecked unboxes isLiked, so a null value throws NullPointerException; a null or zero
     * count hides the counter but keeps its space.
     */
    @Override
    public void setLikes(Integer count, Boolean isLiked)
    {
        mLikeActionCounter.setText(count != null ? count.toString() : "");
        mLikeActionCounter.setVisibility(count != null && count > 0 ? View.VISIBLE : View.INVISIBLE);
        // Detaching mLikeListener while the saved state is restored keeps this bind from reaching
        // presenter.onLikeNews; reattaching it lets later user changes through.
        mLikeActionIcon.setOnCheckedChangeListener(null);
        mLikeActionIcon.setChecked(isLiked);
        mLikeActionIcon.setOnCheckedChangeListener(mLikeListener);
        // Counter colour follows the box: the default brand colour when liked, grey otherwise.
        mLikeActionCounter.setTextColor(mLikeActionIcon.isChecked() ? ContextCompat.getColor(EllaDexApplication.getAppContext(), R.color.elladex_default) : ContextCompat.getColor(EllaDexApplication.getAppContext(), R.color.brand_primary_gray));
        // Tapping anywhere on the like layout toggles the box, which fires mLikeListener and so
        // the presenter, and then recolours the counter to match the new state.
        mLikeActionLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mLikeActionIcon.setChecked(!mLikeActionIcon.isChecked());
                mLikeActionCounter.setTextColor(mLikeActionIcon.isChecked() ? ContextCompat.getColor(EllaDexApplication.getAppContext(), R.color.elladex_default) : ContextCompat.getColor(EllaDexApplication.getAppContext(), R.color.brand_primary_gray));
            }
        });
    }

    /**
     * Shows the counter with whatever text is given, including "0"; only hideSharesCount hides it.
     */
    @Override
    public void setSharesCount(String shareCount)
    {
        mShareActionCounter.setText(shareCount);
        mShareActionCounter.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSharesCount()
    {
        mShareActionCounter.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showNewsSourceText(String sourceName)
    {
        mNewsSourceText.setText(sourceName);
    }

    @Override
    public void showLikeErrorMessage(String errorMessage)
    {
        SnackBarUtils.propagateError(errorMessage);
    }

    @Override
    public void showShareErrorMessage()
    {
        // The cast needs an Activity context, as noted on mContext.
        CroutonUtils.info((Activity) mContext, R.string.unshare_error);
    }

    /**
     * The views layout is always made visible; e.g. 12 shows "12", while 0 or less removes the
     * counter with GONE.
     */
    @Override
    public void setViewCount(int count)
    {
        mViewsActionLayout.setVisibility(View.VISIBLE);
        if(count > 0)
        {
            mViewsActionCounter.setVisibility(View.VISIBLE);
            mViewsActionCounter.setText(String.valueOf(count));
        }
        else
        {
            mViewsActionCounter.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the detail screen asking it to go to the comments, unlike the content taps below,
     * which pass false.
     */
    @OnClick(R.id.commentActionIcon)
    public void onCommentActionIconClick()
    {
        MixpanelAnalyticsProvider.usedCommentButton("Tap", "Fanzone - News Widget - Comment Button", "News Article", mNews.mId);
        launchDetailView(true);
    }


    @OnClick(R.id.newsTitleText)
    public void onNewsTitleTextClick()
    {
        MixpanelAnalyticsProvider.selectedContent("Tap", "Fanzone - News Widget", "News Article", mNews.mId);
        launchDetailView(false);
    }

    @OnClick(R.id.newsBodyText)
    public void onNewsBodyTextClick()
    {
        MixpanelAnalyticsProvider.selectedContent("Tap", "Fanzone - News Widget", "News Article", mNews.mId);
        launchDetailView(false);
    }

    /**
     * Handles taps on the source view and behaves like the other content taps despite its name.
     */
    @OnClick(R.id.newsSourceText)
    public void onNewsInfoTextClick()
    {
        MixpanelAnalyticsProvider.selectedContent("Tap", "Fanzone - News Widget", "News Article", mNews.mId);
        launchDetailView(false);
    }

    @OnClick(R.id.newsImage)
    public void onNewsImageClick()
    {
        MixpanelAnalyticsProvider.selectedContent("Tap", "Fanzone - News Widget", "News Article", mNews.mId);
        launchDetailView(false);
    }

    @OnClick(R.id.newsTimeInfoText)
    public void onNewsTimeInfoTextClick()
    {
        MixpanelAnalyticsProvider.selectedContent("Tap", "Fanzone - News Widget", "News Article", mNews.mId);
        launchDetailView(false);
    }

    /**
     * Posts the most relevant fanzone's id, parsed to an int, on the default EventBus for any
     * registered subscriber; Integer.valueOf throws if the id is not numeric.
     */
    @OnClick(R.id.fanzoneAvatarActionIcon)
    public void onFanzoneAvatarActionClick()
    {
        MixpanelAnalyticsProvider.usedTaxonomyButton("Tap", "Fanzone - News Widget - Taxonomy Button");
        EventBus.getDefault().post(new TaxonomyClickedEvent(Integer.valueOf(mNews.mMostRelevantFanzone.mId)));
    }

    /**
     * The CheckBox has already toggled by the time this runs, so isShareActionIconChecked reports
     * the new state.
     */
    @OnClick(R.id.shareActionIcon)
    public void onShareActionIcon()
    {
        mPresenter.onShareNews();
    }

    /**
     * The result returns to the hosting Activity rather than to this holder, because
     * startActivityForResult is called on the Activity.
     */
    private void launchDetailView(boolean openComment)
    {
        // Request code LAUNCH_NEWS_REQUEST is used for the result that comes back from the news
        // detail screen.
        Intent intent = LaunchActivityUtils.getLaunchNewsIntent(mContext, Integer.valueOf(mNews.mId), false, openComment);
        ((Activity) mContext).startActivityForResult(intent, LaunchActivityUtils.LAUNCH_NEWS_REQUEST);
    }

    /**
     * Progress bars and counters are hidden with INVISIBLE rather than GONE, so the action row
     * keeps its layout while they toggle.
     */
    @Override
    public void showLikeProgress()
    {
        mLikeActionProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLikeProgress()
    {
        mLikeActionProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showShareProgress()
    {
        mShareActionProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideShareProgress()
    {
        mShareActionProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showLikeActionCounter()
    {
        mLikeActionCounter.setVisibility(View.VISIBLE);
    }

    @Override
    public void showShareActionCounter()
    {
        mShareActionCounter.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLikeActionCounter()
    {
        mLikeActionCounter.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideShareActionCounter()
    {
        mShareActionCounter.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setLikeActionIconEnabled(boolean isEnabled)
    {
        mLikeActionIcon.setEnabled(isEnabled);
    }

    @Override
    public boolean isLikeActionIconChecked()
    {
        return mLikeActionIcon.isChecked();
    }

    /**
     * Unlike setLikes, this leaves mLikeListener attached, so the change reaches
     * presenter.onLikeNews.
     */
    @Override
    public void setLikeActionIconChecked(boolean isChecked)
    {
        mLikeActionIcon.setChecked(isChecked);
    }

    /**
     * Same effect as setShareActionIconEnabled; both set the share box's enabled state.
     */
    @Override
    public void seShareActionIconEnabled(boolean isEnabled)
    {
        mShareActionIcon.setEnabled(isEnabled);
    }

    @Override
    public boolean isShareActionIconChecked()
    {
        return mShareActionIcon.isChecked();
    }

    @Override
    public void setShareActionIconChecked(boolean isChecked)
    {
        mShareActionIcon.setChecked(isChecked);
    }

    /**
     * Opens the share dialog from mContext with the article URL and message.
     */
    @Override
    public void launchShare(String newsUrl, String shareMessage)
    {
        ShareUtils.launchShareDialog(mContext, newsUrl, shareMessage, false);
    }

    @Override
    public void trackLikeClicked()
    {
        MixpanelAnalyticsProvider.usedLikeButton("Tap", "Fanzone - News Widget - Like Button", "News Article", mNews.mId);
    }

    @Override
    public void trackUnlikeClicked()
    {
        MixpanelAnalyticsProvider.usedUnlikeButton("Tap", "Fanzone - News Widget - Unlike Button", "News Article", mNews.mId);
    }

    /**
     * The type is resolved from mArticleType; only BLOGS and NEWS send an event, and any other
     * type sends nothing.
     */
    @Override
    public void trackLiked()
    {
        if(ArticleUtils.getArticleTypeFromString(mArticleType, mContext) == ArticleUtils.ArticleType.BLOGS)
        {
            MixpanelAnalyticsProvider.userLikedSomething("Blog", mNews.getId());
        }
        else if(ArticleUtils.getArticleTypeFromString(mArticleType, mContext) == ArticleUtils.ArticleType.NEWS)
        {
            MixpanelAnalyticsProvider.userLikedSomething("News Article", mNews.getId());
        }
    }

    @Override
    public void trackUnliked()
    {
        if(ArticleUtils.getArticleTypeFromString(mArticleType, mContext) == ArticleUtils.ArticleType.BLOGS)
        {
            MixpanelAnalyticsProvider.userUnlikedSomething("Blog", mNews.getId());
        }
        else if(ArticleUtils.getArticleTypeFromString(mArticleType, mContext) == ArticleUtils.ArticleType.NEWS)
        {
            MixpanelAnalyticsProvider.userUnlikedSomething("News Article", mNews.getId());
        }
    }

    /**
     * The two middle arguments are passed as null; only the "News" label and the given id identify
     * the content.
     */
    @Override
    public void trackSharedContentOnPlatform(String newsId)
    {
        MixpanelAnalyticsProvider.sharedContentOnPlatform("Tap", null, null, "News", newsId);
    }
}
