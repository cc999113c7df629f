/*
 * A ViewPager whose swiping can be switched off. When paging is disabled, both touch hooks return
 * false without calling ViewPager, so pages never move. An IllegalArgumentException thrown by
 * ViewPager's touch handling is caught and printed, and the event is reported as unhandled instead
 * of crashing.
 */
package com.elladex.android.components.viewpagers;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SmoothScrollViewPager extends ViewPager {

    private boolean isPagingEnabled = true;

    public SmoothScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isPagingEnabled() {
        return this.isPagingEnabled;
    }

    public void setPagingEnabled(boolean enabled) {
        this.isPagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        boolean isTouched = false;

        try {
            // The check short-circuits, so when paging is disabled ViewPager never sees the event
            // at all.
            if (isPagingEnabled && super.onInterceptTouchEvent(ev)) {

                isTouched = true;
            }

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return isTouched;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean isTouched = false;

        try {
            if (isPagingEnabled && super.onTouchEvent(event)) {

                isTouched = true;
            }

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return isTouched;
    }
}
