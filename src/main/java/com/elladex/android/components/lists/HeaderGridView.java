package com.elladex.android.components.lists;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with footer views, each on a row of its own below the cells, and a callback when the
 * grid is scrolled to its end (to load the next cells).
 */
public class HeaderGridView extends GridView {

    public interface Callback {
        /**
         * The last row of the grid has come into view.
         */
        void onGetFooters();
    }

    private final List<FooterInfo> mFooters = new ArrayList<>();
    private Callback mCallback;

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires on every scroll callback while the end is in view, so the callback may run
                // many times for one page.
                if (mCallback != null && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    mCallback.onGetFooters();
                }
            }
        });
    }

    /**
     * Adds a footer below the cells; call it before setAdapter. A footer that is not selectable
     * takes no clicks.
     */
    public void addFooterView(View view, Object data, boolean isSelectable) {
        FooterInfo info = new FooterInfo();
        info.view = view;
        info.data = data;
        info.isSelectable = isSelectable;
        mFooters.add(info);
    }

    public void setAdapter(ListAdapter adapter, Callback callback) {
        mCallback = callback;
        setAdapter(new FooterViewGridAdapter(adapter));
    }

    private static class FooterInfo {
        View view;
        Object data;
        boolean isSelectable;
    }

    /**
     * The wrapped adapter's cells, padded with empty cells to a full row, then one row per footer:
     * the footer in the first column, stretched over the whole width, and empty cells after it.
     */
    private class FooterViewGridAdapter extends BaseAdapter {
        private final ListAdapter mAdapter;

        FooterViewGridAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            // Changes in the wrapped adapter are passed on, so padding and footer counts are
            // worked out again.
            mAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int getColumns() {
            // getNumColumns can be below 1 before layout, and at least 1 avoids dividing by zero
            // below.
            return Math.max(1, getNumColumns());
        }

        /**
         * The adapter's cell count rounded up to whole rows.
         */
        private int getPaddedCellCount() {
            int columns = getColumns();
            // E.g. 7 cells in 3 columns give (7 + 2) / 3 * 3 = 9.
            return (mAdapter.getCount() + columns - 1) / columns * columns;
        }

        @Override
        public int getCount() {
            // E.g. 9 padded cells, 3 columns and 2 footers give 9 + 2 * 3 = 15.
            return getPaddedCellCount() + mFooters.size() * getColumns();
        }

        @Override
        public Object getItem(int position) {
            // Positions past the wrapped cells but before the padded count are padding, and give
            // null.
            if (position < mAdapter.getCount()) {
                return mAdapter.getItem(position);
            }
            int footerPosition = position - getPaddedCellCount();
            // Only a row's first column holds a footer, e.g. with 9 padded cells and 3 columns,
            // position 12 is footer 1.
            if (footerPosition >= 0 && footerPosition % getColumns() == 0) {
                return mFooters.get(footerPosition / getColumns()).data;
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Padding and footer cells all have the id -1.
            return position < mAdapter.getCount() ? mAdapter.getItemId(position) : -1;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Padding cells are never enabled, so not every item is.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            if (position < mAdapter.getCount()) {
                return mAdapter.isEnabled(position);
            }
            int footerPosition = position - getPaddedCellCount();
            return footerPosition >= 0 && footerPosition % getColumns() == 0
                    && mFooters.get(footerPosition / getColumns()).isSelectable;
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < mAdapter.getCount()) {
                return mAdapter.getItemViewType(position);
            }
            // Padding and footer cells are built anew each time, so they are not recycled.
            return IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < mAdapter.getCount()) {
                return mAdapter.getView(position, convertView, parent);
            }
            int footerPosition = position - getPaddedCellCount();
            if (footerPosition >= 0 && footerPosition % getColumns() == 0) {
                View footer = mFooters.get(footerPosition / getColumns()).view;
                // A view can have only one parent, so the footer is taken out of its old container
                // before addView, which would throw otherwise.
                if (footer.getParent() != null) {
                    ((ViewGroup) footer.getParent()).removeView(footer);
                }
                FullWidthLayout container = new FullWidthLayout(parent.getContext());
                container.addView(footer);
                return container;
            }
            // An empty cell as high as the row's first cell (the footer or the last row's cells).
            View empty = new View(parent.getContext());
            // The child index is the row's first position less the first visible one, e.g.
            // position 14, 3 columns, first visible 6 gives 6. A row start not yet laid out gives
            // height 0.
            View rowStart = parent.getChildAt(position - position % getColumns() - getFirstVisiblePosition());
            empty.setMinimumHeight(rowStart != null ? rowStart.getHeight() : 0);
            empty.setVisibility(INVISIBLE);
            return empty;
        }
    }

    /**
     * Measures its child over the whole width of the grid instead of one column.
     */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The grid's own padding is left out, so the footer spans the content width.
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            // The width is forced exactly, and the height is left to the grid's spec.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }
}
