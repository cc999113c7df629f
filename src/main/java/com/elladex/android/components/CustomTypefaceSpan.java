package com.elladex.android.components;

import android.graphics.Typeface;

/**
 * The typeface span of the notification rows; same as TypefaceSpan.
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    /**
     * This adds nothing; the parent class applies the typeface.
     */
    public CustomTypefaceSpan(Typeface typeface) {
        super(typeface);
    }
}
