/*
 * ViewPager that can notify a single listener when it is detached from its window.
 */
package com.elladex.android.main.fanzone;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class FanzoneViewPager extends ViewPager {
    private String LOG_TAG = "FanzoneViewPager";
    private FanzoneGridPagerFragment.ViewPagerOnDetachListener onDetachListener;

    public FanzoneViewPager(Context context) {
        super(context);
    }

    public FanzoneViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener runs before the superclass detach, while the pager is still in its
        // pre-detach state.
        if (onDetachListener != null) {
            onDetachListener.onDetach();
        }
        super.onDetachedFromWindow();
    }

    public void setOnDetachListener(FanzoneGridPagerFragment.ViewPagerOnDetachListener listener) {
        this.onDetachListener = listener;
    }
}
