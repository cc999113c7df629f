/*
 * Drives the app's entry path under Robolectric: the launcher is built and settled, and the join
 * screen it starts is what each test then clicks through. One test checks that each of the three
 * join buttons opens its own screen or fragment. The other two install a package, named by a
 * string resource, so that the join screen shows a server chooser, then check the chooser's label
 * and the application's API host. The tests share the Robolectric application, its package manager
 * and its default preferences, so anything the join screen must see is set on them before
 * openJoinScreen runs.
 */
package com.elladex.android.account;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.widget.Button;

import com.elladex.android.EllaDexApplication;
import com.elladex.android.R;
import com.elladex.android.main.account.LoginSignUpProviderActivity;
import com.elladex.android.main.account.login.AccountLoginActivity;
import com.elladex.android.main.account.login.AccountLoginSignUpFacebookActivity;
import com.elladex.android.main.account.signup.SignupFragment;
import com.elladex.android.main.launcher.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choose how to join: the join screen the launcher opens for a logged-out user. */
@RunWith(RobolectricTestRunner.class)
public class JoinTest extends AccountTestBase {

    /** The join screen as the launcher starts it for a logged-out user. */
    static LoginSignUpProviderActivity openJoinScreen() {
        // setup() runs create, start and resume. The join screen is therefore reached through
        // whatever routing the launcher does for a logged-out user, rather than being built
        // directly.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        settle();
        return next(LoginSignUpProviderActivity.class);
    }

    @Test
    public void eachWayToJoinOpensItsScreen() {
        LoginSignUpProviderActivity join = openJoinScreen();

        // The log-in and Facebook buttons start activities for a result. Each is checked with
        // getNextStartedActivityForResult, which takes the next queued intent, so the two clicks
        // are checked in order, each against its own intent.
        join.findViewById(R.id.signup_login_fragment_login_button).performClick();
        settle();
        assertEquals(AccountLoginActivity.class.getName(),
                shadowOf(join).getNextStartedActivityForResult().intent.getComponent().getClassName());

        join.findViewById(R.id.login_signup_fragment_facebook_signup_button).performClick();
        settle();
        assertEquals(AccountLoginSignUpFacebookActivity.class.getName(),
                shadowOf(join).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The email button starts no activity; the SignupFragment appears on this same screen. The
        // test finds the fragment by its tag and checks that its register button is now in the
        // view tree.
        join.findViewById(R.id.login_signup_fragment_email_signup_button).performClick();
        settle();
        assertNotNull(join.getSupportFragmentManager().findFragmentByTag(SignupFragment.TAG));
        assertNotNull(join.findViewById(R.id.account_signup_register_button));
    }

    @Test
    public void serverChooserSwitchesTheApiHost() {
        // The chooser is offered when the package named by fake_app_package is installed.
        PackageInfo fake = new PackageInfo();
        // The package is installed before the launcher is built, so the join screen that
        // openJoinScreen creates already sees it.
        fake.packageName = RuntimeEnvironment.getApplication().getString(R.string.fake_app_package);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(fake);
        LoginSignUpProviderActivity join = openJoinScreen();
        // names and values are parallel arrays: picking item 1 is expected to set the API URL to
        // values[1] and the host name to names[1].
        String[] names = join.getResources().getStringArray(R.array.server_names);
        String[] values = join.getResources().getStringArray(R.array.server_values);

        Button chooser = (Button) join.findViewById(R.id.env_button);
        // The label holds the current host name in square brackets, with a space inside each
        // bracket. With nothing chosen yet, it shows names[0].
        assertTrue(chooser.getText().toString().contains("[ " + names[0] + " ]"));
        chooser.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // clickOnItem(1) picks the second entry in the dialog's list, so server_names needs at
        // least two entries. settle lets the choice reach the application and the button before
        // either is read.
        shadowOf(dialog).clickOnItem(1);
        settle();

        assertEquals(values[1], EllaDexApplication.getInstance().getAPIurl());
        assertEquals(names[1], EllaDexApplication.getInstance().getAPIHostName());
        assertTrue(chooser.getText().toString().contains("[ " + names[1] + " ]"));
    }

    /** A host that an earlier build's chooser stored, and this build no longer lists. */
    @Test
    public void serverNoLongerListedFallsBackToTheDefaultName() {
        PackageInfo fake = new PackageInfo();
        fake.packageName = RuntimeEnvironment.getApplication().getString(R.string.fake_app_package);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(fake);
        // The URL stored under "prefsServer" matches no entry of server_values, so the label is
        // expected to fall back to names[0]. apply() updates the in-memory preferences at once, so
        // the launcher built next reads the value.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("prefsServer", "http://127.0.0.1:8765/old/api").apply();
        LoginSignUpProviderActivity join = openJoinScreen();
        String[] names = join.getResources().getStringArray(R.array.server_names);

        Button chooser = (Button) join.findViewById(R.id.env_button);
        assertTrue(chooser.getText().toString().contains("[ " + names[0] + " ]"));
    }
}
