/*
 * Base screen for a scrolling feed of lobs: it inflates the layout, binds views, and keeps
 * mLobsList, the list the adapter displays, in step with calls from a presenter. Scroll events go
 * out to the host activity, to an endless-scroll listener that asks the presenter whether to load
 * more, and to the presenter's position tracking. The presenter answers through the
 * LobsBaseFeedViewInterface methods here, which change mLobsList and then notify the adapter.
 * Subclasses supply the sort, the feed option label and the next-page fetch, and mPresenter must
 * be set before loading or scrolling.
 */
package com.elladex.android.main.navolution.seeall.lobs.base;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.components.buttons.NewFeedItemsPopUp;
import com.elladex.android.components.recyclerview.EndlessRecyclerViewScrollListener;
import com.elladex.android.components.recyclerview.HidingScrollListener;
import com.elladex.android.main.navolution.seeall.ListItem;
import com.elladex.android.main.navolution.seeall.lobs.LobsFeedAdapter;
import com.elladex.android.model.models.lob.Lobs;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public abstract class LobsBaseFeedFragment extends Fragment implements LobsBaseFeedViewInterface {

    protected static final String TAXONOMY_TAG = "taxonomy";
    /**
     * Shared with mAdapter by reference, so every change must be followed by the matching notify
     * call; a null entry stands for the bottom loading row.
     */
    protected List<ListItem> mLobsList = new ArrayList<>();
    /**
     * True while the null loader row sits at the end of mLobsList; removeBottomLoader uses it so
     * that row is removed only once.
     */
    protected boolean mIsLoadingMore;
    protected LobsFeedAdapter mAdapter;
    protected EndlessRecyclerViewScrollListener mEndlessRecyclerViewScrollListener;

    @InjectView(R.id.listContainer) protected RelativeLayout mListContainer;
    @InjectView(R.id.recyclerView) protected LobsRecyclerView mRecyclerView;
    @InjectView(R.id.progressBar) protected ProgressBar mProgressBar;
    @InjectView(R.id.errorLayout) protected LinearLayout mErrorLayout;
    @InjectView(R.id.rootLayout) protected FrameLayout mRoot;
    @InjectView(R.id.newFeedItemsPopUp) protected NewFeedItemsPopUp mNewFeedItemsPopUp;
    @InjectView(R.id.swipeRefreshLayout) protected SwipeRefreshLayout mSwipeRefreshLayout;

    private LinearLayoutManager mLinearLayoutManager;
    protected HidingScrollListener mHidingScrollListener;
    /**
     * Not assigned in this class; init's scroll listeners and loadList call it directly.
     */
    protected LobsBaseFeedPresenter mPresenter;
    protected boolean mFromPullToRefresh;
    private OnFragmentInteractionListener mListener;
    private Handler mHandler;
    protected TaxonomyBaseResponse mTaxonomy;

    public interface OnFragmentInteractionListener {
        void onScrolled(int dx, int dy);
        void onPulledToRefresh(LobsBaseFeedFragment fragment);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lobs_base_feed, container, false);
        // Views are bound before init runs because init configures them.
        ButterKnife.inject(this, view);
        init();

        return view;
    }

    public void init() {
        mHandler = new Handler();

        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // mListener is set in onAttach, so scroll deltas are forwarded to the host
                // activity.
                mListener.onScrolled(dx, dy);
            }
        });

        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.feed_lobs_divider))
                .sizeResId(R.dimen.all_lobs_feed_divider)
                .build());

        // Built from the same layout manager the list uses, so its end-of-list checks match what
        // is on screen.
        mEndlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                mPresenter.onShouldLoadMore();
            }
        };
        mRecyclerView.addOnScrollListener(mEndlessRecyclerViewScrollListener);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reports the last fully visible, first visible and last visible positions, then
                // whether position 0 is fully visible, which the presenter uses to choose between
                // the pop-up and scrolling to the top for polled items.
                mPresenter.onScrolled(mLobsList, mLinearLayoutManager.findLastCompletelyVisibleItemPosition(), mLinearLayoutManager.findFirstVisibleItemPosition(), mLinearLayoutManager.findLastVisibleItemPosition());
                mPresenter.setFirstVisibleItemPosition(mLinearLayoutManager.findFirstCompletelyVisibleItemPosition());
            }
        });

        mSwipeRefreshLayout.setDistanceToTriggerSync(300);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.elladex_default);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads locally first, then passes this fragment to the host's
                // onPulledToRefresh.
                onPulledToRefresh();
                mListener.onPulledToRefresh(LobsBaseFeedFragment.this);
            }
        });

        // The adapter receives mLobsList itself, so later in-place edits are what it displays.
        mAdapter = new LobsFeedAdapter(getActivity(), mLobsList);
        mRecyclerView.setAdapter(mAdapter);

        UserProfileModel.getInstance();
    }

    private boolean isListItemHalfVisible(int itemPosition) {
        Rect rect = new Rect();
        View item = mLinearLayoutManager.findViewByPosition(itemPosition);
        if (item != null) {
            item.getLocalVisibleRect(rect);
            int itemHeight = item.getHeight();
            int currentVisibleItemHeight = rect.height();

            // Integer percentage of the item's height still on screen; e.g. 100 visible pixels of
            // a 200-pixel item gives 50 and counts, while 99 gives 49 and does not. A position
            // with no laid-out view returns false.
            return (currentVisibleItemHeight * 100 / itemHeight >= 50);
        }

        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mHandler.removeCallbacks(null);
    }

    public void loadList(boolean fromPullToRefresh) {
        mFromPullToRefresh = fromPullToRefresh;
        // Sends the current user's id and the subclass's sort; the presenter decides whether to
        // fetch or to reuse the list it holds.
        mPresenter.loadList(UserProfileModel.getInstance().id, getListSort(), mFromPullToRefresh);
    }

    public abstract String getListSort();

    public void onPulledToRefresh() {
        mNewFeedItemsPopUp.setVisibility(View.GONE);
        // Hides the new-items pop-up, then reloads in refresh mode, which the presenter answers
        // with refreshList rather than updateList.
        loadList(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement OnFragmentInteractionListener; otherwise attaching fails
            // with a message naming the host.
            mListener = (OnFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @OnClick(R.id.retryButton)
    public void retryTextClick() {
        mProgressBar.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        // Loads as a first load, not a refresh, so the presenter fetches only if it holds no list
        // and no request is pending.
        loadList(false);
    }

    @Override
    public void updateList(List<Lobs> lobsList) {
        // The loader row is removed first so new items follow the real last item, not the
        // placeholder.
        removeBottomLoader();
        mErrorLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mListContainer.setVisibility(View.VISIBLE);

        // curSize is read before adding; e.g. 10 shown items plus 10 new ones notifies an insert
        // of 10 items at position 10.
        int curSize = mAdapter.getItemCount();
        mLobsList.addAll(lobsList);
        mAdapter.notifyItemRangeInserted(curSize, lobsList.size());
        // Lets the endless-scroll listener request the next page again.
        setLoaded();
    }

    @Override
    public void showNewItems(List<Lobs> newLobList) {
        // Add the new items to the beginning of the list.
        mLobsList.addAll(0, newLobList);
        mAdapter.notifyItemRangeInserted(0, newLobList.size());
    }

    @Override
    public void refreshList(List<Lobs> lobsList) {
        // Replaces the contents in place rather than assigning a new list, because the adapter
        // holds this instance.
        mLobsList.clear();
        mLobsList.addAll(lobsList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mTaxonomy stays null when the argument is absent, and trackSeenTenItems reads its name.
        if (getArguments().getParcelable(TAXONOMY_TAG) != null)
            mTaxonomy = getArguments().getParcelable(TAXONOMY_TAG);
    }

    @Override
    public void showConnectionError(Throwable e) {
        mProgressBar.setVisibility(View.GONE);
        mListContainer.setVisibility(View.VISIBLE);

        // With nothing listed, the error layout appears; with items already shown, only a snackbar
        // appears and the list stays visible.
        if (mLobsList.isEmpty())
            mErrorLayout.setVisibility(View.VISIBLE);
        else
            Snackbar.make(mRoot, "There was some unexpected problem", Snackbar.LENGTH_LONG)
                    .show();
    }

    @Override
    public void notifyItemChanged(int pos) {
        mAdapter.notifyItemChanged(pos);
    }

    public abstract void fetchMoreItems();

    @Override
    public void loadMoreItems() {
        mIsLoadingMore = true;
        // Appends a null placeholder as the bottom loader row; e.g. with 10 items it goes to index
        // 10 and the insert is notified at 10.
        mLobsList.add(null);
        mAdapter.notifyItemInserted(mLobsList.size() - 1);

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
            int listSize = mLobsList.size();
            // After removal the size equals the removed row's old index; e.g. 11 entries drop
            // index 10 and the removal is notified at 10.
            mLobsList.remove(listSize - 1);
            mAdapter.notifyItemRemoved(mLobsList.size());
            mIsLoadingMore = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stops video only when the fragment is on screen and is being marked not visible to the
        // user, as when paged away.
        if (isVisible() && !isVisibleToUser) {
            mRecyclerView.stopPlayingVideo();
        }
    }

    public abstract String getFeedOptionString();

    @Override
    public void trackSeenTenItems() {
        // Track this events in Mixpanel.
        MixpanelAnalyticsProvider.seenTenItems(
            mTaxonomy.name,
            getString(R.string.see_all_lobs_title),
            getFeedOptionString()
        );
    }
}
