/*
 * Exercises the settings screen after a log-in: the version summary in a debug build, push
 * switches that must persist, the email update required before a Facebook link is removed, and
 * log-out. Preference and push rows are found by walking the list adapter, building each row view
 * and finding the switch inside it, so the tests act on the same views the user touches. Each push
 * change is checked by opening the push screen again and reading a freshly built switch.
 * preferences is static so that TwitterSignInTest can use it too.
 */
package com.elladex.android.account;

import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.preference.PreferenceFragment;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elladex.android.EllaDexApplication;
import com.elladex.android.R;
import com.elladex.android.main.account.LoginSignUpProviderActivity;
import com.elladex.android.main.launcher.LauncherActivity;
import com.elladex.android.main.preferences.PreferencesActivity;
import com.elladex.android.main.preferences.PushNotificationSettingsActivity;
import com.elladex.backend.builders.get.UserProfileRequestBuilder;
import com.elladex.backend.models.responses.PushNotificationSettingResponse;
import com.elladex.backend.models.responses.UserResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: version and API host, push choices, the email, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AccountTestBase {

    /**
     * The settings preferences are hosted in a fragment placed in the content container, and the
     * tests look preferences up by key through it.
     */
    static PreferenceFragment preferences(PreferencesActivity settings) {
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.content);
    }

    /** The row of the push setting with this name, as its list shows it. */
    private static View pushRow(PushNotificationSettingsActivity push, String name) {
        StickyListHeadersListView list = (StickyListHeadersListView) push.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        // Every row is built with no recycled view, so each label matches position i, and rows
        // without a notificationName label, such as headers, are skipped.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list.getWrappedList());
            TextView label = (TextView) row.findViewById(R.id.notificationName);
            if (label != null && name.equals(label.getText().toString())) {
                return row;
            }
        }
        // Fails the test outright instead of returning null when no row carries the name.
        throw new AssertionError("no push setting " + name);
    }

    private static PushNotificationSettingsActivity openPushSettings(PreferencesActivity settings) {
        // The push preference starts a new activity, and the intent taken from next is used to
        // build it.
        tapPreference(settings, "r2AccountPushNotifications");
        return open(PushNotificationSettingsActivity.class, next());
    }

    @Test
    public void versionAndApiHostAreShownInADebugBuild() {
        logIn("demo", "demo1234");
        // The debuggable flag is set on the shared application info so the summary gains the API
        // line, and the finally block clears it even if the check fails.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        try {
            PreferencesActivity settings = openSettings();
            // The expected summary is the version text, a newline, then the first entry of
            // server_names.
            assertEquals("Version 1.0\nAPI: " + settings.getResources().getStringArray(R.array.server_names)[0],
                    preferences(settings).findPreference("r2AccountVersion").getSummary().toString());
        } finally {
            RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        }
    }

    @Test
    public void pushChoicesAreKept() {
        logIn("demo", "demo1234");
        PreferencesActivity settings = openSettings();
        SwitchCompat newFollower = find(pushRow(openPushSettings(settings), "New follower"), SwitchCompat.class);
        boolean before = newFollower.isChecked();
        // The down event reaches the switch before its state changes, as a finger on the switch
        // would.
        newFollower.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        newFollower.setChecked(!before);
        settle();

        // Reopening the push screen builds new rows, so the flipped value can only come from the
        // stored setting, not from the old view.
        assertEquals(!before, find(pushRow(openPushSettings(settings), "New follower"), SwitchCompat.class).isChecked());
    }

    @Test
    public void aTouchedRowShowingAnotherSettingSendsNothing() {
        logIn("demo", "demo1234");
        PreferencesActivity settings = openSettings();
        PushNotificationSettingsActivity push = openPushSettings(settings);
        boolean follower = find(pushRow(push, "New follower"), SwitchCompat.class).isChecked();
        SwitchCompat comments = find(pushRow(push, "Comments"), SwitchCompat.class);
        // Comments is first made to differ from New follower, so a value carried over from one row
        // to the other would show up as a change.
        if (comments.isChecked() == follower) {
            comments.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            comments.setChecked(!follower);
            settle();
        }
        push = openPushSettings(settings);
        StickyListHeadersListView list = (StickyListHeadersListView) push.findViewById(android.R.id.list);
        View row = pushRow(push, "New follower");
        // A scroll that starts on the switch, then the list shows Comments in the same row.
        find(row, SwitchCompat.class).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The touched row view is bound again to the position of Comments, the way a recycled view
        // is reused when the list scrolls.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("Comments".equals(((PushNotificationSettingResponse) list.getAdapter().getItem(i)).name)) {
                list.getAdapter().getView(i, row, list.getWrappedList());
            }
        }
        settle();

        // New follower keeps its value, because a touch that began while the row showed another
        // setting must not be sent as a change.
        assertEquals(follower, find(pushRow(openPushSettings(settings), "New follower"), SwitchCompat.class).isChecked());
    }

    @Test
    public void emailIsUpdatedBeforeUnlinkingFacebook() {
        UserResponse user = new UserResponse();
        // The user has a Facebook link and no email address, so removing the link requires an
        // email first.
        user.username = fresh("nomail");
        user.oauth_provider = "facebook";
        user.oauth_uid = fresh("7");
        user.oauth_username = user.username;
        newUserLoggedIn(user);
        PreferencesActivity settings = openSettings();
        ListView list = (ListView) preferences(settings).getView().findViewById(android.R.id.list);
        SwitchCompat facebook = null;
        // The loop stops at the first adapter item that is the Facebook link preference itself,
        // compared by identity.
        for (int i = 0; i < list.getAdapter().getCount() && facebook == null; i++) {
            if (list.getAdapter().getItem(i) == preferences(settings).findPreference(PreferencesActivity.LINK_FACEBOOK_KEY)) {
                facebook = find(list.getAdapter().getView(i, null, list), SwitchCompat.class);
            }
        }
        assertTrue(facebook.isChecked());
        facebook.performClick();
        settle();

        // The dialog is found by its fragment tag, and an address that already belongs to another
        // account is rejected with error_email_exists.
        DialogFragment dialog = (DialogFragment) settings.getFragmentManager().findFragmentByTag("UpdateEmailDialogFragment");
        EditText email = (EditText) dialog.getView().findViewById(R.id.email);
        ((EditText) dialog.getView().findViewById(R.id.password)).setText("secret99");
        email.setText("demo@elladex.test");
        dialog.getView().findViewById(R.id.submit).performClick();
        settle();
        assertEquals(settings.getString(R.string.error_email_exists), email.getError().toString());

        // An address built from the fresh username is not taken, so the second submit succeeds.
        email.setText(user.username + "@elladex.test");
        dialog.getView().findViewById(R.id.submit).performClick();
        settle();
        assertEquals(settings.getString(R.string.profile_update_success), ShadowToast.getTextOfLatestToast());
        // Reading the profile back from the server shows the stored email, no Facebook link, and
        // the switch turned off.
        UserProfileModel kept = fetch(UserProfileRequestBuilder.newBuilder(user.username), UserProfileModel.class);
        assertEquals(user.username + "@elladex.test", kept.email_address);
        assertNull(kept.isLinkedToSocial("facebook"));
        assertFalse(facebook.isChecked());
    }

    @Test
    public void logOutReturnsToTheJoinScreen() {
        logIn("demo", "demo1234");
        PreferencesActivity settings = openSettings();
        // Log-out asks for confirmation, and pressing the positive button of the latest dialog
        // confirms it.
        tapPreference(settings, PreferencesActivity.LOGOUT_KEY);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        assertTrue(settings.isFinishing());
        assertEquals(0, AccountManager.get(settings).getAccountsByType(EllaDexApplication.getAccountType()).length);
        // The launcher is started after log-out, and building it shows it forwards to the join
        // screen now that no account exists.
        Intent launcher = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());
        Robolectric.buildActivity(LauncherActivity.class, launcher).setup();
        settle();
        assertEquals(LoginSignUpProviderActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
