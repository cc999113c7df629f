/*
 * Loads typefaces from app assets by path and keeps up to 7 in a shared LRU cache, so repeated
 * lookups skip reloading.
 */
package com.elladex.android.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.LruCache;

public class FontCache {

    private static LruCache<String, Typeface> fontCache = new LruCache<>(7);

    @Nullable
    public static Typeface get(String name, Context context) {
        Typeface tf = fontCache.get(name);
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), name);
            }
            catch (Exception e) {
                // A failed load returns null and caches nothing, so the next call tries again.
                return null;
            }
            fontCache.put(name, tf);
        } return tf;
    }
}
