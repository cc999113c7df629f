/*
 * AccountManager calls these overrides on the app's behalf. addAccount always, and getAuthToken
 * when no token is stored, return loginIntentBundle: a bundle carrying the app's launch intent
 * with the caller's response attached, so the screen it opens can answer the waiting request. The
 * remaining overrides refuse, return null or report no features.
 */
package com.elladex.backend.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Authenticator of the app's account type. The login screens add the account with its password
 * and store the access token under "FullAccess"; getAuthToken hands that stored token back, and
 * when there is none it answers with an intent that opens the app so the user can log in.
 */
public class AccountAuthenticator extends AbstractAccountAuthenticator {

    /**
     * Reaches AccountManager and the package manager for as long as the authenticator lives.
     */
    private final Context context;

    public AccountAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) throws NetworkErrorException {
        return loginIntentBundle(response);
    }

    /**
     * A null account (nobody logged in) gives a bundle without a token.
     */
    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                               Bundle options) throws NetworkErrorException {
        String authToken = null;
        if (account != null) {
            // peekAuthToken only reads the token cached for this account and type, so a token the
            // server no longer accepts is still returned until it is invalidated or replaced.
            authToken = AccountManager.get(context).peekAuthToken(account, authTokenType);
        }

        // An empty string counts as no token, so only a non-empty token reaches the result below,
        // where account is then known to be non-null.
        if (TextUtils.isEmpty(authToken)) {
            return loginIntentBundle(response);
        }

        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
        return result;
    }

    private Bundle loginIntentBundle(AccountAuthenticatorResponse response) {
        // Null when the package has no launcher activity; the bundle then carries a null
        // KEY_INTENT.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // The opened screen finds the response under this key to report the outcome back to
            // the waiting caller.
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        // The token type string serves as its own label.
        return authTokenType;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options)
            throws NetworkErrorException {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) throws NetworkErrorException {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features)
            throws NetworkErrorException {
        Bundle result = new Bundle();
        // Every feature query answers false, whatever features are asked.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }
}
