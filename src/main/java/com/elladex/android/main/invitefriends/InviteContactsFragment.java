/*
 * Lists the device's phone contacts for SMS invitations, with search filtering, an alphabetic
 * quick-scroll bar and a checked-contact count reported to the host InviteFriendsActivity.
 * Contacts load on a background task each time the view is created. The contactTask field also
 * holds the invite task, so pausing cancels whichever task is running, and resuming reloads only
 * when a cancelled load left the spinner showing. Inviting uses either the checked contacts'
 * addresses or numbers typed into a dialog, then opens an SMS app addressed to them with a
 * prefilled body.
 */
package com.elladex.android.main.invitefriends;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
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

import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.backend.models.requests.InviteFriendsRequest;

import java.util.ArrayList;
import java.util.regex.Matcher;

public class InviteContactsFragment extends Fragment implements InviteFriendsActivity.InviteFriendsListener, InviteFriendsActivity.InviteOthersListener {
    
	private ProgressBar progress;
    private TextView empty;
    InviteFriendsAdapter adapter;
    ListView listView;
    CustomQuickScroll quickscroll;
    AsyncTask<Void, Void, ArrayList<InviteFriendsRequest>> contactTask;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = inflater.inflate(R.layout.account_invite_friends, container, false);
		listView = (ListView) view.findViewById(R.id.inviteFriendsList);
		adapter = new InviteFriendsAdapter(getActivity(), new ArrayList<InviteFriendsRequest>());
		// Every check change pushes the new total to the host activity, which must be an
		// InviteFriendsActivity or the cast fails.
		adapter.setOnCheckedChangedListener(new InviteFriendsAdapter.OnCheckedChangedListener() {

			@Override
			public void checkedChanged(int totalCount) {
				((InviteFriendsActivity)getActivity()).setInviteCount(totalCount);
			}
		});
		listView.setAdapter(adapter);
		// Runs after the adapter is attached, because setQuickScroll reads view, listView and
		// adapter.
		setQuickScroll();
		progress = (ProgressBar) view.findViewById(R.id.inviteFriendsProgress);
        empty = (TextView) view.findViewById(R.id.inviteFriendsNotFound);
        empty.setText(R.string.invite_friends_empty);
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
		// Restarts only a load that onPause cancelled mid-way. The progress bar is still visible
		// because a cancelled task skips onPostExecute, which is what hides it.
		if (contactTask != null && contactTask.isCancelled() && progress.getVisibility() == View.VISIBLE) {
			getContacts();
		}
	}
	
	private void setQuickScroll() {
		quickscroll = (CustomQuickScroll) view.findViewById(R.id.inviteFriendsQuickScroll);
		quickscroll.init(1, listView, adapter, 0);
		quickscroll.setupFastSearch(adapter);
		quickscroll.setFixedSize(1);
		int color = getResources().getColor(R.color.elladex_default_semi_alpha);
		quickscroll.setIndicatorColor(color, color, Color.WHITE);
		adapter.setQuickScrollAdapter(quickscroll);
	}

	private void getContacts() {
		// A load that is still running is cancelled first, so only the newest task fills the
		// adapter.
		if (contactTask != null) {
			contactTask.cancel(true);
		}
		contactTask = new AsyncTask<Void, Void, ArrayList<InviteFriendsRequest>>() {
			protected void onPreExecute(){
				if (!isCancelled()) {
					adapter.clear();
					quickscroll.setVisibility(View.GONE);
					progress.setVisibility(View.VISIBLE);
					empty.setVisibility(View.GONE);
				}
			}
			protected ArrayList<InviteFriendsRequest> doInBackground(Void... invite) {
				ArrayList<InviteFriendsRequest> friends;
				// Cancellation can arrive after onPreExecute. The query is then skipped and null
				// returned, and Android routes the cancelled task to onCancelled instead of
				// onPostExecute.
				if (!isCancelled()) {
					friends = getNumbers();
				} else {
					friends = null;
				}
				return friends;
			}
			protected void onPostExecute(ArrayList<InviteFriendsRequest> friends){
				if (!isCancelled()) {
					// An empty result shows the not-found text and leaves the quick-scroll bar
					// hidden, as onPreExecute set it.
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
	
	private ArrayList<InviteFriendsRequest> getNumbers() {
		ArrayList<InviteFriendsRequest> list = new ArrayList<InviteFriendsRequest>();
		// Queries phone rows sorted by display name, so a contact with several numbers yields one
		// entry per number. Each row becomes an InviteFriendsRequest of name, photo URI and
		// number.
		Cursor cur = getActivity().getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.DISPLAY_NAME, Phone.PHOTO_URI, Phone.NUMBER}, null, null, Phone.DISPLAY_NAME);
		while (cur.moveToNext()) {
			list.add(new InviteFriendsRequest(cur.getString(cur.getColumnIndex(Phone.DISPLAY_NAME)), cur.getString(cur.getColumnIndex(Phone.PHOTO_URI)), cur.getString(cur.getColumnIndex(Phone.NUMBER))));
		}
		cur.close();
		return list;
	}

	public void searchSubmit(String query) {
		adapter.getFilter().filter(query);
	}

	public void searchWhileTyping(String query) {
		adapter.getFilter().filter(query);
	}
	
	public void clearSearch() {
		adapter.getFilter().filter("");
	}
	
	@Override
	public void inviteFriends() {
		// Passing null makes the invite task use the adapter's checked addresses.
		inviteSms(null);
	}
	
	@Override
	public int getSelectedCount() {
		return adapter.getCheckedCount();
	}

	private void inviteSms(final String otherAddresses) {
		final ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getString(R.string.inviting_friends));
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);
		progressDialog.show();
		// This task replaces contactTask, so onPause cancels an invite too, and onCancelled then
		// closes the non-cancelable progress dialog.
		contactTask = new AsyncTask<Void, Void, ArrayList<InviteFriendsRequest>>() {
			private String addresses;
			protected ArrayList<InviteFriendsRequest> doInBackground(Void... invite) {
				if (!isCancelled()) {
					addresses = otherAddresses == null ? adapter.getChecked() : otherAddresses;
				}
				return null;
			}
			protected void onCancelled() {
				progressDialog.dismiss();
			}
			protected void onPostExecute(ArrayList<InviteFriendsRequest> friends){
				progressDialog.dismiss();
				if (!isCancelled()) {
					// An empty address string means nothing was checked, so a message is shown
					// instead of opening SMS.
					if(!addresses.equals("")) {
						MixpanelAnalyticsProvider.clickedToInviteFriends("sms");
						// An smsto: URI with the address list opens a messaging app, and the body
						// text is formatted with the app's package name.
						Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + addresses));
						intent.putExtra("sms_body", getResources().getString(R.string.invite_friends_sms_body, getActivity().getPackageName()));
						startActivity(intent);
					} else {
						CroutonUtils.info(getActivity(), getResources().getString(R.string.invite_friends_none_checked));
					}
				}
			}
		}.execute();
	}

	@Override
	public void inviteOthers() {
		showInviteOthersDialog();
	}

	private void showInviteOthersDialog() {
		View view = getActivity().getLayoutInflater().inflate(R.layout.report_post, null);
		((TextView)view.findViewById(R.id.reportTitle)).setText(R.string.invite_others);
		final EditText input = (EditText)view.findViewById(R.id.reportReason);
		input.setHint(R.string.invite_friends_others_number_hint);
		final AlertDialog dialog = new AlertDialog.Builder(getActivity())
		.setCancelable(false)
		.setPositiveButton(R.string.invite, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int button) {
				// Collects every phone-like match, each trimmed and followed by ';', so two
				// numbers found give "first;second;". Text with no match sends nothing.
				String match = input.getText().toString();
				String str = "";
				Matcher m = Patterns.PHONE.matcher(match);
				while (m.find()) {
					str += m.group().trim() + ";";
				}

				if (!str.isEmpty()) {
					inviteSms(str);
				}
			}
		})
		.setView(view)
		.setNegativeButton(R.string.home_feed_arrow_option_cancel, null)
		.create();
		input.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String str = s.toString().trim();
				// The Invite button stays enabled only while the trimmed text contains at least
				// one phone-like match.
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(Patterns.PHONE.matcher(str).find());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		dialog.show();
		// The button is disabled after show because getButton returns it only once the dialog is
		// shown; the text watcher re-enables it.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
	}
}
