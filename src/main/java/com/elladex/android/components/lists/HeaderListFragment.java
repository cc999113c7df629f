/*
 * Adapts PagedListFragment to a list with sticky headers. onCreateView inflates the layout, keeps
 * the list and calls setUpView. initListAndScrollDownToLoadMore then forwards scroll events and
 * item clicks to the base class's onListScroll and onListItemClick. getListView returns the stored
 * list, which is assigned before setUpView runs.
 */
package com.elladex.android.components.lists;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.elladex.android.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * PagedListFragment on a list with sticky section headers (a StickyListHeadersListView).
 */
public abstract class HeaderListFragment extends PagedListFragment<StickyListHeadersListView> {

    protected StickyListHeadersListView stickyHeadersList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ptr_sticky_list_with_button_bar, container, false);
        stickyHeadersList = (StickyListHeadersListView) view.findViewById(R.id.ptrStickyListWithButtonBarList);
        setUpView();
        return view;
    }

    @Override
    public void initListAndScrollDownToLoadMore() {
        stickyHeadersList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView listView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                onListScroll(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
        stickyHeadersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Header views are subtracted, so the base class gets adapter row indexes; with
                // one header view, a click at position 3 is reported as row 2.
                onListItemClick(position - stickyHeadersList.getHeaderViewsCount());
            }
        });
    }

    @Override
    public StickyListHeadersListView getListView() {
        return stickyHeadersList;
    }
}
