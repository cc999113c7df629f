/*
 * Abstract fragment that shows one taxonomy's events as a paged list with sticky headers and
 * dividers, plus progress, error and empty states. onCreate reads the taxonomy from the arguments;
 * onCreateView inflates the layout, injects the views and runs init, which sets up the list, the
 * subclass's adapter, endless scrolling and swipe-to-refresh, then builds the presenter and
 * requests the first page. The presenter answers through the view interface: updateList replaces
 * or appends rows, removeBottomLoader drops the loading row that loadMoreItems appends, and
 * showConnectionError picks the error layout or a snackbar. Subclasses supply the adapter and the
 * sort and time window sent with each request, and implement the view methods left open here.
 */
package com.elladex.android.main.navolution.seeall.resultsupcoming.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elladex.android.R;
import com.elladex.android.components.recyclerview.EndlessRecyclerViewScrollListener;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public abstract class  ResultsBaseFragment extends Fragment implements ResultsUpcomingFragmentView {

    /**
     * Page size passed with every first-page request, including refreshes.
     */
    private static final int PAGINATION_NUM_ITEMS = 50;

    /**
     * Arguments key under which the taxonomy parcelable is read in onCreate.
     */
    protected static final String TAXONOMY_TAG = "taxonomy";

    @InjectView(R.id.errorLayout)
    protected LinearLayout mErrorLayout;
    @InjectView(R.id.progressBar)
    protected ProgressBar mProgressBar;
    @InjectView(R.id.rootLayout)
    protected FrameLayout mRoot;
    @InjectView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @InjectView(R.id.emptyLayout)
    protected LinearLayout mEmptyLayout;
    @InjectView(R.id.noEventsTitleTextView)
    protected TextView mNoEventsTitleTextView;
    @InjectView(R.id.noEventsBodyTextView)
    protected TextView mNoEventsBodyTextView;
    @InjectView(R.id.swipeRefreshLayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    protected ResultsBasePresenter mPresenter;

    protected EventsSeeAllInteractor mInteractor;

    protected UserProfileModel mUser;

    protected TaxonomyBaseResponse mTaxonomy;
    /**
     * Count of pages applied by updateList; reset to 0 on refresh and increased after each batch.
     */
    protected int mPage = 0;
    /**
     * True from onLoadMore until removeBottomLoader, meaning a loading row sits at the end of
     * mResultsList.
     */
    protected boolean mIsLoadingMore;

    protected LinearLayoutManager mLinearLayoutManager;
    protected EndlessRecyclerViewScrollListener mEndlessRecyclerViewScrollListener;
    protected ResultsBaseAdapter mAdapter;
    protected List<ResultListItem> mResultsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_results_seall, container, false);
        ButterKnife.inject(this, view);
        // init uses the injected views, so it must run after inject.
        init();
        return view;
    }

    public void init() {
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mResultsList = new ArrayList<>();
        initAdapter();
        mRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getContext())
                        .color(ContextCompat.getColor(getContext(), R.color.feed_lobs_divider))
                        .sizeResId(R.dimen.seeall_results_divider)
                        .build());

        // The cast requires the adapter built in initAdapter to implement
        // StickyRecyclerHeadersAdapter; otherwise init throws ClassCastException.
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration((StickyRecyclerHeadersAdapter) mAdapter);
        mRecyclerView.addItemDecoration(headersDecor);

        mEndlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(mLinearLayoutManager, 25) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The flag is set before the loading row is added so removeBottomLoader later
                // knows to take that row off.
                mIsLoadingMore = true;
                loadMoreItems();
            }
        };

        mRecyclerView.addOnScrollListener(mEndlessRecyclerViewScrollListener);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the first page with refresh true, so the response
                // replaces the list instead of appending to it.
                loadList(true);
            }
        });

        mInteractor = new EventsSeeAllInteractor();
        // mTaxonomy was set in onCreate, which runs before onCreateView, so the presenter gets the
        // taxonomy from the arguments.
        mPresenter = new ResultsBasePresenter(this, mTaxonomy, mInteractor);
        loadList(false);
    }

    public abstract void initAdapter();

    @OnClick(R.id.retryButton)
    public void retryTextClick() {
        // The error layout is only shown when the list is empty, so reloading with refresh false
        // appends to an empty list.
        mProgressBar.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        loadList(false);
    }

    @Override
    public void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void updateList(List<ResultListItem> events, boolean refresh) {
        mErrorLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        if (refresh) {
            resetList();
            mResultsList.addAll(events);
            mAdapter.notifyDataSetChanged();
        } else {
            // Insert start is the adapter's count before adding; the presenter removes any loading
            // row first, so with 50 rows shown and 50 arriving this notifies positions 50 to 99.
            int curSize = mAdapter.getItemCount();
            mResultsList.addAll(events);
            mAdapter.notifyItemRangeInserted(curSize, events.size());
            scrollToLiveEvent();
        }
        // Releases the endless scroll listener so it can trigger the next load-more.
        setLoaded();
        mPage++;
    }

    /**
     * Hook for subclasses; does nothing here.
     */
    public void scrollToLiveEvent() {

    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    private void resetList() {
        mPage = 0;
        mResultsList.clear();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an arguments bundle; when no taxonomy is stored under the key, mTaxonomy stays
        // null.
        if (getArguments().getParcelable(TAXONOMY_TAG) != null) {
            mTaxonomy = getArguments().getParcelable(TAXONOMY_TAG);
        }
    }

    /**
     * The sort and start-time bounds from these three methods go unchanged to the presenter on
     * every loadList call.
     */
    public abstract String getListSort();

    public abstract String getStartTimeAfter();

    public abstract String getStartTimeBefore();

    @Override
    public void showConnectionError(Throwable t) {
        mEmptyLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        // With nothing shown, the full error layout with its retry button appears; with rows
        // already shown they stay and a snackbar reports the failure.
        if (mResultsList.isEmpty()) {
            mErrorLayout.setVisibility(View.VISIBLE);
        } else {
            Snackbar.make(mRoot, "There was some unexpected problem", Snackbar.LENGTH_LONG).show();
        }
    }

    public void setLoaded() {
        mEndlessRecyclerViewScrollListener.setLoaded();
    }

    /**
     * Acts only after a load-more; removes the last row, taken to be the loading row, and reports
     * its old index, so 101 rows become 100 and position 100 is notified as removed.
     */
    @Override
    public void removeBottomLoader() {
        if (mIsLoadingMore) {
            int listSize = mResultsList.size();
            mResultsList.remove(listSize - 1);
            mAdapter.notifyItemRemoved(mResultsList.size());
            mIsLoadingMore = false;
        }
    }

    /**
     * Appends a row whose item type is LOADING, notifies its index, then asks the presenter to
     * follow the next page link.
     */
    @Override
    public void loadMoreItems() {
        //Show Progress Item
        mResultsList.add(new ResultListItem() {
            @Override
            public int getItemType() {
                return ViewType.LOADING.ordinal();
            }
        });
        mAdapter.notifyItemInserted(mResultsList.size() - 1);
        mPresenter.fetchMoreItems();
    }

    @Override
    public void loadList(boolean refresh) {
        // The user profile singleton is read on each call, so the id sent is the current user's.
        mUser = UserProfileModel.getInstance();
        mPresenter.loadList(mUser.id, getListSort(), getStartTimeAfter(), getStartTimeBefore(), PAGINATION_NUM_ITEMS, refresh);
    }

    @Override
    public void trackHomeButtonClicked() {

    }

    @Override
    public void trackPageLoaded(String page, String section, String pageType) {

    }

    @Override
    public void showLiveEvent(int position) {
        // The position comes from the presenter's live-event search.
        mRecyclerView.scrollToPosition(position);
    }
}
