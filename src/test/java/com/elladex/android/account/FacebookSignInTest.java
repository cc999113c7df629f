package com.elladex.android.account;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elladex.android.EllaDexApplication;
import com.elladex.android.R;
import com.elladex.android.main.account.LoginSignUpProviderActivity;
import com.elladex.android.main.account.login.AccountLoginSignUpFacebookActivity;
import com.elladex.android.main.account.signup.SignUpProcessActivity;
import com.elladex.backend.builders.get.UserExistsRequestBuilder;
import com.elladex.backend.models.responses.GraphUser;
import com.elladex.backend.models.responses.UserExistsResponse;
import com.elladex.backend.models.responses.UserResponse;
import com.facebook.FacebookActivity;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Facebook sign-in from the join screen. The SDK's log-in (FacebookActivity) can't reach Facebook:
 * its cancel comes back as the activity result the SDK reads, and its success reaches the app's
 * FacebookListener with the Graph "me" user, as FacebookHelper hands it on.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookSignInTest extends AccountTestBase {

    /**
     * Holds the intent that the join screen started for a result, so that the success test can
     * return the Facebook screen's result to the join screen under that same request.
     */
    private Intent facebookIntent;

    private AccountLoginSignUpFacebookActivity openFacebookSignIn(LoginSignUpProviderActivity join) {
        join.findViewById(R.id.login_signup_fragment_facebook_signup_button).performClick();
        settle();
        // Robolectric only records the start, so the recorded intent is opened here as a real
        // activity to run the Facebook sign-in screen.
        facebookIntent = shadowOf(join).getNextStartedActivityForResult().intent;
        return open(AccountLoginSignUpFacebookActivity.class, facebookIntent);
    }

    @Test
    public void newFacebookUserSignsUpAtTheStandIn() throws Exception {
        // The suffix makes the Facebook id, email and username new on each run, so sign-up isn't
        // refused as a repeat; with n = 42 the id is "900000000042".
        long n = System.nanoTime() % 1000000000L;
        LoginSignUpProviderActivity join = JoinTest.openJoinScreen();
        AccountLoginSignUpFacebookActivity facebook = openFacebookSignIn(join);
        // The Facebook screen's first step is to start the SDK's FacebookActivity for a result;
        // only the start is checked, and that activity is never run.
        assertEquals(FacebookActivity.class.getName(),
                shadowOf(facebook).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Built with Jackson from JSON shaped like the Graph "me" answer, so GraphUser's own field
        // mapping is used.
        GraphUser me = new ObjectMapper().readValue("{\"id\":\"" + (900000000000L + n) + "\",\"first_name\":\"Ann\","
                + "\"last_name\":\"Lee\",\"email\":\"ann" + n + "@fb.test\",\"gender\":\"female\"}", GraphUser.class);
        // Stands in for the SDK's success callback, with a token made unique by the same suffix.
        facebook.loginSuccess(new UserResponse(me, "fb-token-" + n));
        settle();
        ((EditText) facebook.findViewById(R.id.username_text)).setText("ann" + n);
        ((EditText) facebook.findViewById(R.id.mobile_text)).setText("+15555550124");
        facebook.findViewById(R.id.account_signup_register_button).performClick();
        settle();

        assertTrue(facebook.isFinishing());
        ShadowActivity result = shadowOf(facebook);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        // Index 0 assumes that this sign-up made the only account of the app's type.
        assertEquals("ann" + n, AccountManager.get(facebook).getAccountsByType(EllaDexApplication.getAccountType())[0].name);
        assertTrue(fetch(UserExistsRequestBuilder.newThirdPartyBuilder(me.getId(), "facebook"), UserExistsResponse.class).exists);
        // Does what the framework does when the Facebook screen finishes: hands its result back to
        // the join screen under the request that started it.
        shadowOf(join).receiveResult(facebookIntent, result.getResultCode(), result.getResultIntent());
        settle();
        assertEquals(SignUpProcessActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledFacebookLogInComesBack() {
        LoginSignUpProviderActivity join = JoinTest.openJoinScreen();
        AccountLoginSignUpFacebookActivity facebook = openFacebookSignIn(join);
        // This is the SDK log-in intent; answering it with RESULT_CANCELED and no data is how the
        // SDK reports a cancel.
        Intent login = shadowOf(facebook).getNextStartedActivityForResult().intent;
        shadowOf(facebook).receiveResult(login, Activity.RESULT_CANCELED, null);
        settle();

        assertTrue(facebook.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(facebook).getResultCode());
        assertEquals(facebook.getString(R.string.facebook_connection_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, AccountManager.get(facebook).getAccountsByType(EllaDexApplication.getAccountType()).length);
        // A cancel only closes the Facebook screen, so the join screen stays open for another try.
        assertFalse(join.isFinishing());
    }
}
