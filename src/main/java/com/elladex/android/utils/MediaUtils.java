package com.elladex.android.utils;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.MimeTypeMap;

/**
 * Picking images and videos from the gallery, and the mime type of a picked file.
 */
public class MediaUtils {

    /**
     * Request code of the gallery pick, answered in the fragment's onActivityResult.
     */
    public static final int REQUEST_MEDIA_FROM_GALLERY = 45;

    public static void getMediaFromGallery(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        fragment.startActivityForResult(intent, REQUEST_MEDIA_FROM_GALLERY);
    }

    /**
     * From the file extension, e.g. "video/mp4" for "clip.mp4"; "" when it is unknown.
     */
    public static String getMimeType(String path) {
        // The extension is lower-cased before the lookup, so "CLIP.MP4" also gives "video/mp4".
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension == null ? "" : extension.toLowerCase());
        return type == null ? "" : type;
    }
}
