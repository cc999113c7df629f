// Stand-in for QuickScroll's ViewHelper (only an empty jar is served): moves a view vertically.
package com.andraskindler.quickscroll;

import android.view.View;

public final class ViewHelper {

    private ViewHelper() {
    }

    public static void setTranslationY(View view, float translationY) {
        view.setTranslationY(translationY);
    }
}
