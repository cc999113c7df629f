/*
 * Lays out one equally wide TextView per item and keeps the selected look in step with a ViewPager
 * in both directions. A tap moves the pager to that page, and the pager's onPageSelected reselects
 * the matching tab. setItems and setViewPager can be called in either order, since each reselects
 * from the pager's current page when a pager is present. Tabs and pages are matched only by index.
 */
package com.elladex.android.components.expandabletabs;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elladex.android.R;

/**
 * Row of tabs that expand to share the whole width equally. Tapping a tab moves the view pager to
 * its page, and the tab of the current page is shown selected.
 */
public class ExpandableTabs extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;

    public ExpandableTabs(Context context) {
        super(context);
    }

    public ExpandableTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTabs(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * One tab per item, in order, so item i stands for page i.
     */
    public void setItems(String[] items) {
        removeAllViews();
        setOrientation(HORIZONTAL);
        // 10 dp is converted to pixels for this display; at density 2 that gives 20 px on every
        // side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        for (int i = 0; i < items.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(items[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            // A final copy of the index, so each listener keeps its own tab's position.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(position);
                    }
                    // The tab is selected directly as well. Without a pager nothing else would
                    // select it, and setCurrentItem on the page already shown does not call
                    // onPageSelected.
                    selectTab(position);
                }
            });
            // Zero width with weight 1 splits the row equally; with four tabs, each takes a
            // quarter.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        selectTab(mViewPager != null ? mViewPager.getCurrentItem() : 0);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        selectTab(mViewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            // A position with no matching tab, such as a pager page beyond the item count, leaves
            // every tab unselected.
            tab.setSelected(i == position);
            tab.setTextColor(ContextCompat.getColor(getContext(), i == position ? R.color.elladex_default : android.R.color.darker_gray));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
