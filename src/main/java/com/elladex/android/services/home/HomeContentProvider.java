/*
 * A content provider for the home feed that holds no rows and serves as a change signal and a
 * shared settings holder. getType maps URIs under the syncadapter_package_home authority to a
 * directory or item MIME type, and insert stamps the time and notifies observers. HomeSyncService
 * reads pageToLoad, HOME_ENTRIES_COUNT and CATEGORY_MY_FEED from here to build its feed request.
 * After parsing, that service calls insert on getContentURI(), which is how a finished sync
 * reaches the UI.
 */
package com.elladex.android.services.home;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.utils.SyncUtils;

import java.util.Date;

public class HomeContentProvider extends ContentProvider {
    public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.elladex" +
            ".android.home";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.elladex" +
            ".android.home";

    public static final String PATH = "home";
    /**
     * "*" matches any one path segment, so home/abc is treated as a single item.
     */
    public static final String PATH_FOR_ID = PATH + "/*";
    public UriMatcher URImatcher;

    public static final String CATEGORY_EVERYONE = "all_v2";
    /**
     * HomeSyncService sends this value as the category for each feed sync.
     */
    public static final String CATEGORY_MY_FEED = "fanzone";
    public static final String CATEGORY_FOLLOWERS = "followers";
    public static final String CATEGORY_FOLLOWERS_NOTIFICATIONS = "following";
    public static final String CATEGORY_SINGLE = "single";
    public static final String CATEGORY_SINGLE_WITH_COMMENTS = "single_with_comments";

    /**
     * Passed by HomeSyncService as the number of entries to request per page.
     */
    public static final int HOME_ENTRIES_COUNT = 10;
    /**
     * Static and mutable, so it is one process-wide value; HomeSyncService reads it when building
     * each request.
     */
    public static int pageToLoad = 1;
    /**
     * Starts at 1 and is set to the current time in milliseconds on each insert.
     */
    public static long lastDataCall = 1;

    public static Uri getContentURI() {
        return Uri.parse("content://"
                + EllaDexApplication.getInstance().getString(R.string.syncadapter_package_home)
                + "/" + PATH);
    }


    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Built on first use from the same authority resource as getContentURI, then kept for
        // later calls.
        if (URImatcher == null) {
            URImatcher = SyncUtils.buildUriMatcher(PATH, PATH_FOR_ID, EllaDexApplication.getInstance().getString(R.string.syncadapter_package_home));
        }

        switch (URImatcher.match(uri)) {
            case SyncUtils.PATH_FOR_ID_TOKEN:
                return CONTENT_ITEM_TYPE;
            case SyncUtils.PATH_TOKEN:
                return CONTENT_TYPE_DIR;
            default:
                throw new UnsupportedOperationException("URI " + uri + " is not supported.");
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // HomeSyncService calls this with null values, so nothing is read from them; only the time
        // and the notification matter.
        lastDataCall = new Date().getTime();
        // Observers registered on this URI are told to reload, and a null observer argument
        // excludes none of them.
        getContext().getContentResolver().notifyChange(uri, null);
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return -1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
