/*
 * Reads the navigation target from the launching intent and routes the three join paths. Login and
 * Facebook sign-up run as activities for result, while email sign-up swaps a SignupFragment into
 * the same container. On an OK result, a fresh sign-up goes to SignUpProcessActivity with the
 * stored target, and a login started directly goes to the target itself. The activity then
 * finishes with RESULT_OK; any other result leaves the user here.
 */
package com.elladex.android.main.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elladex.android.R;
import com.elladex.android.main.AppCompatBaseActivity;
import com.elladex.android.main.account.login.AccountLoginActivity;
import com.elladex.android.main.account.login.AccountLoginSignUpFacebookActivity;
import com.elladex.android.main.account.login.BaseAccountLoginActivity;
import com.elladex.android.main.account.signup.SignUpProcessActivity;
import com.elladex.android.main.account.signup.SignupFragment;
import com.elladex.android.utils.LaunchActivityUtils;

/**
 * Join screen for a logged out user: log in, sign up with Facebook or sign up with email. The
 * navigation extras it was started with are passed on to the login screen and the sign-up steps.
 */
public class LoginSignUpProviderActivity extends AppCompatBaseActivity implements
        LoginSignUpProviderFragment.NavigationCallback, SignupFragment.NormalSignUpCallback {

    /**
     * The two request codes tell onActivityResult which flow returned.
     */
    private static final int REQUEST_LOGIN = 0;
    private static final int REQUEST_FACEBOOK_SIGNUP = 1;

    private Class navigateToClass;
    private int navigateToId;
    private int itemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_signup_provider_activity);

        // Missing extras leave the class null and both ids 0; they are passed on unchanged.
        navigateToClass = (Class) getIntent().getSerializableExtra(LaunchActivityUtils.NAVIGATION_CLASS);
        navigateToId = getIntent().getIntExtra(LaunchActivityUtils.NAVIGATION_ID, 0);
        itemId = getIntent().getIntExtra(LaunchActivityUtils.ITEM_ID, 0);

        // On recreation the fragment manager restores the existing fragment, and skipping this
        // block also stops the login screen from opening a second time.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.mainContent, LoginSignUpProviderFragment.newInstance(), LoginSignUpProviderFragment.TAG)
                    .commit();
            // "type" 0 opens the login mode: the login screen is shown straight away.
            if (getIntent().getIntExtra("type", -1) == 0) {
                loginClicked();
            }
        }
    }

    @Override
    public void loginClicked() {
        Intent intent = new Intent(this, AccountLoginActivity.class);
        // Copies every extra of the launching intent onto the login intent, including the
        // navigation target and the type flag.
        intent.putExtras(getIntent());
        startActivityForResult(intent, REQUEST_LOGIN);
    }

    @Override
    public void facebookSignupClicked() {
        Intent intent = new Intent(this, AccountLoginSignUpFacebookActivity.class);
        // Only the sign-up flag is sent; the navigation extras stay here and are used when the
        // result arrives.
        intent.putExtra(BaseAccountLoginActivity.SIGNUP, true);
        startActivityForResult(intent, REQUEST_FACEBOOK_SIGNUP);
    }

    @Override
    public void emailSignupClicked() {
        // Added to the back stack, so Back returns to the provider choices; the same fade pair
        // runs on entry and on pop.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fadein, R.anim.fadeout, R.anim.fadein, R.anim.fadeout)
                .replace(R.id.mainContent, SignupFragment.newInstance(), SignupFragment.TAG)
                .addToBackStack(SignupFragment.TAG).commit();
    }

    @Override
    public void userSignedUpByEmailSuccesfully() {
        // A new user goes on to the first-run steps.
        startActivity(SignUpProcessActivity.getIntent(this, navigateToClass, navigateToId, itemId));
        // Tells a caller waiting on this activity that the user joined.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed login or sign-up keeps the user on this screen.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A missing EXTRA_IS_SIGN_UP counts as a sign-up. An explicit false takes the else branch,
        // the same as a login.
        if (requestCode == REQUEST_FACEBOOK_SIGNUP && data != null
                && data.getBooleanExtra(BaseAccountLoginActivity.EXTRA_IS_SIGN_UP, true)) {
            startActivity(SignUpProcessActivity.getIntent(this, navigateToClass, navigateToId, itemId));
        } else if (getCallingActivity() == null) {
            // Nobody waits for the result, so the app goes on to where the user was heading.
            LaunchActivityUtils.launchActivity(this, navigateToClass, navigateToId, itemId);
        }
        setResult(Activity.RESULT_OK);
        finish();
    }
}
