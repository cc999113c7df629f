/*
 * Drives email log-in from the join screen and checks the account manager, the activity result and
 * the next activity started. openLoginScreen clicks the join screen's log-in button, captures the
 * intent started for a result, keeps it in the static loginIntent and builds the log-in activity
 * from it. logInWith types the credentials and presses sign in. rightPasswordReachesHome later
 * passes loginIntent back to the join screen so that screen can match the log-in result. Some
 * tests first register a user on the server through fetch with a sign-up request, using a name
 * from fresh.
 */
package com.elladex.android.account;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elladex.android.EllaDexApplication;
import com.elladex.android.R;
import com.elladex.android.main.OldIndestructibleMainActivity;
import com.elladex.android.main.account.LoginSignUpProviderActivity;
import com.elladex.android.main.account.login.AccountLoginActivity;
import com.elladex.android.main.account.login.BaseAccountLoginActivity;
import com.elladex.android.main.account.signup.SignUpProcessActivity;
import com.elladex.android.main.home.MainActivity;
import com.elladex.backend.builders.post.UserSignUpRequestBuilder;
import com.elladex.backend.models.responses.UserResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in with email from the join screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountTestBase {

    /**
     * Overwritten by every openLoginScreen call, so it only matches the log-in screen that was
     * opened most recently.
     */
    static Intent loginIntent;

    /** The log-in screen as the join screen's log-in button starts it. */
    static AccountLoginActivity openLoginScreen(LoginSignUpProviderActivity join) {
        join.findViewById(R.id.signup_login_fragment_login_button).performClick();
        settle();
        // The join screen starts log-in for a result, and receiveResult needs this exact intent
        // before the join screen will accept the reply.
        loginIntent = shadowOf(join).getNextStartedActivityForResult().intent;
        return open(AccountLoginActivity.class, loginIntent);
    }

    static void logInWith(AccountLoginActivity login, String username, String password) {
        ((EditText) login.findViewById(R.id.usernameTextView)).setText(username);
        ((EditText) login.findViewById(R.id.passwordTextView)).setText(password);
        login.findViewById(R.id.signInButton).performClick();
        settle();
    }

    @Test
    public void rightPasswordReachesHome() {
        LoginSignUpProviderActivity join = JoinTest.openJoinScreen();
        AccountLoginActivity login = openLoginScreen(join);
        logInWith(login, "demo", "demo1234");

        // A correct password finishes the screen with RESULT_OK, and the first account of the
        // app's type is named after the typed username.
        assertTrue(login.isFinishing());
        ShadowActivity result = shadowOf(login);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals("demo", AccountManager.get(login).getAccountsByType(EllaDexApplication.getAccountType())[0].name);
        // The result is handed back to the join screen by hand, as the system would do on return,
        // and after settle the join screen has started the home screen.
        shadowOf(join).receiveResult(loginIntent, result.getResultCode(), result.getResultIntent());
        settle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSignUpFromTheLogInScreenGoesOnWhereTheJoinScreenWasHeading() {
        AccountLoginActivity login = openLoginScreen(JoinTest.openJoinScreen());
        login.findViewById(R.id.signInFacebook).performClick();
        settle();
        // The Facebook sign-in activity itself is never run, and its reply is built here with
        // EXTRA_IS_SIGN_UP set to true.
        Intent facebook = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(facebook, Activity.RESULT_OK, new Intent().putExtra(BaseAccountLoginActivity.EXTRA_IS_SIGN_UP, true));

        // Because of the sign-up flag, the log-in screen starts the sign-up process instead of
        // only finishing.
        Intent process = shadowOf(login).getNextStartedActivity();
        assertEquals(SignUpProcessActivity.class.getName(), process.getComponent().getClassName());
        // The process carries the navigation class the join screen was headed for, which is the
        // class this flow continues to.
        assertEquals(OldIndestructibleMainActivity.class, process.getSerializableExtra("NAVIGATION_CLASS"));
    }

    @Test
    public void fanzonesChosenOnceAreNotAskedForAtTheNextLogIn() {
        // The user is registered directly on the server without choosing fanzones, so the first
        // log-in opens the fanzone chooser.
        UserResponse user = new UserResponse();
        user.username = fresh("fan");
        user.password = "secret99";
        fetch(UserSignUpRequestBuilder.newBuilder(user), UserProfileModel.class);
        AccountLoginActivity login = openLoginScreen(JoinTest.openJoinScreen());
        logInWith(login, user.username, "secret99");
        Intent chooser = shadowOf(login).getNextStartedActivity();
        assertEquals(SignUpProcessActivity.class.getName(), chooser.getComponent().getClassName());
        Activity process = open(SignUpProcessActivity.class, chooser);
        ((View) withText(process.getWindow().getDecorView(), "North City").getParent()).performClick();
        settle();
        process.findViewById(R.id.action_done_fanzone_chooser).performClick();
        settle();

        AccountManager accounts = AccountManager.get(login);
        // Removing the account forces the second log-in to go through the full flow again, while
        // the fanzone choice stays stored on the server.
        accounts.removeAccountExplicitly(accounts.getAccountsByType(EllaDexApplication.getAccountType())[0]);
        login = openLoginScreen(JoinTest.openJoinScreen());
        // Activities started earlier are cleared so that the null check below sees only what the
        // second log-in starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        logInWith(login, user.username, "secret99");
        assertTrue(login.isFinishing());
        // No chooser is started this time, because the user already has fanzones.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aPasswordEndingInASpaceLogsIn() {
        UserResponse user = new UserResponse();
        user.username = fresh("fan");
        // The trailing space is part of the registered password, and the test expects the log-in
        // form to send it without trimming.
        user.password = "secret99 ";
        fetch(UserSignUpRequestBuilder.newBuilder(user), UserProfileModel.class);
        AccountLoginActivity login = openLoginScreen(JoinTest.openJoinScreen());
        logInWith(login, user.username, "secret99 ");

        assertEquals(user.username, AccountManager.get(login).getAccountsByType(EllaDexApplication.getAccountType())[0].name);
    }

    @Test
    public void wrongPasswordShowsTheAppsError() {
        AccountLoginActivity login = openLoginScreen(JoinTest.openJoinScreen());
        logInWith(login, "demo", "not-the-password");

        // A wrong password keeps the screen open, puts the app's wrong-password string on the
        // password field, leaves sign in enabled and adds no account.
        assertFalse(login.isFinishing());
        assertEquals(login.getString(R.string.auth_error_wrong_password),
                ((EditText) login.findViewById(R.id.passwordTextView)).getError().toString());
        assertTrue(login.findViewById(R.id.signInButton).isEnabled());
        assertEquals(0, AccountManager.get(login).getAccountsByType(EllaDexApplication.getAccountType()).length);
    }
}
