/*
 * Reads every email address from the device's contacts in the background and hands the list to a
 * listener. getContactsEmailInBackground creates a query handler whose completion callback walks
 * the cursor, and performAsyncQuery then starts the query with a fixed projection, filter and sort
 * order. Within the callback, column indices follow the order of PROJECTION. Duplicates are
 * dropped regardless of letter case, keeping the copy that sorts first.
 */
package com.elladex.android.services.contacts;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.elladex.android.EllaDexApplication;
import com.elladex.android.services.NotifyingAsyncQueryHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ContactsHelper {

    // CALLBACK AND INTERFACE
    public interface Listener {
        void onEmailsReady(List<String> emailsList);
    }

    /**
     * Returns at once, and the listener gets the list later from the query handler's completion
     * callback.
     */
    public static void getContactsEmailInBackground(final Listener listener) {
        NotifyingAsyncQueryHandler asyncQueryHandler = new NotifyingAsyncQueryHandler
                (EllaDexApplication.getAppContext(), new NotifyingAsyncQueryHandler
                        .AsyncQueryListener() {

                    @Override
                    public void onQueryComplete(int token, Object cookie, Cursor cursor) {
                        try {
                            List<String> emails = new ArrayList<>();
                            HashSet<String>
                                    uniqueEmailsHashSet = new HashSet<>();
                            // When the query returns no rows, moveToFirst is false and the
                            // listener receives an empty list.
                            if (cursor.moveToFirst()) {
                                do {
                                    cursor.getString(1);
                                    // Index 2 is Email.DATA, the third column in PROJECTION.
                                    String emlAddr = cursor.getString(2);

                                    // Keep only the first occurrence of each address, ignoring case
                                    if (uniqueEmailsHashSet.add(emlAddr.toLowerCase())) {
                                        emails.add(emlAddr);
                                    }
                                } while (cursor.moveToNext());
                            }
                            cursor.close();
                            listener.onEmailsReady(emails);
                        } catch (Exception e) {
                            // Failures are ignored and the listener is not called.
                        }
                    }

                });
        performAsyncQuery(asyncQueryHandler);
    }

    private static void performAsyncQuery(NotifyingAsyncQueryHandler asyncQueryHandler) {
        // This column order fixes the indices read in the callback: 0 is the id, 1 is display_name
        // and 2 is the address.
        final String[] PROJECTION = new String[] {
                ContactsContract.Data._ID,
                "display_name",
                ContactsContract.CommonDataKinds.Email.DATA, };

        // Contacts whose display_name has no '@' sort first (key 1), then those whose name
        // contains '@' (key 2), then by name, then by address ignoring case. Because the earlier
        // row wins de-duplication, this order decides which copy of a repeated address is kept.
        final String SORT_ORDER = "CASE WHEN "
                + "display_name"
                + " NOT LIKE '%@%' THEN 1 ELSE 2 END, "
                + "display_name"
                + ", "
                + ContactsContract.CommonDataKinds.Email.DATA + " COLLATE NOCASE";

        // Drops rows whose address is the empty string, and also NULL addresses, since NULL NOT
        // LIKE '' is not true in SQL.
        final String FILTER = ContactsContract.CommonDataKinds.Email.DATA + " NOT LIKE ''";

        // The token 1 and the null cookie are passed back to onQueryComplete, which does not read
        // them.
        asyncQueryHandler.startQuery(1, null,
                ContactsContract.CommonDataKinds.Email.CONTENT_URI, PROJECTION, FILTER, null,
                SORT_ORDER);
    }
}
