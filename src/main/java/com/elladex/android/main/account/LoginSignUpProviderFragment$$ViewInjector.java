/*
 * Connects the login/sign-up provider fragment to its inflated layout. inject finds each required
 * view by id in the source, casts and stores the bottom text and root view on the target, and
 * attaches click listeners that forward taps from the login, Facebook and email buttons to the
 * matching target methods. reset later drops the two stored view references.
 */
package com.elladex.android.main.account;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.android.R;

public class LoginSignUpProviderFragment$$ViewInjector<T extends com.elladex.android.main.account.LoginSignUpProviderFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.signup_login_fragment_bottom_text, "field 'signupLoginFragmentBottomText'");
    target.signupLoginFragmentBottomText = (android.widget.TextView) finder.castView(view, R.id.signup_login_fragment_bottom_text, "field 'signupLoginFragmentBottomText'");
    view = finder.findRequiredView(source, R.id.account_signup_login_root_view, "field 'rootView'");
    target.rootView = (android.view.ViewGroup) finder.castView(view, R.id.account_signup_login_root_view, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.signup_login_fragment_login_button, "method 'onLoginButtonClicked'");
    // The debouncing listener ignores rapid repeat taps, so one tap triggers one navigation call.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onLoginButtonClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.login_signup_fragment_facebook_signup_button, "method 'onFacebookSignupButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFacebookSignupButton();
        }
      });
    view = finder.findRequiredView(source, R.id.login_signup_fragment_email_signup_button, "method 'onEmailSignupClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onEmailSignupClicked();
        }
      });
  }

  /**
   * Only the two injected fields are cleared; the click listeners were never stored on the target,
   * so nothing else needs nulling.
   */
  @Override public void reset(T target) {
    target.signupLoginFragmentBottomText = null;
    target.rootView = null;
  }
}
