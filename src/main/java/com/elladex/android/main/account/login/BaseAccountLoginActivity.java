/*
 * Handles account sign-in for subclasses. It sends either typed credentials (login) or a
 * third-party profile (loginViaThirdParty), and both successes meet in finishLoginProcess. That
 * method puts the token and credentials into an Intent, stores the account through AccountManager,
 * sets the authenticator result and starts a profile sync. Completion is detected by a
 * ContentObserver on the user profile URI, registered in onStart and removed in onStop: when the
 * profile changes, the observer logs success and either shows the username dialog or finishes.
 * Failures go through onLoginError, which counts them across launches and offers a contact dialog
 * once the count reaches three.
 */
package com.elladex.android.main.account.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.appevents.AppEventsLogger;
import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.main.account.signup.SignUpProcessActivity;
import com.elladex.android.main.home.MainActivity;
import com.elladex.android.services.userprofile.UserProfileContentProvider;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.SyncUtils;
import com.elladex.backend.builders.get.UserFlagExistsRequestBuilder;
import com.elladex.backend.builders.post.AuthRequestBuilder;
import com.elladex.backend.builders.post.UserThirdPartyRequestBuilder;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.AuthResponse;
import com.elladex.backend.models.responses.ErrorResponse;
import com.elladex.backend.models.responses.UserFlagExistsResponse;
import com.elladex.backend.models.responses.UserResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

public abstract class BaseAccountLoginActivity extends AccountAuthenticatorActivity {

    /**
     * Also used as the Volley request tag for the auth, third-party and flag requests sent from
     * here.
     */
    private static final String TAG = "BaseAccountLoginActivity";
    /**
     * Intent extra read in onCreate to seed errorCount, so a relaunched screen keeps counting
     * earlier failures.
     */
    public static final String ERROR_COUNT = "ERROR_COUNT";

    /**
     * Set to true on the result data in onActivityResult before that data is passed to
     * finishLogin.
     */
    public static final String NEW_USER = "NEW_USER";
    /**
     * Only the presence of this extra matters: it turns on sign-up mode, which skips the
     * failed-login analytics calls.
     */
    public static final String SIGNUP = "SIGNUP";

    /**
     * Token type under which finishLogin stores the access token on a newly added account.
     */
    private static final String mAuthTokenType = "FullAccess";

    protected TextView statusTextView;
    protected ProgressBar accountLoginCircleAnimation;

    private AccountManager mAccountManager;
    protected boolean isReadyToReturn;

    public static final String EXTRA_USER_RESPONSE = "user_response";

    /**
     * Credentials and oauth provider of the current attempt. It stays null until login or a
     * subclass sets it, and the observer, the error handler and startSingupWithSocial all read it.
     */
    protected UserResponse userResponse;

    /**
     * Boolean extra on the success Intent telling the receiver whether this run was a sign-up.
     */
    public static final String EXTRA_IS_SIGN_UP = BaseAccountLoginActivity.class.getName() + ".IS_SIGN_UP";

    protected boolean signUp;

    /**
     * Replaced in every onStart and unregistered in onStop, so profile changes are only observed
     * while the activity is started.
     */
    private UserProfileObserver observer;

    /**
     * Name of the backend user flag checked after login; if it does not exist, the sign-up process
     * activity is started.
     */
    private static final String FANZONES_SELECTED = "FanzonesSelected";

    /**
     * Shared by both login paths, so a success from either one ends in finishLoginProcess.
     */
    private Response.Listener<AuthResponse> loginListener = new Response.Listener<AuthResponse>() {
        @Override
        public void onResponse(AuthResponse response) {
            finishLoginProcess(response);
        }
    };

    /**
     * Runs on a successful auth response. userResponse must already be set by login() or by a
     * subclass before loginViaThirdParty(). If building the extras throws, the error path runs
     * and finishLogin and linkOAuthThenFinish are skipped.
     */
    protected void finishLoginProcess(AuthResponse response) {
        Intent intent = new Intent();
        String access_token = response.accessToken;

        try {
            addSuccessToIntent(intent, access_token, userResponse.username, userResponse.password);
        } catch (Exception e) {
            // Whatever the exception was, the failure is reported as "invalid_grant". The method
            // label comes from the subclass type: AccountLoginActivity gives email, the Facebook
            // activity gives facebook, and anything else gives twitter.
            String err = "invalid_grant";
            if (!signUp)
                MixpanelAnalyticsProvider.userLoggedIn(false, this instanceof AccountLoginActivity ? "email" : this instanceof AccountLoginSignUpFacebookActivity ? "facebook" : "twitter", err);
            onLoginError(e.toString(), err, 0);
            return;
        }
        // The account is stored by finishLogin before the subclass hook receives the same Intent.
        intent.putExtra(EXTRA_IS_SIGN_UP, signUp);
        finishLogin(intent);
        linkOAuthThenFinish(intent);
    }

    /**
     * Failures since the last reset. It starts at the ERROR_COUNT extra or 0, showErrorPopup adds
     * one per call, and it goes back to 0 once the contact dialog is shown.
     */
    private int errorCount;

    @Override
    protected void onCreate(Bundle savedInstance) {
        if (getIntent() != null && getIntent().hasExtra(ERROR_COUNT)) {
            errorCount = getIntent().getIntExtra(ERROR_COUNT, 0);
        }

        super.onCreate(savedInstance);

        // has to be executed after onCreate since it overwrites pending transition
        overridePendingTransition(R.anim.fadein, R.anim.no_movement);
        // Window features must be requested before setContentView, so this runs ahead of initView.
        requestWindowFeatures();
        mAccountManager = AccountManager.get(getBaseContext());
        signUp = getIntent().hasExtra(SIGNUP);
        initView();
    }

    /**
     * Subclasses may override this to request other window features; it still runs before the
     * layout is set.
     */
    protected void requestWindowFeatures() {
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
    }

    /**
     * Subclass layouts may lack these views, which is why the status and animation helpers check
     * them for null.
     */
    public void initView() {
        setContentView(R.layout.account_login_base_activity);

        statusTextView = (TextView) findViewById(R.id.accountLoginStatusTextView);
        accountLoginCircleAnimation = (ProgressBar) findViewById(R.id.accountLoginCircleAnimation);
    }

    protected void startForgotPasswordActivity() {
        startActivity(new Intent(this, AccountForgotPasswordActivity.class));
    }

    /**
     * The username is trimmed but the password is not, so " bob " is sent and stored as "bob".
     * Both are kept in userResponse so finishLoginProcess can put them into the account Intent.
     */
    protected void login(String username, String password) {
        userResponse = new UserResponse();
        userResponse.username = username.trim();
        userResponse.password = password;

        AuthRequestBuilder.newBuilder(userResponse.username, userResponse.password)
                .setResponseListener(loginListener, AuthResponse.class)
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (!signUp)
                            logLoginFailure(error);

                        // An ErrorResponse carries the backend's own error string; any other
                        // Volley error falls back to its toString().
                        if (error instanceof ErrorResponse) {
                            onLoginError(
                                    ErrorUtils.getVolleyErrorJson(error),
                                    ((ErrorResponse) error).error,
                                    ErrorUtils.getVolleyErrorCode(error));
                        } else {
                            onLoginError(
                                    ErrorUtils.getVolleyErrorJson(error),
                                    error.toString(),
                                    ErrorUtils.getVolleyErrorCode(error));
                        }
                    }
                })
                .setTag(TAG)
                .build()
                .execute();
    }

    /**
     * "isAddingNewAccount" is always true here, so Intents built by this method always take the
     * add-account branch in finishLogin.
     */
    protected void addSuccessToIntent(Intent intent, String access_token, String username, String password) {
        intent.putExtra(AccountManager.KEY_AUTHTOKEN, access_token);
        intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, username);
        intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, EllaDexApplication.getAccountType());
        intent.putExtra("isAddingNewAccount", true);
        intent.putExtra(AccountManager.KEY_PASSWORD, password);
    }

    /**
     * Also called from onActivityResult with data from another activity. If that data lacks
     * "isAddingNewAccount", only the password of the existing account is updated and no token is
     * stored.
     */
    protected void finishLogin(Intent intent) {
        String accountName = intent.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        String accountPassword = intent.getStringExtra(AccountManager.KEY_PASSWORD);
        String accountType = intent.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE);
        final Account account = new Account(accountName, accountType);

        Boolean addingNew = intent.getBooleanExtra("isAddingNewAccount", false);

        if (addingNew) {
            String authtoken = intent.getStringExtra(AccountManager.KEY_AUTHTOKEN);
            // The password is stored with the new account, and then the token is stored under the
            // FullAccess type.
            mAccountManager.addAccountExplicitly(account, accountPassword, null);
            mAccountManager.setAuthToken(account, mAuthTokenType, authtoken);
        } else {
            mAccountManager.setPassword(account, accountPassword);
        }


        DeviceUtils.hideKeyboard(this);

        // Records the Intent's extras as the authenticator result for the base activity to return.
        setAccountAuthenticatorResult(intent.getExtras());

        // this is the part that tells the app that login completed and can proceed
        SyncUtils.syncUserProfile(account);

        // Runs next to the profile sync. Its failure is only logged and does not affect the login.
        checkFanzoneSelectionFlag();
    }

    private void checkFanzoneSelectionFlag(){
        UserFlagExistsRequestBuilder.newBuilder(FANZONES_SELECTED)
                .setResponseListener(new Response.Listener<UserFlagExistsResponse>() {
                    @Override
                    public void onResponse(UserFlagExistsResponse response) {
                        // Only a missing flag starts the sign-up process; an existing flag leaves
                        // the login flow alone.
                        if(!response.exists) {
                            // Start sign up activity
                            Intent intent = SignUpProcessActivity.getIntent(BaseAccountLoginActivity.this, MainActivity.class,
                                    0, RESULT_OK);
                            startActivity(intent);
                        }
                    }
                }, UserFlagExistsResponse.class)
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ErrorUtils.logCrashlyticsException(new Exception("Fanzone selection flag error: " + volleyError.getMessage()));
                    }
                })
                .setTag(TAG)
                .build()
                .execute();
    }

    /**
     * Subclass hook that receives the success Intent after the account has been stored.
     */
    protected abstract void linkOAuthThenFinish(Intent intent);

    /**
     * Logs the username and shows the error popup only when an attempt has started, then always
     * forwards to the two-argument overload for subclass handling.
     */
    protected void onLoginError(String jsonResponse, String error, int errorCode) {
        if (userResponse != null) {
            ErrorUtils.logCrashlyticsException(new Exception("Login error: " + userResponse.username));
        }
        if (userResponse != null) {
            showErrorPopup(null);
        }
        onLoginError(error, errorCode);
    }

    /**
     * Returns true only when the contact dialog is shown. For example, with errorCount seeded to
     * 1, the first call makes it 2 and returns false; the next makes it 3, shows the dialog,
     * resets to 0 and returns true. A null cancelClick makes the negative button just dismiss.
     */
    public boolean showErrorPopup(DialogInterface.OnClickListener cancelClick) {
        errorCount++;

        if (errorCount >= 3) {
            TextView tv = (TextView) new AlertDialog.Builder(this)
                    .setTitle("Having an issue")
                    .setMessage(R.string.dialog_error_contact_us)
                    .setNegativeButton(R.string.home_feed_arrow_option_cancel, cancelClick)
                    .setPositiveButton(R.string.contact_us, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LaunchActivityUtils.openContactUs(BaseAccountLoginActivity.this, R.string.support_login_query_subject);
                        }
                    })
                    .show()
                    .findViewById(android.R.id.message);
            // The message view exists only after show(), which is why the lookup chains off the
            // shown dialog before centring its text.
            tv.setGravity(Gravity.CENTER);
            errorCount = 0;
            return true;
        }

        return false;
    }

    /**
     * Subclass-specific reaction to a failed login, called after the shared logging and popup.
     */
    protected abstract void onLoginError(String error, int errorCode);

    @Override
    protected void onStart() {
        // The Handler is created on the main thread in onStart, so onChange is delivered on the UI
        // thread.
        observer = new UserProfileObserver(new Handler());

        // Passing true also reports changes to URIs below the profile URI.
        getContentResolver().registerContentObserver(UserProfileContentProvider.getContentURI(), true, observer);
        super.onStart();
    }

    public class UserProfileObserver extends ContentObserver {

        public UserProfileObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // login successful, logged analysis
            if (userResponse != null) {
                // A null or unrecognised provider is counted as an email login. Nothing is logged
                // when no attempt was made in this activity.
                if (userResponse.oauth_provider != null && userResponse.oauth_provider.equals("facebook")) {
                    MixpanelAnalyticsProvider.userLoggedIn(true, "facebook", UserProfileModel.getInstance());

                } else if (userResponse.oauth_provider != null && userResponse.oauth_provider.equals("twitter")) {
                    MixpanelAnalyticsProvider.userLoggedIn(true, "twitter", UserProfileModel.getInstance());
                } else {
                    MixpanelAnalyticsProvider.userLoggedIn(true, "email", UserProfileModel.getInstance());
                }
            }
            Log.i("Onchange");

            // If the username dialog is shown, the activity finishes only after the user confirms
            // a name; otherwise it finishes right away.
            boolean showed = UsernameDialog.showUsernamePopup(BaseAccountLoginActivity.this, new UsernameDialog.OnUsernameChangedListener() {
                @Override
                public void usernameChanged() {
                    BaseAccountLoginActivity.this.finish();
                }
            });
            if (!showed)
                BaseAccountLoginActivity.this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
        EllaDexApplication.activityResumed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Plays the fade-out exit animation when the activity leaves the foreground.
        overridePendingTransition(R.anim.no_movement, R.anim.fadeout);
        EllaDexApplication.activityPaused();
    }

    @Override
    protected void onStop() {
        // Pairs with the registration in onStart, so each started period has exactly one observer.
        getContentResolver().unregisterContentObserver(observer);
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 0 with RESULT_OK is handled: the returned data is marked as a new user
        // and stored as an account.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                data.putExtra(NEW_USER, true);
                finishLogin(data);
            }
        }
    }

    /**
     * The dialog cannot be cancelled. The positive button hands off to social sign-up, and the
     * negative one finishes with RESULT_CANCELED. Nothing is shown if the activity is already
     * finishing.
     */
    public void showDialogBox(String message) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        startSingupWithSocial();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        setResult(RESULT_CANCELED);
                        finish();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(BaseAccountLoginActivity.this);
        builder.setMessage(message)
                .setPositiveButton(R.string.dialog_positive, dialogClickListener)
                .setNegativeButton(R.string.dialog_negative, dialogClickListener)
                .setCancelable(false);
        if (!BaseAccountLoginActivity.this.isFinishing()) {
            builder.show();
        }
    }

    /**
     * Expects userResponse and its oauth_provider to be set. "facebook" maps to the Facebook
     * result code, and any other provider maps to the Twitter one.
     */
    private void startSingupWithSocial() {
        Intent intent = new Intent();
        if (userResponse.oauth_provider.equals("facebook")) {
            setResult(AccountLoginActivity.RESULT_CREATE_VIA_FACEBOOK, intent);
        } else {
            setResult(AccountLoginActivity.RESULT_CREATE_VIA_TWITTER, intent);
        }
        finish();
    }


    /**
     * Reports the failure to analytics (except during sign-up) and then runs the same onLoginError
     * path as email login.
     */
    private Response.ErrorListener errorViaThirdPartyListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            String errorMsg = ErrorUtils.getVolleyErrorMsg(error);
            if (!signUp)
                MixpanelAnalyticsProvider.userLoggedIn(false, BaseAccountLoginActivity.this instanceof AccountLoginActivity ? "email" : BaseAccountLoginActivity.this instanceof AccountLoginSignUpFacebookActivity ? "facebook" : "twitter", errorMsg);
            onLoginError(ErrorUtils.getVolleyErrorJson(error), errorMsg, ErrorUtils.getVolleyErrorCode(error));
        }
    };

    /**
     * Sends the whole userResponse, so a subclass must fill it in first; a success reaches
     * finishLoginProcess through loginListener.
     */
    protected void loginViaThirdParty() {
        UserThirdPartyRequestBuilder.newBuilder(userResponse)
                .setTag(TAG)
                .setResponseListener(loginListener, AuthResponse.class)
                .setErrorListener(errorViaThirdPartyListener)
                .build()
                .execute();
    }

    private void hideCircleAnimation() {
        if (this.accountLoginCircleAnimation != null)
            this.accountLoginCircleAnimation.setVisibility(View.GONE);
    }

    private void setStatusText(String text) {
        if (this.statusTextView != null)
            statusTextView.setText(text);
    }

    /**
     * Returns the count as RESULT_CANCELED data, keyed by the runtime class name rather than
     * ERROR_COUNT.
     */
    public void setErrorCount() {
        Intent i = new Intent();
        i.putExtra(getClass().getName(), errorCount);
        setResult(RESULT_CANCELED, i);
    }

    /**
     * A message of "invalid_grant" or an error code of 0 is replaced with the localised
     * wrong-password text before being logged.
     */
    private void logLoginFailure(VolleyError error) {
        String errorMsg = ErrorUtils.getVolleyErrorMsg(error);
        int code = ErrorUtils.getVolleyErrorCode(error);
        if (errorMsg.equals("invalid_grant") || code == 0)
            errorMsg = getResources().getString(R.string.auth_error_wrong_password);
        MixpanelAnalyticsProvider.userLoggedIn(false, this instanceof AccountLoginActivity ? "email" : this instanceof AccountLoginSignUpFacebookActivity ? "facebook" : "twitter", errorMsg);
    }

}
