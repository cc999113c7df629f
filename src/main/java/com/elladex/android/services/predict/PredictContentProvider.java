/*
 * Declares the content URI and MIME types for predictions, and resolves those types in getType
 * through a UriMatcher built on first use. insert stores nothing: it stamps lastDataCall with the
 * current time and notifies observers of the given URI, so callers can use it as a change signal.
 * The static fields pageToLoad and lastDataCall are shared by every user of the class in the
 * process.
 */
package com.elladex.android.services.predict;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.utils.SyncUtils;

import java.util.Date;

/**
 * Content provider for predictions
 */
public class PredictContentProvider extends ContentProvider
{
    public static final String PATH = "predict";
    /**
     * The "*" wildcard matches exactly one segment after "predict", for example "predict/17".
     */
    public static final String PATH_FOR_ID = PATH + "/*";
    public static final int PREDICTIONS_COUNT = 10;

    public static int pageToLoad = 1;

    /**
     * Holds epoch milliseconds once insert has run; until then it keeps its starting value of 1.
     */
    public static long lastDataCall = 1;

    public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.elladex.android.predict";

    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.elladex.android.predict";

    public String dateString;

    public UriMatcher URImatcher;

    public static Uri getContentURI()
    {
        return Uri.parse
                (
                        "content://"
                                + EllaDexApplication.getInstance().getString(R.string.syncadapter_package_predict)
                                + '/' + PATH
                );
    }

    @Override
    public boolean onCreate()
    {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        return null;
    }

    @Override
    public String getType(Uri uri)
    {
        // Use the UriMatcher to resolve the MIME type for the given uri
        if (URImatcher == null)
        {
            // The matcher is created lazily here because getType is the only method that reads it.
            URImatcher = SyncUtils.buildUriMatcher(PATH, PATH_FOR_ID, EllaDexApplication.getInstance().getString(R.string.syncadapter_package_predict));
        }
        // The tokens come from SyncUtils; the base path maps to the directory type and a path with
        // one extra segment maps to the item type.
        switch (URImatcher.match(uri))
        {
            case SyncUtils.PATH_TOKEN:
                return CONTENT_TYPE_DIR;
            case SyncUtils.PATH_FOR_ID_TOKEN:
                return CONTENT_ITEM_TYPE;
            default:
                throw new UnsupportedOperationException("URI " + uri + " is not supported.");
        }

    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        lastDataCall = new Date().getTime();
        // Observers registered on this URI are told to reload, even though no row was written.
        getContext().getContentResolver().notifyChange(uri, null);
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return -1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return 0;
    }
}
