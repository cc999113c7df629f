/*
 * Contract a login screen implements so its presenter can start Twitter, Facebook or email login,
 * report no connection, and be retrieved.
 */
package com.elladex.android.main.account.login.interfaces;

import com.elladex.android.main.account.login.presenter.AccountLoginFragmentPresenter;

public interface AccountLoginFragmentInterface {

    void loginWithTwitter();

    void loginWithFacebook();

    void loginWithEmail();

    void showNoConnectionError();

    AccountLoginFragmentPresenter getPresenter();
}
