/*
 * View contract the presenter drives to fill in the bottom text and the optional debug control.
 */
package com.elladex.android.main.account;

public interface LoginSignupProviderFragmentInterface {

    void setBottomText();

    void setupDebugView();

    LoginSignUpProviderFragmentPresenter getPresenter();
}
