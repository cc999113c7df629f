package com.elladex.android.components;

import android.content.Context;
import android.util.AttributeSet;

import com.elladex.android.components.viewpagers.SmoothScrollViewPager;

/**
 * ViewPager whose swiping the screen turns on and off.
 */
public class CustomViewPager extends SmoothScrollViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * False stops the user from swiping between pages; the flag goes to setPagingEnabled
     * unchanged.
     */
    public void setSwipeable(boolean swipeable) {
        setPagingEnabled(swipeable);
    }
}
