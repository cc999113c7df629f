/*
 * Answers MIME type queries for the user profile URIs and otherwise serves only as a
 * change-notification hook. query returns no cursor, update and delete change nothing, and insert
 * only tells observers that the given URI changed. getContentURI builds the collection URI that
 * callers pass to insert. getType lazily builds a UriMatcher from the same authority string
 * resource and the path constants.
 */
package com.elladex.android.services.userprofile;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.utils.SyncUtils;

/**
 * Stub content provider that provides method signatures.
 */
public class UserProfileContentProvider extends ContentProvider {

    public static final String PATH = "userprofile";
    /**
     * In a UriMatcher pattern the '*' segment matches any text segment, so a URI such as
     * userprofile/abc counts as one item.
     */
    public static final String PATH_FOR_ID = "userprofile/*";
    public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.elladex.android.userprofile";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.elladex.android.userprofile";
    /**
     * Null until the first getType call on this provider instance, which fills it.
     */
    public UriMatcher URImatcher;

    public static Uri getContentURI() {
        String packageName = String.format("content://%s/%s",
                EllaDexApplication.getInstance().getString(R.string.syncadapter_package_userprofile),
                UserProfileContentProvider.PATH);
        return Uri.parse(packageName);
    }

    @Override
    public boolean onCreate() {
        // Returning true reports the provider as loaded; nothing is set up here, because the
        // matcher is built on first use in getType.
        return true;
    }

    /**
     * Returns the MIME type for the given uri
     */
    @Override
    public String getType(Uri uri) {
        if(URImatcher == null) {
            String authority = EllaDexApplication.getInstance().getString(R.string.syncadapter_package_userprofile);
            // The matcher returned here is stored, so it is built only once.
            URImatcher = SyncUtils.buildUriMatcher(PATH, PATH_FOR_ID, authority);
        }

        String contentType = null;
        // PATH_TOKEN gives the collection type and PATH_FOR_ID_TOKEN the single-item type; any
        // other URI throws instead of returning null.
        switch(URImatcher.match(uri)) {
            case SyncUtils.PATH_TOKEN:
                contentType = CONTENT_TYPE_DIR;
                break;
            case SyncUtils.PATH_FOR_ID_TOKEN:
                contentType = CONTENT_ITEM_TYPE;
                break;
            default:
                throw new UnsupportedOperationException("URI " + uri + " is not supported.");
        }
        return contentType;
    }

    /**
     * Returns no cursor for query
     */
    @Override
    public Cursor query(Uri url, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    /**
     * Notifies listeners and returns no uri for insert
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Passing null as the observer means no observer is left out of the notification.
        getContext().getContentResolver().notifyChange(uri, null); // Notify listeners of change in data
        return null;
    }

    /**
     * Deletes nothing
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns -1 whatever the arguments.
        return -1;
    }

    /**
     * Updates nothing
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
