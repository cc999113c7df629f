/*
 * Shows one category of notifications as a paged list with sticky headers, pull-to-refresh and an
 * empty layout, as the view side of an MVP pair. onCreateView wires up the list and the listeners,
 * lets the subclass create mPresenter in init(), then asks for the first page. The presenter
 * answers through the View methods, appending a page with updateList or replacing everything with
 * refreshList. mNotifications is the list handed to the adapter, so each change to it here is
 * followed by the matching notify call.
 */
package com.elladex.android.main.notifications.base;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.elladex.android.R;
import com.elladex.android.components.recyclerview.EndlessRecyclerViewScrollListener;
import com.elladex.android.model.models.notifications.Notification;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * One notifications tab: a paged list under day headers, with pull-to-refresh and an empty state.
 * Subclasses pick the category by the presenter they create in init().
 */
public abstract class NotificationsBaseFragment extends Fragment implements NotificationsBaseMvp.View {

    /**
     * Null until init() runs; the listeners read it only when they fire.
     */
    protected NotificationsBasePresenter mPresenter;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View mProgressBar;
    private View mEmptyLayout;
    private EndlessRecyclerViewScrollListener mScrollListener;
    private NotificationsHeaderAdapter mAdapter;
    /**
     * May end in one null entry, the loading row, while a next page is being fetched.
     */
    private List<Notification> mNotifications = new ArrayList<>();

    /**
     * Creates mPresenter with the interactor of this tab's category.
     */
    public abstract void init();

    @StringRes
    protected abstract int getEmptyStateTitle();

    @StringRes
    protected abstract int getEmptyStateSubtitle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        mProgressBar = view.findViewById(R.id.progressBar);
        mEmptyLayout = view.findViewById(R.id.emptyLayout);
        ((TextView) view.findViewById(R.id.emptyStateTitle)).setText(getEmptyStateTitle());
        ((TextView) view.findViewById(R.id.emptyStateSubtitle)).setText(getEmptyStateSubtitle());

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The fragment can outlive its view, so items from an earlier view are dropped before the
        // first page is reloaded.
        mNotifications.clear();
        mAdapter = new NotificationsHeaderAdapter(mNotifications);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(mAdapter));

        // The calls to setLoaded() in updateList and refreshList let this listener ask for a next
        // page again.
        mScrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                mPresenter.onShouldLoadMore();
            }
        };
        recyclerView.addOnScrollListener(mScrollListener);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // true marks a pull-to-refresh; the first load passes false.
                mPresenter.loadList(true);
            }
        });

        // Must come before loadList, since init() is what creates mPresenter.
        init();
        mPresenter.loadList(false);
        return view;
    }

    @Override
    public void updateList(List<Notification> notifications) {
        // Removing the loading row first means start counts only real items: with 20 items plus
        // the null row, start becomes 20 and a page of 10 fills positions 20 to 29.
        removeBottomLoader();
        mProgressBar.setVisibility(View.GONE);
        int start = mNotifications.size();
        mNotifications.addAll(notifications);
        mAdapter.notifyItemRangeInserted(start, notifications.size());
        mScrollListener.setLoaded();
    }

    @Override
    public void stopRefreshingAnimation() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void refreshList(List<Notification> notifications) {
        mProgressBar.setVisibility(View.GONE);
        // Replacing everything also drops any loading row; a null list leaves the list empty.
        mNotifications.clear();
        if (notifications != null) {
            mNotifications.addAll(notifications);
        }
        mAdapter.notifyDataSetChanged();
        mScrollListener.setLoaded();
    }

    @Override
    public void loadMoreItems() {
        // The null entry is drawn as the loading row until the page arrives.
        mNotifications.add(null);
        // The row sits at the last index, e.g. 20 once the list has 21 entries; updateList or
        // showError removes it later.
        mAdapter.notifyItemInserted(mNotifications.size() - 1);
        mPresenter.fetchMoreItems();
    }

    @Override
    public void removeBottomLoader() {
        int last = mNotifications.size() - 1;
        // Only a trailing null is removed, so a repeat call changes nothing, and neither does an
        // empty list, where last is -1.
        if (last >= 0 && mNotifications.get(last) == null) {
            mNotifications.remove(last);
            mAdapter.notifyItemRemoved(last);
        }
    }

    @Override
    public void showError() {
        // Without an attached activity there is no context for the Toast, so the call does
        // nothing.
        if (getActivity() == null) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
        removeBottomLoader();
        Toast.makeText(getActivity(), R.string.error_generic, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showEmptyState() {
        mProgressBar.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyState() {
        mEmptyLayout.setVisibility(View.GONE);
    }
}
