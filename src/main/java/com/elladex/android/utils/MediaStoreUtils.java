/*
 * Builds ACTION_PICK intents for the device's media: each public method passes a media store
 * collection URI and a mime type to getPickIntent, which sets both as the intent's data and type.
 * The GIF picker reuses the images collection, narrowed to "image/gif".
 */
package com.elladex.android.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Intents that pick an image, a video or a GIF from the device's media.
 */
public class MediaStoreUtils {

    public static Intent getPickImageIntent() {
        return getPickIntent(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    }

    public static Intent getPickVideoIntent() {
        return getPickIntent(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
    }

    public static Intent getPickGifIntent() {
        return getPickIntent(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/gif");
    }

    private static Intent getPickIntent(Uri collection, String type) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(collection, type);
        return intent;
    }
}
