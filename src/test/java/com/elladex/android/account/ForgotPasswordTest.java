/*
 * Checks the two ways to ask for a password reset and that each shows exactly one of the two
 * result strings. The log-in screen's inline reset form is given a known address and must show the
 * success text. The standalone forgot-password screen is given an unknown address and must show
 * the failure text. In both tests the address is typed, the send button is pressed and settle runs
 * before the screen text is checked.
 */
package com.elladex.android.account;

import android.widget.EditText;

import com.elladex.android.R;
import com.elladex.android.main.account.login.AccountForgotPasswordActivity;
import com.elladex.android.main.account.login.AccountLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Forgot password: the request reaches the stand-in, which knows the address or not. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest extends AccountTestBase {

    @Test
    public void knownAddressIsConfirmedOnTheLoginScreen() {
        // The log-in screen is reached through the join screen, so it is built from the same
        // intent the join screen starts.
        AccountLoginActivity login = LoginTest.openLoginScreen(JoinTest.openJoinScreen());
        login.findViewById(R.id.forgotPasswordButton).performClick();
        // Pressing forgot password swaps the email log-in form for the reset form inside the same
        // activity, and these two visibility checks pin that swap.
        assertTrue(login.findViewById(R.id.layout_login_email_forgot_password).isShown());
        assertFalse(login.findViewById(R.id.layout_login_email).isShown());

        ((EditText) login.findViewById(R.id.usernamePasswordRestTextView)).setText("demo@elladex.test");
        login.findViewById(R.id.resetPasswordButton).performClick();
        settle();
        // Checking that the failure text is absent as well rules out both messages being shown at
        // once.
        assertFalse(shows(login, login.getString(R.string.forgot_password_failure)));
        assertTrue(shows(login, login.getString(R.string.forgot_password_success)));
    }

    @Test
    public void unknownAddressIsRefused() {
        // This screen is built on its own rather than reached through the log-in screen, and it
        // uses different view ids for the field and the send button.
        AccountForgotPasswordActivity screen = Robolectric.buildActivity(AccountForgotPasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.email)).setText("nobody@elladex.test");
        screen.findViewById(R.id.r2_account_forgot_password_send).performClick();
        settle();
        assertTrue(shows(screen, screen.getString(R.string.forgot_password_failure)));
        assertFalse(shows(screen, screen.getString(R.string.forgot_password_success)));
    }
}
