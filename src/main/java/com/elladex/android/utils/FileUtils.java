/*
 * Turns a URI into a filesystem path: a file URI gives its own path, and any other URI is looked
 * up through the content resolver's DATA column.
 */
package com.elladex.android.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Resolves a content or file URI to a path on the device.
 */
public class FileUtils {

    /**
     * The file path of a "file" URI, or the data column of a "content" URI (such as a media store
     * or gallery pick); null when the provider has no path for it.
     */
    public static String getPath(Context context, Uri uri) {
        // The scheme is compared ignoring case; a null scheme fails this test and goes on to the
        // query.
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        // A null cursor, a provider without the DATA column (index -1) or an empty result all
        // leave path null. Only the first row is read, and the cursor is closed in every case.
        if (cursor != null) {
            int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            if (index >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(index);
            }
            cursor.close();
        }
        return path;
    }
}
