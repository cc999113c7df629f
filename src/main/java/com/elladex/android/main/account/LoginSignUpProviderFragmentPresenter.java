/*
 * Decides what the login/sign-up screen sets up: the bottom text is always set, and the debug view
 * is added when either isDebug or fakeAppInstall is true, regardless of isElladex.
 */
package com.elladex.android.main.account;

public class LoginSignUpProviderFragmentPresenter {

    private LoginSignupProviderFragmentInterface view;

    public LoginSignUpProviderFragmentPresenter(LoginSignupProviderFragmentInterface view) {
        this.view = view;
    }

    public void initViews(boolean isElladex, boolean isDebug, boolean fakeAppInstall) {

        view.setBottomText();

        if (isDebug) {
            view.setupDebugView();
        } else if (fakeAppInstall) {
            view.setupDebugView();
        }


    }
}
