/*
 * Base fragment for an article feed tab: it owns the RecyclerView, the list it shows and the
 * swipe-to-refresh control, and it drives a presenter that fetches pages and calls back through
 * ArticleBaseFeedView. Loading more pushes a null placeholder that the adapter shows as a spinner,
 * and removeBottomLoader takes it off when the page or its failure arrives. A pull to refresh
 * reloads this tab and then tells the host activity, which must implement
 * OnFragmentInteractionListener. Subclasses supply the sort, the feed option string and how more
 * items are fetched; mPresenter, mTaxonomy and mArticleType are not assigned here.
 */
package com.elladex.android.main.navolution.seeall.news.base;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.components.recyclerview.DividerDecoration;
import com.elladex.android.components.recyclerview.EndlessRecyclerViewScrollListener;
import com.elladex.android.components.recyclerview.HidingScrollListener;
import com.elladex.android.main.navolution.seeall.ListItem;
import com.elladex.android.main.navolution.seeall.news.ArticlesFeedAdapter;
import com.elladex.android.model.models.news.News;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

import java.util.ArrayList;
import java.util.List;

public abstract class ArticleBaseFeedFragment extends Fragment implements ArticleBaseFeedView {

    public static final String ARG_TAXONOMY = "taxonomy";
    public static final String ARG_ARTICLE_TYPE = "article_type";

    /**
     * The same list instance is handed to the adapter, so it is changed in place and never
     * reassigned.
     */
    protected List<ListItem> mNewsList = new ArrayList<>();
    protected TaxonomyBaseResponse mTaxonomy;

    @InjectView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @InjectView(R.id.errorLayout)
    protected LinearLayout mErrorLayout;

    @InjectView(R.id.progressBar)
    protected ProgressBar mProgressBar;

    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @InjectView(R.id.rootLayout)
    FrameLayout mRoot;

    protected EndlessRecyclerViewScrollListener mEndlessRecyclerViewScrollListener;
    protected HidingScrollListener mHidingScrollListener;
    private LinearLayoutManager mLinearLayoutManager;
    private Handler mHandler;
    protected ArticlesFeedAdapter mAdapter;

    /**
     * True from a load-more trigger until removeBottomLoader runs; it tells removeBottomLoader
     * that the last entry is the null placeholder.
     */
    protected boolean mIsLoadingMore;

    private OnFragmentInteractionListener mListener;

    protected ArticleBaseFeedPresenter mPresenter;
    protected String mArticleType;
    protected boolean mFromPullToRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news_base_feed, container, false);

        // Views must be injected before init, which uses them straight away.
        ButterKnife.inject(this, rootView);

        init();

        return rootView;
    }

    public void init() {
        mHandler = new Handler();

        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerDecoration(getActivity()));

        mAdapter = new ArticlesFeedAdapter(getActivity(), mNewsList);
        mRecyclerView.setAdapter(mAdapter);

        // When the endless listener asks for another page, the flag is set first so that the
        // answer, success or failure, removes the placeholder that loadMoreItems adds.
        mEndlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(mLinearLayoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                mIsLoadingMore = true;
                loadMoreItems();
            }
        };
        mRecyclerView.addOnScrollListener(mEndlessRecyclerViewScrollListener);

        mSwipeRefreshLayout.setDistanceToTriggerSync(300);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.elladex_default);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onPulledToRefresh();
                mListener.onPulledToRefresh(ArticleBaseFeedFragment.this);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Each scroll hands the presenter the list and the last fully visible, first
                // visible and last visible positions.
                mPresenter.onScrolled(mNewsList,
                        mLinearLayoutManager.findLastCompletelyVisibleItemPosition(),
                        mLinearLayoutManager.findFirstVisibleItemPosition(),
                        mLinearLayoutManager.findLastVisibleItemPosition());
            }
        });
    }

    /**
     * Computes what share of the row's height is on screen, in whole percent. A 100 pixel row with
     * 60 pixels showing gives 60 and counts as visible, while 49 or less does not. A row with no
     * laid-out view returns false.
     */
    private boolean isListItemHalfVisible(int itemPosition) {
        boolean visible = false;
        Rect rect = new Rect();
        View itemView = mLinearLayoutManager.findViewByPosition(itemPosition);
        if (itemView != null) {
            itemView.getLocalVisibleRect(rect);
            int itemSize = itemView.getHeight();
            int visibleItemSize = rect.height();
            int itemVisibility = (visibleItemSize * 100) / itemSize;
            visible = itemVisibility >= 50;
        }

        return visible;
    }

    @Override
    public void loadList(final boolean fromPullToRefresh) {
        mFromPullToRefresh = fromPullToRefresh;
        // The current user's id is sent with every load; the presenter uses it when the taxonomy
        // covers all fanzones.
        mPresenter.loadList(UserProfileModel.getInstance().id, getListSort(), mFromPullToRefresh);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host context must implement the listener; otherwise the cast fails and is rethrown
        // with a clearer message.
        try {
            mListener = (OnFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @OnClick(R.id.retryButton)
    public void retryTextClick() {
        mProgressBar.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);

        loadList(false);
    }

    @Override
    public void updateList(List<News> newsList) {
        // The placeholder is removed first, so curSize below counts only real rows. With 10
        // articles plus the loader there are 11 rows; removal leaves 10, and ten new articles are
        // then inserted at positions 10 to 19.
        removeBottomLoader();

        mErrorLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);

        int curSize = mAdapter.getItemCount();
        mNewsList.addAll(newsList);
        mAdapter.notifyItemRangeInserted(curSize, newsList.size());

        setLoaded();
    }

    @Override
    public void refreshList(List<News> newsList) {
        mNewsList.clear();
        mNewsList.addAll(newsList);
        // Clearing and refilling keeps the adapter's reference valid, and the whole list is
        // redrawn since every row may have changed.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPulledToRefresh() {
        loadList(true);
    }

    @Override
    public void showConnectionError(Throwable t) {
        mProgressBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);

        // With nothing to show, the full error layout with its retry button appears; otherwise the
        // loaded rows stay and a snackbar reports the problem.
        if (mNewsList.isEmpty()) {
            mErrorLayout.setVisibility(View.VISIBLE);
        } else {
            Snackbar.make(mRoot, "There was some unexpected problem", Snackbar.LENGTH_LONG).show();
        }
    }

    protected abstract void fetchMoreItems();

    @Override
    public void loadMoreItems() {
        // The null entry becomes the adapter's loading row at the end of the list.
        mNewsList.add(null);
        mAdapter.notifyItemInserted(mNewsList.size() - 1);

        fetchMoreItems();
    }

    @Override
    public void stopRefreshingAnimation() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void setLoaded() {
        mEndlessRecyclerViewScrollListener.setLoaded();
    }

    @Override
    public void removeBottomLoader() {
        if (mIsLoadingMore) {
            int listSize = mNewsList.size();
            // The removed index is the last one, and after removal the size equals that old index.
            // For example, 11 entries lose index 10 and notifyItemRemoved(10) is sent.
            mNewsList.remove(listSize - 1);
            mAdapter.notifyItemRemoved(mNewsList.size());
            mIsLoadingMore = false;
        }
    }

    @Override
    public void trackSeenTenItems() {
        // Uses the taxonomy name, the article type and the subclass's feed option string.
        MixpanelAnalyticsProvider.seenTenItems(mTaxonomy.name, mArticleType, getFeedOptionString());
    }


    public abstract String getListSort();

    public abstract String getFeedOptionString();

    /**
     * Implemented by the host activity so that one tab's refresh can trigger the other's.
     */
    public interface OnFragmentInteractionListener {
        void onPulledToRefresh(ArticleBaseFeedFragment tabPulled);

    }
}
