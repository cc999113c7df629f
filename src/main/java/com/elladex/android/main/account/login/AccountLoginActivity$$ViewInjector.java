/*
 * Binds the login screen's layout views to AccountLoginActivity's package-visible fields and wires
 * its click handlers, in the form ButterKnife's injector expects. inject looks up each view by
 * resource ID through the Finder, casts it to the field's type and stores it on the target. For
 * the sign-in button, both social sign-in buttons and the reset-password button, it also attaches
 * a DebouncingOnClickListener that forwards to the matching activity method. reset sets back to
 * null every field that inject assigned.
 */
package com.elladex.android.main.account.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

public class AccountLoginActivity$$ViewInjector<T extends com.elladex.android.main.account.login.AccountLoginActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws when an ID is absent from the inflated layout, and the quoted
   * description names the field or method in that error. The descriptions follow the activity's
   * member names, so the field signinButton is paired with the ID signInButton.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call must come straight
    // after its own lookup, while view still holds that button.
    View view;
    view = finder.findRequiredView(source, R.id.signInProgress, "field 'signInProgress'");
    target.signInProgress = finder.castView(view, R.id.signInProgress, "field 'signInProgress'");
    view = finder.findRequiredView(source, R.id.signInButton, "field 'signinButton' and method 'submit'");
    target.signinButton = finder.castView(view, R.id.signInButton, "field 'signinButton'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until the current
    // click has been handled, so a quick double tap does not call submit twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submit();
        }
      });
    view = finder.findRequiredView(source, R.id.usernameTextView, "field 'usernameTextView'");
    target.usernameTextView = finder.castView(view, R.id.usernameTextView, "field 'usernameTextView'");
    view = finder.findRequiredView(source, R.id.passwordTextView, "field 'passwordTextView'");
    target.passwordTextView = finder.castView(view, R.id.passwordTextView, "field 'passwordTextView'");
    view = finder.findRequiredView(source, R.id.forgotPasswordProgress, "field 'forgotPasswordProgress'");
    target.forgotPasswordProgress = finder.castView(view, R.id.forgotPasswordProgress, "field 'forgotPasswordProgress'");
    view = finder.findRequiredView(source, R.id.usernamePasswordRestTextView, "field 'usernamePasswordRestTextView'");
    target.usernamePasswordRestTextView = finder.castView(view, R.id.usernamePasswordRestTextView, "field 'usernamePasswordRestTextView'");
    view = finder.findRequiredView(source, R.id.forgotPasswordButton, "field 'forgotPasswordButton'");
    target.forgotPasswordButton = finder.castView(view, R.id.forgotPasswordButton, "field 'forgotPasswordButton'");
    view = finder.findRequiredView(source, R.id.account_login_trouble_bottom_text, "field 'accountLoginTroubleBottomText'");
    target.accountLoginTroubleBottomText = finder.castView(view, R.id.account_login_trouble_bottom_text, "field 'accountLoginTroubleBottomText'");
    view = finder.findRequiredView(source, R.id.account_login_bottom_text, "field 'accountLoginBottomText'");
    target.accountLoginBottomText = finder.castView(view, R.id.account_login_bottom_text, "field 'accountLoginBottomText'");
    view = finder.findRequiredView(source, R.id.layout_login_facebook_twitter_email, "field 'layoutLoginFacebookTwitterEmail'");
    target.layoutLoginFacebookTwitterEmail = finder.castView(view, R.id.layout_login_facebook_twitter_email, "field 'layoutLoginFacebookTwitterEmail'");
    view = finder.findRequiredView(source, R.id.layout_login_email, "field 'layoutLoginEmail'");
    target.layoutLoginEmail = finder.castView(view, R.id.layout_login_email, "field 'layoutLoginEmail'");
    view = finder.findRequiredView(source, R.id.layout_login_email_forgot_password, "field 'layoutLoginEmailForgotPassword'");
    target.layoutLoginEmailForgotPassword = finder.castView(view, R.id.layout_login_email_forgot_password, "field 'layoutLoginEmailForgotPassword'");
    // This button is both stored in facebookSignInButton and routed to signInFacebook; target is
    // declared final so that the anonymous listeners can capture it.
    view = finder.findRequiredView(source, R.id.signInFacebook, "field 'facebookSignInButton' and method 'signInFacebook'");
    target.facebookSignInButton = finder.castView(view, R.id.signInFacebook, "field 'facebookSignInButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.signInFacebook();
        }
      });
    view = finder.findRequiredView(source, R.id.signInTwitter, "field 'twitterSignInButton' and method 'signInTwitter'");
    target.twitterSignInButton = finder.castView(view, R.id.signInTwitter, "field 'twitterSignInButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.signInTwitter();
        }
      });
    // The reset-password button only gets a handler and no field on the activity holds it, so
    // reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.resetPasswordButton, "method 'resetPasswordButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.resetPasswordButton();
        }
      });
  }

  /**
   * Nulls the same fourteen fields that inject assigned; the click listeners stay attached to the
   * views themselves.
   */
  @Override public void reset(T target) {
    target.signInProgress = null;
    target.signinButton = null;
    target.usernameTextView = null;
    target.passwordTextView = null;
    target.forgotPasswordProgress = null;
    target.usernamePasswordRestTextView = null;
    target.forgotPasswordButton = null;
    target.accountLoginTroubleBottomText = null;
    target.accountLoginBottomText = null;
    target.layoutLoginFacebookTwitterEmail = null;
    target.layoutLoginEmail = null;
    target.layoutLoginEmailForgotPassword = null;
    target.facebookSignInButton = null;
    target.twitterSignInButton = null;
  }
}
