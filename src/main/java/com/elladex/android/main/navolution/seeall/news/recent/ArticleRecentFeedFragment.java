/*
 * Shows the recent-sorted article feed for one taxonomy, mirroring the popular feed. newInstance
 * stores the taxonomy and article type as arguments, and onCreate reads them, takes the user
 * profile singleton and subscribes to EventBus. init then creates the presenter with a
 * NewsRecentFeedInteractor and loads the list. Later page loads and news-interaction events are
 * delegated to the presenter until onDestroy unsubscribes.
 */
package com.elladex.android.main.navolution.seeall.news.recent;

import android.os.Bundle;

import com.elladex.android.R;
import com.elladex.android.main.navolution.seeall.news.base.ArticleBaseFeedFragment;
import com.elladex.android.main.navolution.seeall.news.base.ArticleBaseFeedPresenter;
import com.elladex.android.model.events.UserInteractedWithNewsEvent;
import com.elladex.android.utils.StringUtils;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ArticleRecentFeedFragment extends ArticleBaseFeedFragment {

    /**
     * Taken from the UserProfileModel singleton in onCreate.
     */
    private UserProfileModel mUser;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param taxonomy Taxonomy object
     * @param articleTypeString Article type string
     * @return A new instance of fragment ArticleRecentFeedFragment.
     */
    public static ArticleRecentFeedFragment newInstance(TaxonomyBaseResponse taxonomy, String articleTypeString) {

        ArticleRecentFeedFragment fragment = new ArticleRecentFeedFragment();
        Bundle args = new Bundle();
        // Same keys as onCreate reads; renaming one side alone leaves the field unset.
        args.putParcelable("taxonomy", taxonomy);
        args.putString("article_type", articleTypeString);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Default constructor
     */
    public ArticleRecentFeedFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when the fragment was built without arguments, leaving mTaxonomy and
        // mArticleType unset here.
        if (getArguments() != null) {
            mTaxonomy = getArguments().getParcelable("taxonomy");
            mArticleType = getArguments().getString("article_type");
        }
        mUser = UserProfileModel.getInstance();
        // Must stay balanced with the unregister in onDestroy; a second register of the same
        // instance makes greenrobot EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public void init() {
        super.init();
        // mPresenter exists only after this line, so paging or an incoming event before init would
        // hit a null presenter.
        mPresenter = new ArticleBaseFeedPresenter(this, mTaxonomy, new NewsRecentFeedInteractor(mTaxonomy));
        loadList(false);
        mAdapter.setArticleType(mArticleType);
    }

    @Override
    protected void fetchMoreItems() {
        mPresenter.fetchMoreItems();
    }

    @Override
    public String getFeedOptionString() {
        return StringUtils.capitalizeFirstLetter(getString(R.string.recent_cap));
    }

    @Override
    public String getListSort() {
        // Sort key for this tab, as opposed to "popular" in the popular feed.
        return "recent";
    }

    @Override
    public void notifyItemChanged(int pos) {
        mAdapter.notifyItemChanged(pos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Without a thread mode, greenrobot calls this on the posting thread.
     */
    @Subscribe
    public void onUserInteractedWithNews(UserInteractedWithNewsEvent newsEvent) {
        mPresenter.onUserInteractedWithNews(newsEvent, mNewsList);
    }
}
