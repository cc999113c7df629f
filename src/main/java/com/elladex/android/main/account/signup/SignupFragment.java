/*
 * Shows the email and Facebook signup form and acts as the view side of SignupFragmentPresenter:
 * text changes and clicks are forwarded to the presenter, which answers through the error, valid,
 * progress and navigation methods here. The presenter and AccountManager are created in onCreate,
 * and ButterKnife fills the view fields in onCreateView before setupViews uses them. After a
 * successful signup, the typed credentials are sent back to the presenter to log in. A successful
 * email login then stores an Android account with its auth token and notifies the host activity
 * through whichever callback interface it implements.
 */
package com.elladex.android.main.account.signup;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.common.util.VisibleForTesting;
import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.components.CustomTextWatcher;
import com.elladex.android.main.BaseFragment;
import com.elladex.android.main.account.signup.interfaces.SignupFragmentInterface;
import com.elladex.android.main.account.signup.presenter.SignupFragmentPresenter;
import com.elladex.android.utils.AccountLoginSignupUtils;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.android.utils.EditTextValidationUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.PreferencesHelper;
import com.elladex.android.utils.ScreenUtils;
import com.elladex.android.utils.SyncUtils;
import com.elladex.backend.models.responses.AuthResponse;
import com.elladex.backend.models.responses.UserResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.utils.PlatformUtils;

/**
 * Holds no signup logic of its own; it only renders presenter decisions and reports user actions.
 */
public class SignupFragment extends BaseFragment implements SignupFragmentInterface {
    public static final String TAG = SignupFragment.class.getCanonicalName();

    /**
     * This and the following annotated fields are assigned by ButterKnife.inject in onCreateView
     * and cleared by the injector's reset. They are null before inflation, so view methods must
     * not be called earlier.
     */
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.password_text)
    EditText passwordText;

    @InjectView(R.id.fullname_text)
    EditText fullnameText;

    @InjectView(R.id.username_text)
    EditText usernameText;

    @InjectView(R.id.mobile_text)
    EditText mobileNumberText;

    @InjectView(R.id.password_input_layout)
    TextInputLayout passwordInputLayout;

    @InjectView(R.id.fullname_input_layout)
    TextInputLayout fullnameInputLayout;

    @InjectView(R.id.username_input_layout)
    TextInputLayout usernameInputLayout;

    @InjectView(R.id.account_signup_register_button)
    Button accountSignupRegisterButton;

    @InjectView(R.id.progressBar)
    ProgressBar progressBar;

    @InjectView(R.id.account_signup_bottom_text)
    TextView accountSignUpBottomText;

    @InjectView(R.id.account_signup_trouble_bottom_text)
    TextView accountSignUpTroubleBottomText;

    /**
     * Created in onCreate; setPresenter can swap it for a test double.
     */
    private SignupFragmentPresenter presenter;
    /**
     * Used by onNormalLoginSuccess to store the new account and its token.
     */
    private AccountManager accountManager;

    /**
     * At most one of these two callbacks is set in onAttach. The email callback wins if the
     * activity implements both interfaces.
     */
    private NormalSignUpCallback normalSignUpCallback;
    private FacebookSignUpCallback facebookSignUpCallback;

    // Notifies the activity that the user signed up by email successfully.
    public interface NormalSignUpCallback {
        public void userSignedUpByEmailSuccesfully();
    }

    /**
     * Implemented by a host running the Facebook signup path; it receives the login result and
     * handles back navigation itself.
     */
    public interface FacebookSignUpCallback {
        void onFacebookLoginSuccess(AuthResponse authResponse);
        void onBack();
    }

    public static SignupFragment newInstance() {
        return new SignupFragment();
    }

    /**
     * Stores the profile under "user_response"; setupViews reads this key and asks the presenter
     * to prefill the form.
     */
    public static SignupFragment newInstance(UserResponse userResponse) {
        SignupFragment fragment = new SignupFragment();
        Bundle extras = new Bundle();
        extras.putParcelable("user_response", userResponse);
        fragment.setArguments(extras);

        return fragment;
    }

    /**
     * Picks the callback and the analytics page name from the interfaces the host activity
     * implements; an activity that implements neither gets no callback and no page event.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof NormalSignUpCallback) {
            normalSignUpCallback = (NormalSignUpCallback) activity;
            MixpanelAnalyticsProvider.pageLoaded("Registration", "Email Registration");
        } else if(activity instanceof FacebookSignUpCallback){
            facebookSignUpCallback = (FacebookSignUpCallback) activity;
            MixpanelAnalyticsProvider.pageLoaded("Registration", "Facebook Registration Form");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before onCreateView, because the listeners wired in setupViews
        // call it.
        presenter = new SignupFragmentPresenter(this, new SignupInteractor());
        accountManager = AccountManager.get(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.account_signup_fragment, container, false);
        // Must run before setupViews, which dereferences the injected fields.
        ButterKnife.inject(this, view);

        setupViews();

        return view;
    }

    /**
     * Casts the host to AppCompatActivity, so any other host activity makes this throw a
     * ClassCastException.
     */
    private void setupViews() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The toolbar arrow does not pop the stack directly; the presenter decides what back
        // means.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.backPressed();
            }
        });

        String firstPartHavingTrouble = getString(R.string.having_trouble);
        String secondPartHavingTrouble = getString(R.string.having_trouble_contact_us);
        String text = firstPartHavingTrouble + " " + secondPartHavingTrouble;
        SpannableString spannablecontent = new SpannableString(text);
        // The bold, underline and click spans all cover only the second string. For example, with
        // "Need help?" and "Contact us", the index is 11 and the spans run from 11 to 21. If the
        // second string also appeared inside the first, indexOf would return that earlier
        // position.
        int contactsIndex = text.indexOf(secondPartHavingTrouble);
        spannablecontent.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), contactsIndex, contactsIndex + secondPartHavingTrouble.length(),0);
        spannablecontent.setSpan(new UnderlineSpan(), contactsIndex, contactsIndex + secondPartHavingTrouble.length(), 0);

        // Tapping the link takes the same presenter path as the help dialog's positive button. It
        // receives taps only because LinkMovementMethod is set below.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                presenter.dialogNeedHelpPositiveClick();
            }
        };
        spannablecontent.setSpan(clickableSpan, contactsIndex, contactsIndex + secondPartHavingTrouble.length(), 0);

        accountSignUpTroubleBottomText.setMovementMethod(LinkMovementMethod.getInstance());
        accountSignUpTroubleBottomText.setText(spannablecontent);

        // The bottom text is formatted with terms and privacy URLs built for the currently
        // configured hostname.
        AccountLoginSignupUtils.setBottomTextUnderlined(accountSignUpBottomText,
                getString(R.string.signup_bottom_text,
                        PlatformUtils.getTermsAndConditionUrl(PreferencesHelper.getHostname()).toString(),
                        PlatformUtils.getPrivacyUrl(PreferencesHelper.getHostname()).toString()));

        // Each watcher calls the CustomTextWatcher behaviour first and then sends the full current
        // text to the presenter. The presenter answers through the matching error or valid method.
        passwordText.addTextChangedListener(new CustomTextWatcher(passwordText) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                presenter.validatePassword(s.toString());
            }
        });

        fullnameText.addTextChangedListener(new CustomTextWatcher(fullnameText) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                presenter.validateFullname(s.toString());
            }
        });

        usernameText.addTextChangedListener(new CustomTextWatcher(usernameText) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                presenter.validateUsername(s.toString());
            }
        });

        mobileNumberText.addTextChangedListener(new CustomTextWatcher(mobileNumberText) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                presenter.validateMobileNumber(s.toString());
            }
        });

        // Only true when the fragment was built by the Facebook newInstance overload.
        if(getArguments() != null && getArguments().getParcelable("user_response") != null){
            UserResponse userProfileModel = getArguments().getParcelable("user_response");
            autoFillFields(userProfileModel);
        }
    }

    /**
     * Passes the Facebook profile to the presenter instead of writing the fields directly.
     */
    private void autoFillFields(UserResponse userProfileModel) {
        presenter.signingUpFromFacebook(userProfileModel);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The AppsFlyer event is skipped in debug builds. Login reuses the text still in the username
     * and password fields. The result arrives in onNormalLoginSuccess, onFacebookLoginSuccess or
     * onLoginError.
     */
    @Override
    public void signupSuccesfull(UserProfileModel userProfileModel) {
        if (!EllaDexApplication.getInstance().isDebug()) {
            AppsFlyerLib.sendTrackingWithEvent(getActivity(), "registration", "email");
        }
        MixpanelAnalyticsProvider.userRegisteredSuccess(userProfileModel);
        presenter.login(usernameText.getText().toString(), passwordText.getText().toString());
    }

    /**
     * The error and valid methods come in pairs per field, and EditTextValidationUtils marks the
     * EditText accordingly.
     */
    @Override
    public void passwordError() {
        EditTextValidationUtils.setError(passwordText, getString(R.string.validation_errors_invalid_password));
    }

    @Override
    public void fullNameError() {
        EditTextValidationUtils.setError(fullnameText, getString(R.string.validation_errors_invalid_name));
    }

    @Override
    public void usernameError() {
        EditTextValidationUtils.setError(usernameText, getString(R.string.validation_errors_invalid_username));
    }

    @Override
    public void passwordValid() {
        EditTextValidationUtils.setOK(true, passwordText);
    }

    @Override
    public void mobileNumberValid() {
        EditTextValidationUtils.setOK(true, mobileNumberText);
    }

    @Override
    public void fullnameValid() {
        EditTextValidationUtils.setOK(true, fullnameText);
    }

    @Override
    public void usernameValid() {
        EditTextValidationUtils.setOK(true, usernameText);
    }

    /**
     * These three registration errors show a long toast and report the server error text to
     * analytics.
     */
    @Override
    public void errorUsernameAlreadyExist(String networkError) {
        Toast.makeText(getActivity(), R.string.error_username_exists, Toast.LENGTH_LONG).show();
        logRegisterFailure(networkError);
    }

    @Override
    public void errorEmailAlreadyExist(String networkError) {
        Toast.makeText(getActivity(), R.string.error_email_exists, Toast.LENGTH_LONG).show();
        logRegisterFailure(networkError);
    }

    @Override
    public void errorPhoneNumberInUse(String networkError) {
        Toast.makeText(getActivity(), R.string.phone_number_already_in_use, Toast.LENGTH_LONG).show();
        logRegisterFailure(networkError);
    }

    /**
     * Unlike the toast variants, this marks the username field inline and moves focus to it.
     */
    @Override
    public void showUsernameExistsError() {
        EditTextValidationUtils.setError(usernameText, getString(R.string.validation_error_username_taken));
        usernameText.requestFocus();
    }

    @Override
    public void setVerifyButtonEnabled(boolean enabled) {
        accountSignupRegisterButton.setEnabled(enabled);
    }

    /**
     * The analytics reason is always "invalid_grant", whatever error is passed in.
     */
    @Override
    public void onLoginError(VolleyError error, String errorMessage) {
        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
        MixpanelAnalyticsProvider.userLoggedIn(false, "email", "invalid_grant");
    }

    /**
     * The account is stored before the activity is notified. Without an email callback, the
     * account is still stored.
     */
    @Override
    public void onNormalLoginSuccess(AuthResponse authResponse) {
        finishLogin(authResponse, usernameText.getText().toString(), passwordText.getText().toString(), accountManager);
        if(normalSignUpCallback != null){
            normalSignUpCallback.userSignedUpByEmailSuccesfully();
        }
    }

    @Override
    public void onFacebookLoginSuccess(AuthResponse authResponse) {
        if (facebookSignUpCallback != null) {
            facebookSignUpCallback.onFacebookLoginSuccess(authResponse);
        }
    }

    @Override
    public void hideKeyboard() {
        DeviceUtils.hideKeyboard(getActivity());
    }

    /**
     * Toggles the password, full name and username fields; the mobile field is not changed here.
     */
    @Override
    public void enableFields(boolean enabled) {
        passwordText.setEnabled(enabled);
        fullnameText.setEnabled(enabled);
        usernameText.setEnabled(enabled);
    }

    @Override
    public void enableSignUpButton(boolean enabled) {
        accountSignupRegisterButton.setEnabled(enabled);
    }

    /**
     * Both dialog buttons report back to the presenter, which chooses what happens next.
     */
    @Override
    public void showErrorPopUpNeedHelp() {
        showPopUpError(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.dialogNeedHelpCancelClick();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.dialogNeedHelpPositiveClick();
            }
        });
    }

    @Override
    public void dismissErrorPopUpNeedHelp() {

    }

    @Override
    public void navigateToContactUs() {
        LaunchActivityUtils.openContactUs(getActivity(), R.string.support_sign_up_query_subject);
    }

    @Override
    public SignupFragmentPresenter getPresenter() {
        return presenter;
    }

    /**
     * A Facebook host handles back through its callback; otherwise the back stack is popped if
     * still attached. The keyboard is hidden in every case.
     */
    @Override
    public void goToPreviousScreen() {
        if(facebookSignUpCallback != null){
            facebookSignUpCallback.onBack();
        } else if(getActivity() != null){
            getActivity().getSupportFragmentManager().popBackStack();
        }

        ScreenUtils.hideKeyboard(getActivity());
    }

    @Override
    public void setPasswordFieldVisibility(boolean visibility) {
        passwordInputLayout.setVisibility(View.GONE);

    }

    @Override
    public void fillUsernameField(String username) {
        usernameText.setText(username);
    }

    @Override
    public void fieldNameField(String name) {
        fullnameText.setText(name);
    }

    /**
     * For codes 0 and 400 the message key picks a specific toast, so errorMessage must be non-null
     * then. For example, (400, "PHONE_IN_USE") shows the phone-in-use text, while (500,
     * "PHONE_IN_USE") shows the generic Facebook error.
     */
    @Override
    public void showFacebookSignUpError(String errorMessage, int errorCode) {
        if(errorCode == 0 || errorCode == 400) {
            if(errorMessage.equals("EMAIL_IN_USE")) {
                Toast.makeText(getContext(), getString(R.string.email_already_used_register_with_facebook), Toast.LENGTH_SHORT).show();
            } else if(errorMessage.equals("PHONE_IN_USE")) {
                Toast.makeText(getContext(), getString(R.string.phone_number_already_in_use), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), getString(R.string.facebook_error), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.facebook_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showGenericError() {
        Toast.makeText(getContext(), getResources().getString(R.string.there_was_an_unexpected_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * Lets tests inject a presenter after onCreate has built the real one.
     */
    @VisibleForTesting
    protected void setPresenter(SignupFragmentPresenter signupFragmentPresenter) {
        this.presenter = signupFragmentPresenter;
    }

    /**
     * Reports a failed email registration to Mixpanel with the server error text.
     */
    private void logRegisterFailure(String networkError) {
        UserResponse userResponse = new UserResponse();
        userResponse.full_name = fullnameText.getText().toString();
        userResponse.username = usernameText.getText().toString();
        MixpanelAnalyticsProvider.userRegisteredFail(networkError, "email");
    }

    /**
     * ButterKnife's injector routes register-button taps here; the presenter decides whether to
     * submit.
     */
    @OnClick(R.id.account_signup_register_button)
    public void onSignupClick(){
        presenter.onSignupClicked();
    }

    /**
     * Creates an account of the app's account type named after the username, stores the password,
     * and saves the token under "FullAccess" before starting a profile sync for that account.
     */
    protected void finishLogin(AuthResponse authResponse, String username, String password, AccountManager accountManager) {
        String accountType = EllaDexApplication.getAccountType();
        final Account account = new Account(username, accountType);
        String authToken = authResponse.accessToken;

        accountManager.addAccountExplicitly(account, password, null);
        accountManager.setAuthToken(account, "FullAccess", authToken);

        DeviceUtils.hideKeyboard(getActivity());

        SyncUtils.syncUserProfile(account);
    }

    /**
     * Shows an explanatory dialog whose only button dismisses it; nothing is sent to the
     * presenter.
     */
    @OnClick(R.id.why_text)
    public void onWhyDoWeAskClicked(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext())
                .setTitle(getResources().getString(R.string.do_we_ask_title))
                .setMessage(R.string.why_do_we_ask_text)
                .setPositiveButton(getResources().getString(R.string.got_it_caps), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        dialogBuilder.show();
    }

    /**
     * The message view exists only after show(), so it is looked up afterwards and then centered.
     */
    protected void showPopUpError(DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener okListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_title_have_an_issue)
                .setMessage(R.string.dialog_error_contact_us)
                .setNegativeButton(R.string.home_feed_arrow_option_cancel, cancelListener)
                .setPositiveButton(R.string.contact_us, okListener)
                .show();

        // Center text
        TextView messageView = (TextView) alertDialog.findViewById(android.R.id.message);
        messageView.setGravity(Gravity.CENTER);
    }
}
