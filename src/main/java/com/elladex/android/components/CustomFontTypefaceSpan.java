package com.elladex.android.components;

import android.content.Context;

import com.elladex.android.utils.FontCache;

/**
 * Typeface span for a font file in the assets, given by its path (e.g. "fonts/x.ttf").
 */
public class CustomFontTypefaceSpan extends TypefaceSpan {

    public CustomFontTypefaceSpan(Context context, String fontPath) {
        super(FontCache.get(fontPath, context));
    }
}
