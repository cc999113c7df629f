/*
 * Runs a Twitter login through an embedded TwitterWebView. initView registers this activity as the
 * web view's login, visibility and page-loading listener, then starts the login. On success the
 * password is cleared and loginViaThirdParty is called. On failure an error popup appears, and
 * dismissing it records an error count and closes the activity. Page loading drives the window's
 * indeterminate progress indicator, and API error events from the event bus are shown as toasts
 * only while the activity is resumed.
 */
package com.elladex.android.main.account.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.analytics.GoogleAnalyticsUtils;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.components.social.TwitterWebView;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.backend.builders.post.LinkAuthRequestBuilder;
import com.elladex.backend.models.responses.UserResponse;
import com.elladex.backend.utils.EventBusProvider;
import com.squareup.otto.Subscribe;

public class AccountLoginTwitterActivity extends BaseAccountLoginActivity implements
        TwitterWebView.TwitterListener, TwitterWebView.TwitterWebViewShowingListener, TwitterWebView.PageLoadingListener {

    protected static final String LOG_TAG = "TWITTER_LOGIN_ACTIVITY";

    private TwitterWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().hasExtra("SIGNUP")) {
            setTitle(R.string.signup_button_twitter_text);
        }
        GoogleAnalyticsUtils.track(this, "Twitter Login");
    }

    @Override
    protected void requestWindowFeatures() {
        // Enables the indeterminate progress feature that pageLoading toggles; Android accepts
        // window features only before content is set.
        super.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
    }

    @Override
    public void initView() {
        super.initView();
        webView = (TwitterWebView) findViewById(R.id.accountLoginTwitterWebView);
        statusTextView.setText(R.string.login_waiting_for_twitter_text);
        // The listeners are set before startLoginProcess so the web view's callbacks reach this
        // activity from the start.
        loginToTwitter();
    }

    private void loginToTwitter() {
        webView.setTwitterListener(this);
        webView.setTwitterWebViewShowingListener(this);
        webView.setPageLoadingListener(this);
        webView.startLoginProcess();
    }

    @Override
    protected void linkOAuthThenFinish(final Intent data) {
        // Sends userResponse through the link request. RESULT_OK is set only when the server
        // answers true, and a Volley error shows its message as a notice. This method never
        // finishes the activity itself.
        LinkAuthRequestBuilder.newBuilder(userResponse)
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        CroutonUtils.error(AccountLoginTwitterActivity.this,
                                ErrorUtils.getVolleyErrorMsg(volleyError));
                    }
                }).setTag(getClass().getSimpleName())
                .setResponseListener(new Response.Listener<Boolean>() {
                    @Override
                    public void onResponse(Boolean socialNetworkResponse) {
                        if (socialNetworkResponse) {
                            setResult(RESULT_OK, data);
                        }
                    }
                }, Boolean.class).build().execute();
        // This success event is logged as soon as the request is queued, before its answer
        // arrives.
        MixpanelAnalyticsProvider.clickedToConnectOnSocialNetworksSuccess("Registration", "Splash", "twitter");
    }

    @Override
    protected void onLoginError(final String message, final int errorCode) {
        // When a user has already been received, a fixed no-Twitter-user message replaces the
        // given one, but the analytics event still carries the given message.
        if (userResponse != null) {
            Toast.makeText(this, R.string.error_no_twitter_user, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
        finish();
        MixpanelAnalyticsProvider.clickedToConnectOnSocialNetworksFail("Registration", "Splash", message, "twitter");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity is registered only between onResume and onPause, so onElladexAPIError fires
        // only while it is in the foreground.
        EventBusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending web view work is cancelled when the activity leaves the foreground.
        webView.cancelPending();
        EventBusProvider.getInstance().unregister(this);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 0, OK links the account and sets the result, and anything else shows
        // the error popup.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                linkOAuthThenFinish(data);
            } else {
                showErrorPopup();
            }
        }
    }

    public boolean showErrorPopup() {
        // The base call reports whether the popup could be shown. If it was, recording the error
        // and closing wait for the user's click; otherwise both happen here at once and false is
        // returned.
        boolean success = super.showErrorPopup(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setErrorCount();
                finish();
            }
        });
        if (!success) {
            setErrorCount();
            finish();
            return false;
        }
        return true;
    }

    @Override
    public void isShowing(boolean isShowing) {
    }

    @Override
    public void failed() {
        showErrorPopup();
    }

    @Override
    public void inProgress() {
    }

    @Override
    public void success(UserResponse userResponse) {
        this.userResponse = userResponse;
        if (this.userResponse != null) {
            this.userResponse.password = null;
            accountLoginCircleAnimation.setVisibility(View.VISIBLE);
            // No existence check runs first; the user goes straight to loginViaThirdParty.
            statusTextView.setText(getResources().getString(R.string.login_waiting_for_twitter_text));
            loginViaThirdParty();
        } else {
            finish();
        }
    }

    @Override
    public void verified() {
    }

    @Subscribe
    public void onElladexAPIError(final ElladexAPIErrorEvent event) {
        Toast.makeText(getApplicationContext(), event.message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void pageLoading(boolean isLoading) {
        setProgressBarIndeterminateVisibility(isLoading);
    }

}
