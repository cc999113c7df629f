/*
 * Runs a Facebook login or sign-up inside an account-login activity. onCreate starts the Facebook
 * session, and loginSuccess then checks the user's provider id on the server. An existing account
 * goes straight to loginViaThirdParty; a new one fetches a username suggestion and opens
 * SignupFragment prefilled with it. The signUp flag set by that check decides whether a Facebook
 * failure is logged as a failed login. Each request error listener shows a toast, records an error
 * count and closes the activity, and activity results are passed on to FacebookHelper so it can
 * finish its own flow.
 */
package com.elladex.android.main.account.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.main.account.signup.SignupFragment;
import com.elladex.android.utils.AmazonUtils;
import com.elladex.android.utils.ScreenUtils;
import com.elladex.backend.builders.get.SuggestUsernameRequestBuilder;
import com.elladex.backend.builders.get.UserExistsRequestBuilder;
import com.elladex.backend.models.responses.AuthResponse;
import com.elladex.backend.models.responses.ErrorResponse;
import com.elladex.backend.models.responses.UserExistsResponse;
import com.elladex.backend.models.responses.UserResponse;
import com.elladex.backend.models.responses.UsernameSuggestionsResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.utils.FacebookHelper;

public class AccountLoginSignUpFacebookActivity extends BaseAccountLoginActivity implements FacebookHelper.FacebookListener, SignupFragment.FacebookSignUpCallback {
    public static final String TAG = AccountLoginSignUpFacebookActivity.class.getCanonicalName();

    private FacebookHelper facebookHelper;

    /**
     * This is the second step after loginSuccess. The answer sets signUp before either branch
     * runs, so later callbacks and analytics know which path is active.
     */
    private Response.Listener userExistListener = new Response.Listener<UserExistsResponse>() {
        @Override
        public void onResponse(UserExistsResponse userExistsResponse) {
            if (userExistsResponse.exists) {
                signUp = false;
                loginViaThirdParty();
            } else {
                signUp = true;
                suggestUsername(userResponse);
            }
        }
    };
    private Response.ErrorListener userExistErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            accountLoginCircleAnimation.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.facebook_error), Toast.LENGTH_SHORT).show();
            setErrorCount();
            finish();
        }
    };

    private Response.Listener suggestListener = new Response.Listener<UsernameSuggestionsResponse>() {
        @Override
        public void onResponse(UsernameSuggestionsResponse usernameSuggestionsResponse) {
            // With no suggestions the method returns without showing the sign-up form or hiding
            // the progress animation. Otherwise the first suggestion overwrites the username; for
            // example, suggestions ["a1", "a2"] give "a1".
            if (usernameSuggestionsResponse.mSuggestions == null || usernameSuggestionsResponse.mSuggestions.isEmpty()) {
                return;
            }
            userResponse.username = usernameSuggestionsResponse.mSuggestions.get(0);
            showSignUpFragment();
        }
    };
    private Response.ErrorListener suggestErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            accountLoginCircleAnimation.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.facebook_error), Toast.LENGTH_SHORT).show();
            setErrorCount();
            finish();
        }
    };

    private Response.Listener registerListener = new Response.Listener<UserProfileModel>() {
        @Override
        public void onResponse(UserProfileModel userProfileModel) {
            // The new id is copied into userResponse first, so the registration analytics and the
            // following third-party login work with the registered account.
            userResponse.id = userProfileModel.id;
            accountLoginCircleAnimation.setVisibility(View.GONE);
            UserProfileModel.getInstance().setInstance(userProfileModel);
            signupSuccessAnalytics();
            loginViaThirdParty();
            AmazonUtils.notifyNewLogin();
        }
    };

    private Response.ErrorListener registerErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            accountLoginCircleAnimation.setVisibility(View.GONE);
            // Only ErrorResponse carries a server code and message. Other Volley errors skip the
            // toast and the analytics, and just record the error and close.
            if (volleyError instanceof ErrorResponse) {
                int errorCode = ((ErrorResponse) volleyError).errorCode;
                String errorMessage = ((ErrorResponse) volleyError).error;
                // A code of 0 or 400 with the message EMAIL_IN_USE gets the email-taken toast.
                // Every other combination gets the generic Facebook error.
                if (errorCode == 0 || errorCode == 400) {
                    if (errorMessage.equals("EMAIL_IN_USE")) {
                        Toast.makeText(getApplicationContext(), getString(R.string.email_already_used_register_with_facebook), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.facebook_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.facebook_error), Toast.LENGTH_SHORT).show();
                }
                MixpanelAnalyticsProvider.userRegisteredFail(errorMessage, "facebook");
            }
            setErrorCount();
            finish();
        }
    };

    private void showSignUpFragment() {
        // Replaces the main content with the prefilled sign-up form and adds it to the back stack
        // under SignupFragment.TAG.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fadein, R.anim.fadeout, R.anim.fadein, R.anim.fadeout)
                .replace(R.id.mainContent, SignupFragment.newInstance(userResponse), SignupFragment.TAG)
                .addToBackStack(SignupFragment.TAG).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_signup_provider_activity);
        // The SIGNUP extra only changes the title; the same flow serves both login and sign-up.
        if (getIntent() != null && getIntent().hasExtra("SIGNUP")) {
            setTitle(R.string.signup_button_facebook_text);
        }
        statusTextView.setText(R.string.login_waiting_for_facebook_text);
        // The animation stays invisible until Facebook reports back through loginSuccess or
        // onActivityResult.
        accountLoginCircleAnimation.setVisibility(View.INVISIBLE);
        startFacebookSession();
    }

    private void startFacebookSession() {
        facebookHelper = new FacebookHelper(this, this);
        facebookHelper.login();
    }

    @Override
    protected void addSuccessToIntent(Intent success, String access_token, String username,
                                      String password) {
        // A null username falls back to first name plus last name with no separator; for example,
        // "A" and "B" give "AB".
        super.addSuccessToIntent(success, access_token,
                username == null ? userResponse.first_name + userResponse.last_name : username,
                password);
    }

    @Override
    protected void linkOAuthThenFinish(Intent data) {
        // Sets the OK result with the given data and logs the connect success. This override sends
        // no request and does not finish the activity.
        setResult(RESULT_OK, data);
        MixpanelAnalyticsProvider.clickedToConnectOnSocialNetworksSuccess("Registration", "Splash", "facebook");
    }

    @Override
    protected void onLoginError(String error, int errorCode) {
        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
        MixpanelAnalyticsProvider.clickedToConnectOnSocialNetworksFail("Registration", "Splash", error, "facebook");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending Facebook requests are cancelled whenever the activity leaves the foreground.
        facebookHelper.cancelPending();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress animation is shown for every result, before the branches below run.
        accountLoginCircleAnimation.setVisibility(View.VISIBLE);
        // Request code 0 is handled here: OK sets the result, and anything else closes the
        // activity. Every result, code 0 included, still goes to FacebookHelper afterwards.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                linkOAuthThenFinish(data);
            } else {
                finish();
            }
        }
        facebookHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void loginFailed() {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.facebook_connection_error), Toast.LENGTH_LONG).show();
        // A failure during sign-up is not logged as a failed login.
        if (!signUp) {
            MixpanelAnalyticsProvider.userLoggedIn(false, "facebook", getResources().getString(R.string.facebook_connection_error));
        }
        setErrorCount();
        finish();
    }

    @Override
    public void inProgress() {
    }

    @Override
    public void loginSuccess(UserResponse userResponse) {
        this.userResponse = userResponse;
        if (this.userResponse != null) {
            // The password is cleared before the profile is used any further.
            this.userResponse.password = null;
            accountLoginCircleAnimation.setVisibility(View.VISIBLE);
            statusTextView.setText(getResources().getString(R.string.login_facebook_waiting_check_username_text));
            userExist(this.userResponse);
        } else {
            finish();
        }
    }

    @Override
    public void verified() {

    }

    private void userExist(UserResponse userResponse) {
        // The existence check uses the Facebook user id and the provider name, not the email.
        UserExistsRequestBuilder.newThirdPartyBuilder(userResponse.oauth_uid, "facebook")
                .setResponseListener(userExistListener, UserExistsResponse.class)
                .setErrorListener(userExistErrorListener)
                .setTag(TAG).build().execute();
    }

    private void suggestUsername(UserResponse userResponse) {
        SuggestUsernameRequestBuilder.newBuilder(userResponse.first_name, userResponse.last_name)
                .setResponseListener(suggestListener, UsernameSuggestionsResponse.class)
                .setErrorListener(suggestErrorListener)
                .setTag(TAG).build().execute();
    }

    private void signupSuccessAnalytics() {
        // AppsFlyer tracking is skipped in debug builds, but the registration analytics event is
        // sent in both.
        if (!EllaDexApplication.getInstance().isDebug()) {
            AppsFlyerLib.sendTrackingWithEvent(this, "registration", userResponse.oauth_provider);
        }
        MixpanelAnalyticsProvider.userRegisteredSuccess(userResponse);
    }

    @Override
    public void onFacebookLoginSuccess(AuthResponse authResponse) {
        finishLoginProcess(authResponse);
    }

    @Override
    public void onBack() {
        finish();
        ScreenUtils.hideKeyboard(this);
    }

    /**
     * Does not call super, so back closes the whole activity even when SignupFragment is on the
     * back stack. onBack from the fragment behaves the same way.
     */
    @Override
    public void onBackPressed() {
        finish();
        ScreenUtils.hideKeyboard(this);
    }
}
