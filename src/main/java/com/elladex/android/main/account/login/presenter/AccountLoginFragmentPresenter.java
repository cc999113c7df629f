/*
 * Turns login button clicks into calls on the login view. Each click method takes the caller's
 * connectivity flag. When connected, it asks the view to start that login, and otherwise asks it
 * to show the no-connection error.
 */
package com.elladex.android.main.account.login.presenter;

import com.elladex.android.main.account.login.interfaces.AccountLoginFragmentInterface;

public class AccountLoginFragmentPresenter {

    private AccountLoginFragmentInterface viewInterface;

    public AccountLoginFragmentPresenter(AccountLoginFragmentInterface accountLoginFragmentInterface) {
        this.viewInterface = accountLoginFragmentInterface;
    }

    public void initViews(boolean isEllaDex) {
    }

    /**
     * The presenter does not check connectivity itself, so a login is started offline only if the
     * caller passes true.
     */
    public void loginTwitterClick(boolean connected) {
        if (connected) {
            viewInterface.loginWithTwitter();
        } else {
            viewInterface.showNoConnectionError();
        }
    }

    public void loginFacebookClick(boolean connected) {
        if (connected) {
            viewInterface.loginWithFacebook();
        } else {
            viewInterface.showNoConnectionError();
        }
    }

    public void loginEmailClick(boolean connected) {
        if (connected) {
            viewInterface.loginWithEmail();
        } else {
            viewInterface.showNoConnectionError();
        }
    }

}
