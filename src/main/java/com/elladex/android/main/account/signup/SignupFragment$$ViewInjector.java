/*
 * Binds the signup fragment's layout views to its package-visible fields and attaches click
 * handlers for the register button and the why-do-we-ask text, using ButterKnife's Finder. inject
 * has to run after the fragment's layout is inflated, because every view it looks up must already
 * exist. reset later clears the field references that inject assigned.
 */
package com.elladex.android.main.account.signup;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

public class SignupFragment$$ViewInjector<T extends SignupFragment> implements ButterKnife.Injector<T>{
  /**
   * Each view is looked up by id with findRequiredView, which fails when the id is missing from
   * the layout; the quoted description is used in that failure message. castView then converts the
   * found View to the declared type of the target field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.password_text, "field 'passwordText'");
    target.passwordText = finder.castView(view, R.id.password_text, "field 'passwordText'");
    view = finder.findRequiredView(source, R.id.fullname_text, "field 'fullnameText'");
    target.fullnameText = finder.castView(view, R.id.fullname_text, "field 'fullnameText'");
    view = finder.findRequiredView(source, R.id.username_text, "field 'usernameText'");
    target.usernameText = finder.castView(view, R.id.username_text, "field 'usernameText'");
    view = finder.findRequiredView(source, R.id.mobile_text, "field 'mobileNumberText'");
    target.mobileNumberText = finder.castView(view, R.id.mobile_text, "field 'mobileNumberText'");
    view = finder.findRequiredView(source, R.id.password_input_layout, "field 'passwordInputLayout'");
    target.passwordInputLayout = finder.castView(view, R.id.password_input_layout, "field 'passwordInputLayout'");
    view = finder.findRequiredView(source, R.id.fullname_input_layout, "field 'fullnameInputLayout'");
    target.fullnameInputLayout = finder.castView(view, R.id.fullname_input_layout, "field 'fullnameInputLayout'");
    view = finder.findRequiredView(source, R.id.username_input_layout, "field 'usernameInputLayout'");
    target.usernameInputLayout = finder.castView(view, R.id.username_input_layout, "field 'usernameInputLayout'");
    // The register button is both stored in a field and given a click listener, so its description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.account_signup_register_button, "field 'accountSignupRegisterButton' and method 'onSignupClick'");
    target.accountSignupRegisterButton = finder.castView(view, R.id.account_signup_register_button, "field 'accountSignupRegisterButton'");
    // ButterKnife's debouncing listener is used, so very quick repeated taps on the button do not
    // all reach onSignupClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSignupClick();
        }
      });
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.account_signup_bottom_text, "field 'accountSignUpBottomText'");
    target.accountSignUpBottomText = finder.castView(view, R.id.account_signup_bottom_text, "field 'accountSignUpBottomText'");
    view = finder.findRequiredView(source, R.id.account_signup_trouble_bottom_text, "field 'accountSignUpTroubleBottomText'");
    target.accountSignUpTroubleBottomText = finder.castView(view, R.id.account_signup_trouble_bottom_text, "field 'accountSignUpTroubleBottomText'");
    // why_text only gets a listener and no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.why_text, "method 'onWhyDoWeAskClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onWhyDoWeAskClicked();
        }
      });
  }

  /**
   * Nulls each of the twelve fields that inject assigned. Listeners set on the views stay attached
   * to those views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.passwordText = null;
    target.fullnameText = null;
    target.usernameText = null;
    target.mobileNumberText = null;
    target.passwordInputLayout = null;
    target.fullnameInputLayout = null;
    target.usernameInputLayout = null;
    target.accountSignupRegisterButton = null;
    target.progressBar = null;
    target.accountSignUpBottomText = null;
    target.accountSignUpTroubleBottomText = null;
  }
}
