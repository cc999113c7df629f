/*
 * Shows the screen where the user chooses how to log in or sign up, and can add a server-switching
 * debug button. The host activity must implement NavigationCallback, and each button tap is
 * forwarded to it rather than handled here. Lifecycle order matters: onCreate builds the
 * presenter, and onCreateView injects the views before asking the presenter to set them up. The
 * presenter calls back into setBottomText and possibly setupDebugView, both of which use the
 * injected views. The debug button writes the chosen API host into default shared preferences and
 * onto the application instance.
 */
package com.elladex.android.main.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.main.BaseFragment;
import com.elladex.android.utils.AccountLoginSignupUtils;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.android.utils.PreferencesHelper;
import com.elladex.backend.logs.Log;
import com.elladex.backend.utils.PlatformUtils;

public class LoginSignUpProviderFragment extends BaseFragment implements LoginSignupProviderFragmentInterface {

    public static final String TAG = LoginSignUpProviderFragment.class.getCanonicalName();
    @InjectView(R.id.signup_login_fragment_bottom_text) TextView signupLoginFragmentBottomText;
    @InjectView(R.id.account_signup_login_root_view)    ViewGroup rootView;

    /**
     * Contract the host activity implements to receive the three navigation choices.
     */
    public interface NavigationCallback {
        void loginClicked();

        void facebookSignupClicked();

        void emailSignupClicked();
    }

    private NavigationCallback callback;

    private LoginSignUpProviderFragmentPresenter presenter;

    public static LoginSignUpProviderFragment newInstance() {
        return new LoginSignUpProviderFragment();
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        // Fails at attach time if the host cannot receive navigation, so later taps never reach a
        // null callback.
        if (!(context instanceof NavigationCallback)) {
            throw new IllegalStateException(getActivity().getClass().getName()
                    + " must implement " + NavigationCallback.class.getName());
        }
        callback = (NavigationCallback)context;
    }

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);

        // Created here because onCreateView calls initViews on it and would fail on a null
        // presenter.
        presenter = new LoginSignUpProviderFragmentPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.account_signup_login_fragment, container, false);
        // Must run before initViews, because setBottomText and setupDebugView use the injected
        // text view and root view.
        ButterKnife.inject(this, view);

        boolean isElladex = PlatformUtils.isElladex();

        // The debug button is shown when the package named by fake_app_package is installed on the
        // device.
        boolean fakeAppInstall = DeviceUtils.isPackageInstalled(EllaDexApplication.getAppContext().getString(R.string.fake_app_package), EllaDexApplication.getAppContext());

        // isDebug is passed as false, so only fakeAppInstall can bring up the debug view; the
        // presenter does not branch on isElladex.
        presenter.initViews(isElladex, false, fakeAppInstall);

        return view;
    }


    @OnClick(R.id.signup_login_fragment_login_button)
    public void onLoginButtonClicked() {
        callback.loginClicked();
    }

    @OnClick(R.id.login_signup_fragment_facebook_signup_button)
    public void onFacebookSignupButton() {
        callback.facebookSignupClicked();
    }

    @OnClick(R.id.login_signup_fragment_email_signup_button)
    public void onEmailSignupClicked() {
        callback.emailSignupClicked();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the injected view fields once the view hierarchy is gone.
        ButterKnife.reset(this);
    }

    @Override
    public void setBottomText() {
        // The bottom text is filled from a format string with the terms and privacy URLs for the
        // current hostname, then underlined by the helper.
        AccountLoginSignupUtils.setBottomTextUnderlined(
            signupLoginFragmentBottomText,
                getString(R.string.signup_bottom_text,
                PlatformUtils.getTermsAndConditionUrl(PreferencesHelper.getHostname()).toString(),
                PlatformUtils.getPrivacyUrl(PreferencesHelper.getHostname()).toString())
        );


    }

    @Override
    public void setupDebugView() {

        final Button debugButton = new Button(getActivity());
        debugButton.setId(R.id.env_button);
        debugButton.setTextSize(12);
        debugButton.setBackgroundColor(0xCCFFFFFF);

        // The application's API index selects the current name from server_names, so it must lie
        // within that array's bounds.
        String currentServer = getResources().getStringArray(R.array.server_names)[
                EllaDexApplication.getInstance().getAPIIndex()];
        debugButton.setText(EllaDexApplication.getInstance().getVersionName() + " [ "
                + currentServer + " ]");


        debugButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Choose an API host");
                // The tapped position also indexes server_values, web_url_values and
                // new_server_values, so those arrays must match server_names in order and length.
                builder.setItems(getResources().getStringArray(R.array.server_names), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {

                        String selectedServerURL = getResources().getStringArray(R.array.server_values)[item];
                        String selectedServerName = getResources().getStringArray(R.array.server_names)[item];
                        String selectedWebUrl = getResources().getStringArray(R.array.web_url_values)[item];

                        // The choice is written under four preference keys and also set on the
                        // application instance, so the running process uses it at once.
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

                        EllaDexApplication.getInstance().APIHost = selectedServerURL;
                        prefs.edit().putString("prefsServerName", selectedServerName).apply();
                        Log.i("API host changed to " + selectedServerName + " (" + selectedServerURL + ") ");

                        prefs.edit().putString("prefsServer", selectedServerURL).apply();

                        String selectedNewServerURL = getResources().getStringArray(R.array.new_server_values)[item];

                        prefs.edit().putString("prefsNewServer", selectedNewServerURL).apply();

                        prefs.edit().putString("prefsWebKey", selectedWebUrl).apply();

                        EllaDexApplication.getInstance().APIHost = getResources().getStringArray(R.array.server_values)[item];

                        EllaDexApplication.getInstance().APIHostName = getResources().getStringArray(R.array.server_names)[item];

                        // Relabels the button in place with the new server name, keeping the
                        // version prefix.
                        debugButton.setText(EllaDexApplication.getInstance().getVersionName() + " [ " + selectedServerName + " ]");
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        // Added after the layout's own children, so it is the last child of the root view.
        rootView.addView(debugButton);
    }

    @Override
    public LoginSignUpProviderFragmentPresenter getPresenter() {
        return presenter;
    }
}
