/*
 * Sends a password-reset request for the typed email address and shows the outcome as an on-screen
 * notice. The request starts in forgotPassword, which runs either on the keyboard's Done action or
 * on a view click, and that method makes the progress bar visible. One of the two Volley listener
 * fields then reports success or failure and hides the bar again.
 */
package com.elladex.android.main.account.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.main.BaseActivity;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.backend.builders.post.UserForgotPasswordRequestBuilder;

public class AccountForgotPasswordActivity extends BaseActivity {
    private static final String TAG = "AccountForgotPasswordActivity";

    private EditText email;
    private ProgressBar progress;

    /**
     * Handles the server's Boolean answer. True shows the success notice and logs the email to
     * analytics, and false shows the failure notice. Both branches hide the progress bar that
     * forgotPassword made visible.
     */
    private Response.Listener<Boolean> listener = new Response.Listener<Boolean>() {

        @Override
        public void onResponse(final Boolean success) {
            if (success) {
                CroutonUtils.info(AccountForgotPasswordActivity.this,
                        getString(R.string.forgot_password_success));
                MixpanelAnalyticsProvider.forgotPasswordForm(email.getText().toString());
            } else {
                CroutonUtils.error(AccountForgotPasswordActivity.this,
                        getString(R.string.forgot_password_failure));
            }
            progress.setVisibility(View.GONE);
        }

    };
    /**
     * Network or parse failures arrive here instead of in listener, and they get the same failure
     * notice and progress reset as a false answer.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(final VolleyError error) {
            CroutonUtils.error(AccountForgotPasswordActivity.this,
                    getString(R.string.forgot_password_failure));
            progress.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstance) {
        super.onCreate(savedInstance);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        initView();
    }

    private void initView() {
        setContentView(R.layout.account_forgot_password_activity);
        email = (EditText) findViewById(R.id.email);
        email.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView textView, final int actionId,
                    final KeyEvent keyEvent) {
                // Only the Done action submits. Returning false leaves the event unconsumed, so
                // the editor still does its default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    forgotPassword(null);
                }
                return false;
            }
        });
        progress = (ProgressBar) findViewById(R.id.forgotPasswordProgress);
    }

    /**
     * The view argument is never read, so the Done handler can pass null. The request is tagged
     * with TAG in the Volley queue.
     */
    public void forgotPassword(final View v) {
        progress.setVisibility(View.VISIBLE);
        UserForgotPasswordRequestBuilder.newBuilder(email.getText().toString())
                .setResponseListener(listener, Boolean.class).setErrorListener(errorListener)
                .setTag(TAG).build().execute();
    }

}
