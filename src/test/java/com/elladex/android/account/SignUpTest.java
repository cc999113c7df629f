/*
 * Signs up through the email form, which the join screen shows as a fragment. openSignUpForm
 * reaches the form, fill sets its four fields, and the register button sends the sign-up; the
 * Digits phone check then decides whether an account is stored. Digits.nextResult is static and
 * picks the outcome of the check, so digitsSucceedAgain puts SUCCESS back after every test and a
 * cancelled check cannot carry over. Successful sign-ups are checked in AccountManager, and one
 * test also fetches the new profile back with a profile request.
 */
package com.elladex.android.account;

import android.accounts.AccountManager;
import android.content.Intent;
import android.widget.EditText;

import com.digits.sdk.android.Digits;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.R;
import com.elladex.android.main.account.LoginSignUpProviderActivity;
import com.elladex.android.main.account.signup.SignUpProcessActivity;
import com.elladex.backend.builders.get.UserProfileRequestBuilder;
import com.elladex.backend.models.singletons.UserProfileModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign up with email: the form of the join screen, the phone check (Digits) and the new user. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends AccountTestBase {

    @After
    public void digitsSucceedAgain() {
        Digits.nextResult = Digits.SUCCESS;
    }

    /**
     * Returns the join activity, not the fragment, because the form's fields are found through the
     * activity's findViewById.
     */
    static LoginSignUpProviderActivity openSignUpForm() {
        LoginSignUpProviderActivity join = JoinTest.openJoinScreen();
        join.findViewById(R.id.login_signup_fragment_email_signup_button).performClick();
        settle();
        return join;
    }

    /**
     * Only sets the text. Field errors and the register button's enabled state are expected to
     * follow without a click or a settle, since the bad-fields test reads them straight after
     * fill.
     */
    static void fill(LoginSignUpProviderActivity join, String fullName, String username, String password, String mobile) {
        ((EditText) join.findViewById(R.id.fullname_text)).setText(fullName);
        ((EditText) join.findViewById(R.id.username_text)).setText(username);
        ((EditText) join.findViewById(R.id.password_text)).setText(password);
        ((EditText) join.findViewById(R.id.mobile_text)).setText(mobile);
    }

    private static String error(LoginSignUpProviderActivity join, int id) {
        CharSequence error = ((EditText) join.findViewById(id)).getError();
        // Returns null when the field shows no error, so a test can assert that a field is valid
        // with assertNull.
        return error == null ? null : error.toString();
    }

    @Test
    public void goodFieldsCreateTheUserAndGoOnToTheFirstRunSteps() {
        // nanoTime % 1000000000 leaves at most nine digits after "fan". Reusing a username from an
        // earlier run is unlikely but possible; the server would then report the name as taken
        // instead of creating the user.
        String username = "fan" + System.nanoTime() % 1000000000L;
        LoginSignUpProviderActivity join = openSignUpForm();
        fill(join, "Robin Field", username, "secret99", "+15555550123");
        join.findViewById(R.id.account_signup_register_button).performClick();
        settle();

        // A successful sign-up starts SignUpProcessActivity from the application and finishes the
        // join screen. It also stores an account named after the username.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SignUpProcessActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(join.isFinishing());
        assertEquals(username, AccountManager.get(join).getAccountsByType(EllaDexApplication.getAccountType())[0].name);
        UserProfileModel kept = fetch(UserProfileRequestBuilder.newBuilder(username), UserProfileModel.class);
        assertEquals("Robin Field", kept.full_name);
        // The server makes the names from the full name, as the profile header and edit show them.
        assertEquals("Robin Field", kept.display_name);
        assertEquals("Robin", kept.first_name);
        assertEquals("Field", kept.last_name);
    }

    @Test
    public void aPasswordEndingInASpaceSignsUpAndLogsIn() {
        String username = "fan" + System.nanoTime() % 1000000000L;
        LoginSignUpProviderActivity join = openSignUpForm();
        fill(join, "Robin Field", username, "secret99 ", "+15555550123");
        join.findViewById(R.id.account_signup_register_button).performClick();
        settle();

        assertTrue(join.isFinishing());
        assertEquals(username, AccountManager.get(join).getAccountsByType(EllaDexApplication.getAccountType())[0].name);
    }

    @Test
    public void badFieldsAreRefusedWithTheAppsMessages() {
        LoginSignUpProviderActivity join = openSignUpForm();
        // Each of the first three values is expected to fail its own field's check, and while any
        // field is invalid the register button stays disabled.
        fill(join, "R2 D2", "no spaces", "abc", "");
        assertEquals(join.getString(R.string.validation_errors_invalid_name), error(join, R.id.fullname_text));
        assertEquals(join.getString(R.string.validation_errors_invalid_username), error(join, R.id.username_text));
        assertEquals(join.getString(R.string.validation_errors_invalid_password), error(join, R.id.password_text));
        assertFalse(join.findViewById(R.id.account_signup_register_button).isEnabled());

        // Once every field passes, the username error is cleared and the button is enabled. "demo"
        // passes the form's own check but is already taken on the server, so the taken error
        // appears only after the click and settle.
        fill(join, "Robin Field", "demo", "secret99", "+15555550123");
        assertNull(error(join, R.id.username_text));
        assertTrue(join.findViewById(R.id.account_signup_register_button).isEnabled());
        join.findViewById(R.id.account_signup_register_button).performClick();
        settle();
        assertEquals(join.getString(R.string.validation_error_username_taken), error(join, R.id.username_text));
        assertTrue(join.findViewById(R.id.account_signup_register_button).isEnabled());
    }

    @Test
    public void cancelledPhoneCheckComesBackToTheForm() {
        // Set before the click so that the phone check run on register reports a cancel. The form
        // stays open, the button is enabled again and no account is stored.
        Digits.nextResult = Digits.CANCEL;
        LoginSignUpProviderActivity join = openSignUpForm();
        fill(join, "Robin Field", "fan" + System.nanoTime() % 1000000000L, "secret99", "+15555550123");
        join.findViewById(R.id.account_signup_register_button).performClick();
        settle();

        assertFalse(join.isFinishing());
        assertTrue(join.findViewById(R.id.account_signup_register_button).isEnabled());
        assertEquals(0, AccountManager.get(join).getAccountsByType(EllaDexApplication.getAccountType()).length);
    }
}
