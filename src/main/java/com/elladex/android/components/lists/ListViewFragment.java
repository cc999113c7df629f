/*
 * Adapts PagedListFragment to a plain ListView and holds the argument keys its subclasses share.
 * onCreateView inflates the layout, keeps the list and calls setUpView.
 * initListAndScrollDownToLoadMore then forwards scrolls and clicks to onListScroll and
 * onListItemClick. A subclass that sets mListItemVisibilityCalculator is also given the visible
 * row range each time scrolling comes to rest, measured through a position getter built on this
 * list.
 */
package com.elladex.android.components.lists;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elladex.android.R;
import com.volokh.danylo.visibility_utils.calculator.ListItemsVisibilityCalculator;
import com.volokh.danylo.visibility_utils.scroll_utils.ItemsPositionGetter;
import com.volokh.danylo.visibility_utils.scroll_utils.ListViewItemPositionGetter;

/**
 * PagedListFragment on a plain ListView. Its arguments' keys are here.
 */
public abstract class ListViewFragment extends PagedListFragment<ListView> {

    public static final String ARGUMENTS_SEARCH_QUERY = ListViewFragment.class.getName() + ".searchQuery";
    public static final String ARGUMENTS_TAXONOMY_ID = ListViewFragment.class.getName() + ".taxonomyId";
    public static final String ARGUMENTS_USER = "USER";
    public static final String ARGUMENTS_OTHER_USER = "USER_OTHER";

    protected ListView list;

    /**
     * Set by subclasses whose rows play videos: told which rows are on screen when scrolling stops.
     */
    protected ItemsPositionGetter mItemsPositionGetter;
    protected ListItemsVisibilityCalculator mListItemVisibilityCalculator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ptr_list_with_button_bar, container, false);
        list = (ListView) view.findViewById(R.id.ptrListWithButtonBarList);
        setUpView();
        return view;
    }

    @Override
    public void initListAndScrollDownToLoadMore() {
        // The position getter is built here, once the list exists and before the scroll listener
        // is attached, so it is ready for the first idle event.
        mItemsPositionGetter = new ListViewItemPositionGetter(list);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView listView, int scrollState) {
                // Visibility is recalculated only when scrolling stops, not on every scroll frame.
                // It is skipped entirely unless a subclass has set the calculator.
                if (scrollState == SCROLL_STATE_IDLE && mListItemVisibilityCalculator != null) {
                    mListItemVisibilityCalculator.onScrollStateIdle(mItemsPositionGetter,
                            listView.getFirstVisiblePosition(), listView.getLastVisiblePosition());
                }
            }

            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                onListScroll(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Header views are subtracted, so position 0 passed on is the first adapter row.
                onListItemClick(position - list.getHeaderViewsCount());
            }
        });
    }

    @Override
    public ListView getListView() {
        return list;
    }

    public void scrollToTop() {
        // setSelection jumps straight to the first row without a scroll animation.
        list.setSelection(0);
    }
}
