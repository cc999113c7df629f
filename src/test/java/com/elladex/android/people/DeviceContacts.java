package com.elladex.android.people;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's contacts provider, which Robolectric lacks (its resolver keeps inserts to
 * com.android.contacts but answers every query with null): data rows inserted as a device keeps
 * them (ContactsContract.Data with the e-mail or phone MIME type), read back through the e-mail
 * and phone URIs in the columns a query asks for.
 */
public class DeviceContacts extends ContentProvider {

    /**
     * Rows stay in insertion order; a row's _ID is its position plus one, the same id insert
     * returns.
     */
    private final List<ContentValues> rows = new ArrayList<>();

    /** Adds a contact with an e-mail address, as a device's user would. */
    public static void addEmail(String name, String address) {
        add(name, Email.CONTENT_ITEM_TYPE, address);
    }

    /** Adds a contact with a phone number. */
    public static void addPhone(String name, String number) {
        add(name, Phone.CONTENT_ITEM_TYPE, number);
    }

    /** The provider a device always has, with no contacts yet. */
    public static void install() {
        // A new provider per install: each test starts with no rows. Contacts must be added after
        // this; before it, the resolver keeps them itself and queries never see them.
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
    }

    private static void add(String name, String mimeType, String data) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.MIMETYPE, mimeType);
        values.put(ContactsContract.Data.DATA1, data);
        values.put(ContactsContract.Data.DISPLAY_NAME, name);
        // Through the resolver, so the row reaches the installed instance and not this static
        // context.
        RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(values);
        // Ids count from 1: the first insert gets /1.
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Any URI other than the phone one is answered with e-mail rows.
        String mimeType = uri.equals(Phone.CONTENT_URI) ? Phone.CONTENT_ITEM_TYPE : Email.CONTENT_ITEM_TYPE;
        // A query must name its columns; the projection is read for its length.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = 0; i < rows.size(); i++) {
            // Selection, arguments and sort order are ignored; only the MIME type filters rows.
            if (!mimeType.equals(rows.get(i).getAsString(ContactsContract.Data.MIMETYPE))) {
                continue;
            }
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                // A column never stored comes back null.
                row[c] = projection[c].equals(ContactsContract.Data._ID) ? Integer.valueOf(i + 1) : rows.get(i).get(projection[c]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
