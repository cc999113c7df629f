/*
 * Hosts the popular and recent article tabs for one taxonomy, handing each tab's fragment the
 * taxonomy and the feed type taken from the launching intent. The base activity asks for the two
 * fragments and for the page title and type through the overridden getters. The intent can also
 * ask for the recent tab to open first. When either tab is pulled to refresh, the activity
 * refreshes the other tab as well, so the two stay in step.
 */
package com.elladex.android.main.navolution.seeall.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.elladex.android.main.navolution.seeall.FeedBaseActivity;
import com.elladex.android.main.navolution.seeall.news.base.ArticleBaseFeedFragment;
import com.elladex.android.main.navolution.seeall.news.popular.ArticlePopularFeedFragment;
import com.elladex.android.main.navolution.seeall.news.recent.ArticleRecentFeedFragment;

public class ArticlesFeedActivity extends FeedBaseActivity implements ArticleBaseFeedFragment.OnFragmentInteractionListener {
    public static final String FEED_TYPE = "feed_type";
    public static final String OPEN_RECENT_NEWS = "open_recent_news";

    private String mFeedType;

    private ArticlePopularFeedFragment mArticlePopularFeedFragment;
    private ArticleRecentFeedFragment mArticleRecentFeedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The feed type is read before super.onCreate so that it is already set if the base class
        // builds fragments or page strings during its own onCreate.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mFeedType = bundle.getString(FEED_TYPE);
        }

        super.onCreate(savedInstanceState);

        // RECENT_TAB is the tab whose fragment comes from getRecentFeedFragment, so this extra
        // opens recent news.
        if (getIntent().getBooleanExtra(OPEN_RECENT_NEWS, false)) {
            switchToTab(RECENT_TAB);
        }
    }

    @Override
    protected Fragment getPopularFeedFragment() {
        mArticlePopularFeedFragment = ArticlePopularFeedFragment.newInstance(mTaxonomy, mFeedType);
        return mArticlePopularFeedFragment;
    }

    @Override
    protected Fragment getRecentFeedFragment() {
        mArticleRecentFeedFragment = ArticleRecentFeedFragment.newInstance(mTaxonomy, mFeedType);
        return mArticleRecentFeedFragment;
    }

    @Override
    protected String getPageTitleString() {
        return mTaxonomy.getName();
    }

    @Override
    protected String getPageTypeString() {
        // A missing feed type gives an empty string rather than null.
        return mFeedType != null ? mFeedType : "";
    }

    @Override
    public void onPulledToRefresh(ArticleBaseFeedFragment tabPulled) {
        if (tabPulled instanceof ArticleRecentFeedFragment) {
            mArticlePopularFeedFragment.onPulledToRefresh();
        } else if (tabPulled instanceof ArticlePopularFeedFragment) {
            mArticleRecentFeedFragment.onPulledToRefresh();
        }
    }
}
