/*
 * Opens a GIF picker from a fragment, tagging the result with REQUEST_GIF so onActivityResult can
 * recognize it.
 */
package com.elladex.android.utils;

import android.support.v4.app.Fragment;

public class GifUtils {

    public static final int REQUEST_GIF = 44;

    public static void getGifFromGallery(Fragment context) {
        context.startActivityForResult(MediaStoreUtils.getPickGifIntent(), REQUEST_GIF);
    }
}
