/*
 * Shows the login choices (Twitter, Facebook, email) and hands the chosen one to the hosting
 * activity. A button click passes the current connectivity state to the presenter, which receives
 * this fragment as its view. The interface methods the presenter can call either show a
 * no-connection toast or forward to the activity's LoginCallback. The host must implement
 * LoginCallback, which onAttach checks, and onCreate builds the presenter before onCreateView uses
 * it.
 */
package com.elladex.android.main.account.login;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elladex.android.R;
import com.elladex.android.main.BaseFragment;
import com.elladex.android.main.account.login.interfaces.AccountLoginFragmentInterface;
import com.elladex.android.main.account.login.presenter.AccountLoginFragmentPresenter;
import com.elladex.android.utils.AccountLoginSignupUtils;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.android.utils.PreferencesHelper;
import com.elladex.backend.utils.PlatformUtils;

public class AccountLoginFragment extends BaseFragment implements AccountLoginFragmentInterface {

    /**
     * Implemented by the host activity, which gets one call for each login method the user picks.
     */
    public interface LoginCallback {
        void loginWithTwitterClick();

        void loginWithFacebookClick();

        void loginWithEmailActivityClick();
    }

    public static final String USER_PASS = "password";
    public static final String KEY_ERROR_MESSAGE = "ERR_MSG";
    public static final String TAG = AccountLoginFragment.class.getCanonicalName();


    public static AccountLoginFragment newInstance() {
        return new AccountLoginFragment();
    }

    private AccountLoginFragmentPresenter presenter;
    private LoginCallback loginCallback;

    @InjectView(R.id.loginWithEmailBottomText)
    TextView bottomText;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Checking at attach time makes a host without these callbacks fail at once, not on the
        // first login click.
        if (!(activity instanceof LoginCallback)) {
            throw new IllegalStateException("Parent activity " + activity.getClass().getName() + " need to implement interface " + LoginCallback.class.getName());
        }

        loginCallback = (LoginCallback) activity;
    }

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        presenter = new AccountLoginFragmentPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_login_fragment, container, false);
        // Injection must come before buildViews, because buildViews reads bottomText.
        ButterKnife.inject(this, view);
        buildViews();
        return view;
    }

    private void buildViews() {
        // The bottom text is a formatted string filled with the terms and privacy URLs for the
        // hostname stored in preferences.
        presenter.initViews(PlatformUtils.isElladex());
        AccountLoginSignupUtils.setBottomText(bottomText,
                getString(R.string.singup_bottom_login,
                        PlatformUtils.getTermsAndConditionUrl(PreferencesHelper.getHostname()).toString(),
                        PlatformUtils.getPrivacyUrl(PreferencesHelper.getHostname()).toString()));

    }

    @OnClick(R.id.loginChoiceTwitterButton)
    void startLoginWithTwitter() {
        // Connectivity is read at click time and passed in as a flag. The other two buttons follow
        // the same pattern.
        presenter.loginTwitterClick(DeviceUtils.isConnected(getActivity()));
    }

    @OnClick(R.id.loginChoiceFacebookButton)
    void startLoginWithFacebook() {
        presenter.loginFacebookClick(DeviceUtils.isConnected(getActivity()));
    }

    @OnClick(R.id.loginChoiceEmailButton)
    void startLoginWithEmailActivity() {
        presenter.loginEmailClick(DeviceUtils.isConnected(getActivity()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected bottomText so the fragment keeps no reference to the destroyed view
        // hierarchy.
        ButterKnife.reset(this);
    }

    @Override
    public void showNoConnectionError() {
        Toast.makeText(getActivity(), getResources().getString(R.string.no_connectivity), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loginWithTwitter() {
        loginCallback.loginWithTwitterClick();
    }

    @Override
    public void loginWithFacebook() {
        loginCallback.loginWithFacebookClick();
    }

    @Override
    public void loginWithEmail() {
        loginCallback.loginWithEmailActivityClick();
    }

    @Override
    public AccountLoginFragmentPresenter getPresenter() {
        return presenter;
    }
}
