package com.elladex.android.account;

import com.elladex.android.AppTestBase;
import com.elladex.android.main.preferences.PreferencesActivity;
import com.elladex.android.utils.ContentPathUtils;
import com.elladex.backend.builders.post.UserSignUpRequestBuilder;
import com.elladex.backend.models.responses.UserResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceFragment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import static org.robolectric.Shadows.shadowOf;

/**
 * The account tests run the Facebook SDK, whose own background calls (install and app events)
 * go out over https: they are sent to the stand-in as a proxy, which refuses them, so that no
 * outside host is reached.
 */
public abstract class AccountTestBase extends AppTestBase {

    @BeforeClass
    public static void noOutsideHttps() {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "8765");
    }

    /** The device: no Google Play services; the manifest's INTERNET permission granted at install. */
    @Before
    public void device() {
        // Binding to the advertising-id service fails, as on a device without Play services.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // Robolectric grants no permission by itself; the SDK's network calls check this one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
    }

    /** Crouton keeps its queue in a static: one left from a test would hold back the next test's. */
    @After
    public void clearCroutons() {
        Crouton.cancelAllCroutons();
    }

    /** Whether a text view of the activity's window (a crouton among them) shows the text. */
    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // isShown also needs every ancestor visible, so text in a hidden layout does not count.
        // The text must match exactly.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return true;
        }
        // A depth-first search. For a view that is not a group the condition fails at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** A new user of the stand-in, made with the app's sign-up request, then logged in. */
    static Account newUserLoggedIn(UserResponse user) {
        // Overwrites any password the caller set, so the log-in below always uses the same known
        // one.
        user.password = "secret99";
        fetch(UserSignUpRequestBuilder.newBuilder(user), UserProfileModel.class);
        return logIn(user.username, user.password);
    }

    static String fresh(String prefix) {
        // Keeps at most 9 digits, e.g. "edit123456789", so names differ between runs against the
        // same server data.
        return prefix + System.nanoTime() % 1000000000L;
    }

    /** Settings, as the app opens them for the content path "settings" (a push or a link). */
    static PreferencesActivity openSettings() {
        Intent intent = ContentPathUtils.getContentPathIntent(RuntimeEnvironment.getApplication(), "settings", false);
        return open(PreferencesActivity.class, intent);
    }

    /** Taps the settings row of the preference with this key. */
    static void tapPreference(PreferencesActivity settings, String key) {
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(com.elladex.android.R.id.content);
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Compared by identity: the adapter's items are the fragment's Preference objects
            // themselves.
            if (adapter.getItem(i) == fragment.findPreference(key)) {
                // Goes through the list's item-click path, as a tap on the row would.
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                settle();
                return;
            }
        }
        // Reached when no row holds that key, for example a key the settings screen has hidden.
        throw new AssertionError("no row " + key);
    }
}
