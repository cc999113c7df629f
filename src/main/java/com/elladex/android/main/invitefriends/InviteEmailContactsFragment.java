/*
 * Lists the device's email contacts as invite candidates and sends invitations either to the
 * checked contacts or to addresses typed into a dialog. onCreateView builds the adapter and
 * quick-scroll and then calls getContacts, whose background task runs getEmails to query the
 * contacts provider, drop addresses repeated in different letter case and sort the rest before
 * onPostExecute fills the adapter. The hosting InviteFriendsActivity forwards search text, invite
 * and "invite others" actions through its listener interfaces, and checkbox changes flow back to
 * it as an invite count. Each invite goes out as one network request tagged with TAG, so onDestroy
 * can cancel any that are still pending.
 */
package com.elladex.android.main.invitefriends;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.backend.builders.post.InviteFriendViaEmailRequestBuilder;
import com.elladex.backend.models.requests.InviteFriendsRequest;
import com.elladex.backend.network.VolleySingleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.regex.Matcher;

public class InviteEmailContactsFragment extends Fragment implements InviteFriendsActivity.InviteFriendsListener, InviteFriendsActivity.InviteOthersListener {

    /**
     * Tags every invite request, so cancelAll(TAG) in onDestroy reaches only this fragment's
     * requests.
     */
    private static final String TAG = InviteEmailContactsFragment.class.getSimpleName();
    ListView listView;
    InviteFriendsAdapter adapter;
    CustomQuickScroll quickscroll;
    /**
     * Holds the latest contact-loading task; onPause cancels it and onResume may start a new one.
     */
    AsyncTask<Void, Void, ArrayList<InviteFriendsRequest>> contactTask;
    private View view;
    private ProgressBar progress;
    private TextView empty;
    /**
     * A new dialog is created for each invite in inviteEmails and is dismissed by either the
     * success listener or the error listener.
     */
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        view = inflater.inflate(R.layout.account_invite_friends, container, false);

        listView = (ListView) view.findViewById(R.id.inviteFriendsList);
        adapter = new InviteFriendsAdapter(getActivity(), new ArrayList<InviteFriendsRequest>());
        // The cast ties this fragment to being hosted by InviteFriendsActivity, which shows the
        // count on its invite button.
        adapter.setOnCheckedChangedListener(new InviteFriendsAdapter.OnCheckedChangedListener() {
            @Override
            public void checkedChanged(int totalCount) {
                ((InviteFriendsActivity) getActivity()).setInviteCount(totalCount);
            }
        });
        listView.setAdapter(adapter);
        // Must run after view, listView and adapter are assigned, because setQuickScroll reads all
        // three.
        setQuickScroll();
        progress = (ProgressBar) view.findViewById(R.id.inviteFriendsProgress);
        empty = (TextView) view.findViewById(R.id.inviteFriendsNotFound);
        empty.setText(R.string.invite_friends_empty);

        // In the shown code progress is hidden only by onPostExecute, so its visibility later
        // tells onResume whether a load finished.
        getContacts();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (contactTask != null) {
            contactTask.cancel(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the task was cancelled before onPostExecute hid the progress bar; a
        // load that already completed is not repeated.
        if (contactTask != null && contactTask.isCancelled() && progress.getVisibility() == View.VISIBLE) {
            getContacts();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending invite requests so their listeners do not touch the dialog or resources
        // after the fragment is destroyed.
        VolleySingleton.getInstance().cancelAll(TAG);
    }

    private void setQuickScroll() {
        quickscroll = (CustomQuickScroll) view.findViewById(R.id.inviteFriendsQuickScroll);
        quickscroll.init(1, listView, adapter, 0);
        quickscroll.setupFastSearch(adapter);
        quickscroll.setFixedSize(1);
        int color = getResources().getColor(R.color.elladex_default_semi_alpha);
        quickscroll.setIndicatorColor(color, color, Color.WHITE);
        // The adapter gets a reference back to the scroller, so the two are linked both ways.
        adapter.setQuickScrollAdapter(quickscroll);
    }

    private void getContacts() {
        // Cancelling the previous task leaves only the newest one able to fill the adapter, since
        // every callback checks isCancelled.
        if (contactTask != null) {
            contactTask.cancel(true);
        }
        contactTask = new AsyncTask<Void, Void, ArrayList<InviteFriendsRequest>>() {

            @Override
            protected void onPreExecute() {
                // Clears the old rows and hides the scroller and the empty text while the new load
                // runs.
                if (!isCancelled()) {
                    adapter.clear();
                    quickscroll.setVisibility(View.GONE);
                    empty.setVisibility(View.GONE);
                }
            }

            @Override
            protected ArrayList<InviteFriendsRequest> doInBackground(Void... params) {
                // Returns null when cancelled early; a cancelled AsyncTask gets onCancelled
                // instead of onPostExecute, so the null never reaches friends.size().
                return (!isCancelled() ? getEmails() : null);
            }

            @Override
            protected void onPostExecute(ArrayList<InviteFriendsRequest> friends) {
                if (!isCancelled()) {
                    // An empty result shows the empty text and leaves the scroller hidden.
                    if (friends.size() > 0) {
                        adapter.addAll(friends);
                        quickscroll.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                    } else {
                        empty.setVisibility(View.VISIBLE);
                    }
                    progress.setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    @SuppressLint("DefaultLocale")
    private ArrayList<InviteFriendsRequest> getEmails() {

        ArrayList<InviteFriendsRequest> list = new ArrayList<>();
        // Lowercased addresses seen so far, used to skip repeats.
        HashSet<String> emlRecsHS = new HashSet<>();
        ContentResolver cr = getActivity().getContentResolver();
        // The index comments match the positions read by getString(1) and getString(3).
        String[] PROJECTION = new String[]{ContactsContract.RawContacts._ID//0
                , ContactsContract.Contacts.DISPLAY_NAME//1
                , ContactsContract.Contacts.PHOTO_URI//2
                , ContactsContract.CommonDataKinds.Email.DATA//3
                , ContactsContract.CommonDataKinds.Email.CONTACT_ID//4
        };
        String order = "CASE WHEN "
                + ContactsContract.Contacts.DISPLAY_NAME
                + " NOT LIKE '%@%' THEN 1 ELSE 2 END, "
                + ContactsContract.Contacts.DISPLAY_NAME
                + ", "
                + ContactsContract.CommonDataKinds.Email.DATA
                + " COLLATE NOCASE";
        // Skips rows whose address is the empty string.
        String filter = ContactsContract.CommonDataKinds.Email.DATA + " NOT LIKE ''";
        Cursor cur = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, PROJECTION, filter, null, order);

        if (cur.moveToFirst()) {
            do {
                String name = cur.getString(1);
                String email = cur.getString(3);
                // Looks up the photo column by name rather than by its position in PROJECTION.
                String photo = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Email.PHOTO_URI));

                // keep unique only
                if (emlRecsHS.add(email.toLowerCase())) {
                    list.add(new InviteFriendsRequest(name, photo, email));
                }
            } while (cur.moveToNext());
        }

        cur.close();

        // Re-sorts by InviteFriendsRequest's natural order, which replaces the SQL order in the
        // final list; the SQL order still chose which duplicate survived.
        Collections.sort(list);

        return list;
    }

    @Override
    public void searchSubmit(String query) {
        adapter.getFilter().filter(query);
    }

    @Override
    public void searchWhileTyping(String query) {
        adapter.getFilter().filter(query);
    }

    @Override
    public void clearSearch() {
        // Resets the list by running the adapter filter again with an empty query.
        adapter.getFilter().filter("");
    }

    @Override
    public void inviteFriends() {
        // Null tells inviteEmails to use the adapter's checked contacts.
        inviteEmails(null);
    }

    @Override
    public int getSelectedCount() {
        return adapter.getCheckedCount();
    }

    private void inviteEmails(String otherAddresses) {
        String addresses = otherAddresses == null ? adapter.getChecked() : otherAddresses;

        // Nothing checked gives an info message and sends nothing; the dialog path never passes an
        // empty string because it checks first.
        if (addresses.equals("")) {
            CroutonUtils.info(getActivity(), getResources().getString(R.string.invite_friends_none_checked));
        } else {
            addresses = addresses.replace(";", ",");
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.inviting_friends));
            // Not cancelable, so it stays up until one of the two listeners dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            InviteFriendViaEmailRequestBuilder
                    .newBuilder(addresses)
                    .setErrorListener(errorListener)
                    .setResponseListener(listener, Object.class)
                    .setTag(TAG)
                    .build()
                    .execute();
        }
    }

    @Override
    public void inviteOthers() {
        showInviteOthersDialog();
    }


    /**
     * On success, closes the dialog, shows a confirmation and records an "email" invite in
     * analytics.
     */
    private Response.Listener<Object> listener = new Response.Listener<Object>() {

        @Override
        public void onResponse(Object response) {
            progressDialog.dismiss();
            CroutonUtils.info(getActivity(), getResources().getString(R.string.invite_friends_success));
            MixpanelAnalyticsProvider.clickedToInviteFriends("email");
        }
    };

    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // The error goes to ErrorUtils first; the dialog is closed either way.
            ErrorUtils.dispatchVolleyError(error);
            progressDialog.dismiss();
        }
    };

    private void showInviteOthersDialog() {
        // Reuses the report_post layout, changing its title and hint for entering addresses.
        View view = getActivity().getLayoutInflater().inflate(R.layout.report_post, null);
        TextView title = (TextView) view.findViewById(R.id.reportTitle);
        title.setText(R.string.invite_others);
        final EditText input = (EditText) view.findViewById(R.id.reportReason);
        input.setHint(R.string.invite_friends_others_email_hint);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setCancelable(false).setPositiveButton(R.string.invite, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String match = input.getText().toString();
                Matcher m = Patterns.EMAIL_ADDRESS.matcher(match);
                String str = "";
                while (m.find()) {
                    str += m.group().trim() + ";";
                }
                // With no match the dialog simply closes and nothing is sent.
                if (!str.isEmpty()) {
                    inviteEmails(str);
                }
            }
        }).setView(view).setNegativeButton(R.string.home_feed_arrow_option_cancel, null).create();

        input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString().trim();
                // Enables Invite while the trimmed text contains at least one address match.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(Patterns.EMAIL_ADDRESS.matcher(str).find());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialog.show();
        // getButton works only after show, so the button is disabled here and stays disabled until
        // the watcher sees an address.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
    }
}
