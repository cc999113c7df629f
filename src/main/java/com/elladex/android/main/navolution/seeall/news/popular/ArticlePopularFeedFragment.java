/*
 * Shows the popular-sorted article feed for one taxonomy. newInstance packs the taxonomy and
 * article type into arguments, and onCreate unpacks them and subscribes to EventBus. init then
 * builds the presenter around a NewsPopularFeedInteractor and loads the list. Paging requests and
 * user-interaction events go to that presenter, and onDestroy drops the subscription.
 */
package com.elladex.android.main.navolution.seeall.news.popular;

import android.os.Bundle;

import com.elladex.android.R;
import com.elladex.android.main.navolution.seeall.news.base.ArticleBaseFeedFragment;
import com.elladex.android.main.navolution.seeall.news.base.ArticleBaseFeedPresenter;
import com.elladex.android.model.events.UserInteractedWithNewsEvent;
import com.elladex.android.utils.StringUtils;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ArticlePopularFeedFragment extends ArticleBaseFeedFragment {

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param taxonomy Taxonomy object
     * @param articleType Article type string
     * @return A new instance of fragment ArticlePopularFeedFragment.
     */
    public static ArticlePopularFeedFragment newInstance(TaxonomyBaseResponse taxonomy, String articleType) {
        ArticlePopularFeedFragment fragment = new ArticlePopularFeedFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreate; arguments survive fragment
        // re-creation, while plain fields do not.
        args.putParcelable("taxonomy", taxonomy);
        args.putString("article_type", articleType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Default constructor
     */
    public ArticlePopularFeedFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example after the bare constructor, mTaxonomy and mArticleType
        // are not set here.
        if (getArguments() != null) {
            mTaxonomy = getArguments().getParcelable("taxonomy");
            mArticleType = getArguments().getString("article_type");
        }
        // Paired with the unregister in onDestroy; greenrobot EventBus rejects registering the
        // same subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void init() {
        super.init();
        // mPresenter is assigned only here, so fetchMoreItems and onUserInteractedWithNews must
        // not run before init.
        mPresenter = new ArticleBaseFeedPresenter(this, mTaxonomy, new NewsPopularFeedInteractor(mTaxonomy));
        loadList(false);
        mAdapter.setArticleType(mArticleType);
    }

    @Override
    protected void fetchMoreItems() {
        mPresenter.fetchMoreItems();
    }

    @Override
    public String getFeedOptionString() {
        return StringUtils.capitalizeFirstLetter(getString(R.string.popular_cap));
    }

    @Override
    public String getListSort() {
        // Fixed sort key for this tab; the recent feed returns "recent" instead.
        return "popular";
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
     * With no thread mode given, greenrobot runs this on whichever thread posts the event.
     */
    @Subscribe
    public void onUserInteractedWithNews(UserInteractedWithNewsEvent newsEvent) {
        mPresenter.onUserInteractedWithNews(newsEvent, mNewsList);
    }
}
