/*
 * A content provider that stores no blog data and exists to signal changes. getType reports one of
 * two MIME types for the blogs URIs, and insert records the current time and notifies anyone
 * observing the given URI. getContentURI and getType both take the authority from the
 * syncadapter_package_blogs string resource. The paging and timestamp fields are public and
 * static, so one copy is shared across the whole process.
 */
package com.elladex.android.services.blogs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.utils.SyncUtils;

import java.util.Date;

public class BlogsContentProvider extends ContentProvider {
    public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.elladex" +
            ".android.blogs";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.elladex" +
            ".android.blogs";


    public static final String PATH = "blogs";
    /**
     * The "*" wildcard in a UriMatcher pattern stands for any text in one path segment, so this
     * pattern covers URIs such as blogs/42.
     */
    public static final String PATH_FOR_ID = PATH + "/*";
    public UriMatcher URImatcher;

    public static final String TRENDING_FANZONES = "topblog";
    public static final String MY_FANZONES = "latest_blogs_preferred";
    public static final String ALL_FANZONES = "latest_blogs_overall";
    public static final int BLOG_ENTRIES_COUNT = 10;
    /**
     * Static and mutable, so every instance in the process reads and writes the same page number.
     */
    public static int pageToLoad = 1;
    /**
     * Starts at 1 and is replaced with the current epoch time in milliseconds on each insert.
     */
    public static long lastDataCall = 1;

    public static Uri getContentURI() {
        return Uri.parse("content://"
                + EllaDexApplication.getInstance().getString(R.string.syncadapter_package_blogs)
                + "/" + PATH);
    }

    public BlogsContentProvider() {
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // The matcher is built on the first getType call rather than in onCreate, and is then
        // reused.
        if (URImatcher == null) {
            URImatcher = SyncUtils.buildUriMatcher(PATH, PATH_FOR_ID, EllaDexApplication.getInstance().getString(R.string.syncadapter_package_blogs));
        }

        switch (URImatcher.match(uri)) {
            case SyncUtils.PATH_FOR_ID_TOKEN:
                return CONTENT_ITEM_TYPE;
            case SyncUtils.PATH_TOKEN:
                return CONTENT_TYPE_DIR;
            default:
                // Any URI that fits neither pattern, including one with another authority, ends in
                // this exception.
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
        // The ContentValues are ignored: insert only stamps the time and then notifies observers
        // of this URI so they reload.
        lastDataCall = new Date().getTime();
        // Passing a null observer means no registered observer is left out of the notification.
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
