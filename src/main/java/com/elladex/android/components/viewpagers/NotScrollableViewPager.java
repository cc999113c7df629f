package com.elladex.android.components.viewpagers;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ViewPager that never pages by swiping; pages change only through setCurrentItem.
 */
public class NotScrollableViewPager extends SmoothScrollViewPager {

    public NotScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Switched off at construction, so swipes do nothing from the start.
        setPagingEnabled(false);
    }
}
