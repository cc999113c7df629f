/*
 * A content provider for news that keeps no rows and exists to resolve MIME types and broadcast
 * changes. getType builds a URI matcher on first use from the syncadapter_package_news authority
 * and reports either the directory or the item type. insert stores the current time and notifies
 * observers of the given URI. The public static fields hold request settings and that timestamp,
 * shared across the process.
 */
package com.elladex.android.services.news;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.utils.SyncUtils;

import java.util.Date;

public class NewsContentProvider extends ContentProvider {
    public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.elladex" +
            ".android.news";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.elladex" +
            ".android.news";

    public static final String PATH = "news";
    /**
     * The "*" wildcard matches any single segment, so news/7 resolves to the item type.
     */
    public static final String PATH_FOR_ID = PATH + "/*";
    public UriMatcher URImatcher;

    /**
     * These three values are news-specific strings, even though the constant names refer to
     * fanzones.
     */
    public static final String TRENDING_FANZONES = "topnews";
    public static final String MY_FANZONES = "latest_news_preferred";
    public static final String ALL_FANZONES = "latest_news_overall";
    public static final int NEWS_ENTRIES_COUNT = 10;
    /**
     * Static and mutable, so one page number is shared by every reader in the process.
     */
    public static int pageToLoad = 1;
    /**
     * Starts at 1 and is overwritten with epoch milliseconds on each insert.
     */
    public static long lastDataCall = 1;

    public static Uri getContentURI() {
        return Uri.parse("content://" + EllaDexApplication.getInstance().getString(R.string
                .syncadapter_package_news) + "/" + PATH);
    }


    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Created on the first getType call and reused afterwards, since onCreate does not build
        // it.
        if (URImatcher == null) {
            URImatcher = SyncUtils.buildUriMatcher(PATH, PATH_FOR_ID, EllaDexApplication.getInstance().getString(R.string.syncadapter_package_news));
        }

        switch (URImatcher.match(uri)) {
            case SyncUtils.PATH_FOR_ID_TOKEN:
                return CONTENT_ITEM_TYPE;
            case SyncUtils.PATH_TOKEN:
                return CONTENT_TYPE_DIR;
            default:
                // A URI outside both news patterns, or under a different authority, reaches this
                // exception.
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
        // The ContentValues are never read; insert serves only as a timestamped change signal.
        lastDataCall = new Date().getTime();
        // Every observer of this URI is told to reload, since the observer argument excluding one
        // is null.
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
