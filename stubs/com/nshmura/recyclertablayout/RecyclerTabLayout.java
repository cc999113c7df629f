// Stand-in for RecyclerTabLayout (not served): a horizontal RecyclerView of tabs made by its
// Adapter, tied to a ViewPager: turning a page selects that tab and scrolls it into view, and a
// bar is drawn under the selected tab.
package com.nshmura.recyclertablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Reads none of its own attributes, so the bar is always white and 2dp high, while the library
 * takes these from rtl_tabIndicatorColor and rtl_tabIndicatorHeight; the bar also jumps to the
 * newly selected tab instead of sliding under the tabs as the page scrolls, as the library's bar
 * does.
 */
public class RecyclerTabLayout extends RecyclerView {

    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private Adapter<?> tabAdapter;

    public RecyclerTabLayout(Context context) {
        this(context, null);
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        indicatorPaint.setColor(Color.WHITE);
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setUpWithAdapter(final Adapter<?> adapter) {
        tabAdapter = adapter;
        adapter.getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (tabAdapter != adapter) {
                    return;
                }
                int old = adapter.getCurrentIndicatorPosition();
                adapter.setCurrentIndicatorPosition(position);
                adapter.notifyItemChanged(old);
                adapter.notifyItemChanged(position);
                smoothScrollToPosition(position);
                invalidate();
            }
        });
        adapter.setCurrentIndicatorPosition(adapter.getViewPager().getCurrentItem());
        setAdapter(adapter);
        scrollToPosition(adapter.getCurrentIndicatorPosition());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabAdapter == null) {
            return;
        }
        View selected = getLayoutManager().findViewByPosition(tabAdapter.getCurrentIndicatorPosition());
        if (selected != null) {
            canvas.drawRect(selected.getLeft(), getHeight() - indicatorHeight, selected.getRight(), getHeight(), indicatorPaint);
        }
    }

    public abstract static class Adapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

        private final ViewPager viewPager;
        private int currentIndicatorPosition;

        public Adapter(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        public ViewPager getViewPager() {
            return viewPager;
        }

        public int getCurrentIndicatorPosition() {
            return currentIndicatorPosition;
        }

        public void setCurrentIndicatorPosition(int currentIndicatorPosition) {
            this.currentIndicatorPosition = currentIndicatorPosition;
        }
    }
}
