/*
 * Drives the signup screen and its password login. Each validate method records one field's text
 * and validity, and this class enables the signup button only while all four flags hold. Pressing
 * signup starts an asynchronous chain in which each callback on this class starts the next step:
 * username check, phone verification, then a normal or Facebook signup, with the Facebook one
 * followed by a third-party login. The verify button is disabled when the chain starts and
 * re-enabled by every failure up to the signup request. Counted signup errors raise a help popup.
 */
package com.elladex.android.main.account.signup.presenter;

import android.support.annotation.NonNull;

import com.android.volley.VolleyError;
import com.appsflyer.AppsFlyerLib;
import com.digits.sdk.android.DigitsException;
import com.digits.sdk.android.DigitsSession;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.main.account.digittwitter.DigitsAuthCallbackInteractor;
import com.elladex.android.main.account.digittwitter.DigitsTwitterUtils;
import com.elladex.android.main.account.signup.SignupInteractor;
import com.elladex.android.main.account.signup.interfaces.SignupFragmentInterface;
import com.elladex.android.utils.AmazonUtils;
import com.elladex.android.utils.ValidationUtils;
import com.elladex.backend.models.responses.AuthResponse;
import com.elladex.backend.models.responses.ErrorResponse;
import com.elladex.backend.models.responses.UserResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

import org.apache.commons.lang3.StringUtils;

public class SignupFragmentPresenter implements SignupInteractor.SignupCallbackInteractor,
        SignupInteractor.LoginCallbackInteractor, DigitsAuthCallbackInteractor {

    /**
     * User is either signing up using facebook or not
     */
    protected boolean isFacebookSignUpFlow;
    /**
     * Validity of the signup fields
     */
    protected boolean isMobileNumberValid, isUsernameValid, isFullnameValid, isPasswordValid;
    int errorCount = 0; //need help popup appears after 3 errors in signup
    private SignupFragmentInterface viewInterface;
    /**
     * Content for the signup fields
     */
    private String fullname, username, password, mobileNumber;
    /**
     * Set by signingUpFromFacebook and shared by two requests: executeFacebookSignUp writes the
     * entered name, username and echo values into it, and the third-party login that follows a
     * Facebook signup reuses it.
     */
    protected UserResponse userResponseFromFacebook;
    private SignupInteractor interactor;


    public SignupFragmentPresenter(@NonNull SignupFragmentInterface viewInterface, @NonNull SignupInteractor signupEmailFragmentInteractor) {
        this.viewInterface = viewInterface;
        this.interactor = signupEmailFragmentInteractor;
    }


    /**
     * Each validate method calls this after updating its own flag. If any of the four flags is
     * false, the fields are re-enabled and the button is disabled.
     */
    private void validateFields() {
        if (isPasswordValid && isFullnameValid && isUsernameValid && isMobileNumberValid) {
            viewInterface.enableSignUpButton(true);
        } else {
            viewInterface.enableFields(true);
            viewInterface.enableSignUpButton(false);
        }
    }

    /**
     * Each validate method stores the raw text before judging it; the stored value is what the
     * later signup steps send, whether or not it was valid.
     */
    public void validatePassword(@NonNull String password) {
        this.password = password;
        isPasswordValid = true;
        if (ValidationUtils.isPasswordValid(password)) viewInterface.passwordValid();
        else {
            isPasswordValid = false;
            viewInterface.passwordError();
        }
        validateFields();
    }

    public void validateFullname(@NonNull String fullname) {
        this.fullname = fullname;
        isFullnameValid = true;
        if (ValidationUtils.isNameValid(fullname)) viewInterface.fullnameValid();
        else {
            isFullnameValid = false;
            viewInterface.fullNameError();
        }
        validateFields();
    }

    public void validateUsername(@NonNull String username) {
        this.username = username;
        isUsernameValid = true;
        if (ValidationUtils.isUsernameValid(username)) viewInterface.usernameValid();
        else {
            isUsernameValid = false;
            viewInterface.usernameError();
        }
        validateFields();
    }

    /**
     * Any non-empty string counts as valid; an empty one clears the flag without an error call to
     * the view.
     */
    public void validateMobileNumber(@NonNull String mobileNumber) {
        this.mobileNumber = mobileNumber;
        isMobileNumberValid = true;
        if (!mobileNumber.equals("")) viewInterface.mobileNumberValid();
        else {
            isMobileNumberValid = false;
        }
        validateFields();
    }

    public void login(@NonNull String username, @NonNull String password) {
        interactor.executeLogin(username, password, this);
    }

    /**
     * Stores the profile in the UserProfileModel singleton before telling the view; unlike the
     * Facebook path, no analytics are sent and no login request follows.
     */
    @Override
    public void normalSignupSucceded(@NonNull UserProfileModel userProfileModel) {
        UserProfileModel.getInstance().setInstance(userProfileModel);
        viewInterface.signupSuccesfull(userProfileModel);
    }

    /**
     * A Facebook signup is followed at once by a third-party login with the same
     * userResponseFromFacebook, whose result arrives in onFacebookLoginSuccessful or
     * onFacebookLoginError. The AppsFlyer registration event is skipped in debug builds, while the
     * Mixpanel and Amazon calls run every time.
     */
    @Override
    public void facebookSignupSucceed(UserProfileModel userProfileModel) {
        UserProfileModel.getInstance().setInstance(userProfileModel);
        if(!EllaDexApplication.getInstance().isDebug()) {
            AppsFlyerLib.sendTrackingWithEvent(EllaDexApplication.getAppContext(), "registration", userProfileModel.oauth_provider);
        }
        MixpanelAnalyticsProvider.userRegisteredSuccess(userProfileModel);
        AmazonUtils.notifyNewLogin();
        interactor.executeThirdPartyLogin(userResponseFromFacebook, this);
    }

    /**
     * Every failure hides the progress indicator and re-enables the verify button. Only
     * ErrorResponse failures show an error or update the error count.
     */
    @Override
    public void facebookOnErrorSigningUp(VolleyError volleyError) {
        viewInterface.hideProgress();
        viewInterface.setVerifyButtonEnabled(true);
        if (volleyError instanceof ErrorResponse) {
            int errorCode = ((ErrorResponse)volleyError).errorCode;
            String error = ((ErrorResponse)volleyError).error;
            viewInterface.showFacebookSignUpError(error, errorCode);
            MixpanelAnalyticsProvider.userRegisteredFail(error, "facebook");
            updateErrorCount();
        }


    }

    @Override
    public void normalOnErrorSigningUp(@NonNull VolleyError volleyError) {
        viewInterface.enableFields(true);
        viewInterface.hideProgress();
        viewInterface.setVerifyButtonEnabled(true);

        // Username and email codes match as case-insensitive substrings, the phone code only as an
        // exact match. Any ErrorResponse counts toward the help popup, even one that matches none
        // of the three, while other VolleyErrors do not.
        if (volleyError instanceof ErrorResponse) {
            String error = ((ErrorResponse) volleyError).error;
            String username_already_exist = "USERNAME_IN_USE";
            String email_already_exist = "EMAIL_IN_USE";
            String phone_number_in_use = "PHONE_IN_USE";

            if (StringUtils.containsIgnoreCase(error, username_already_exist)) viewInterface.errorUsernameAlreadyExist(error);
            else if (StringUtils.containsIgnoreCase(error, email_already_exist)) viewInterface.errorEmailAlreadyExist(error);
            else if (error.equals(phone_number_in_use)) viewInterface.errorPhoneNumberInUse(error);

            updateErrorCount();
        }
    }

    /**
     * Normal and Facebook signup errors share this count. Example: the third counted error shows
     * the popup and resets the count to 0, so the popup appears again on the sixth.
     */
    private void updateErrorCount() {
        errorCount++;
        if (errorCount >= 3) {
            viewInterface.showErrorPopUpNeedHelp();
            errorCount = 0;
        }
    }

    /**
     * Login failures leave errorCount alone; the view gets the server's error text for an
     * ErrorResponse and the exception's toString() otherwise.
     */
    @Override
    public void loginError(@NonNull VolleyError error) {
        viewInterface.enableFields(true);
        viewInterface.hideProgress();
        if (error instanceof ErrorResponse) {
            viewInterface.onLoginError(error, ((ErrorResponse) error).error);
        } else {
            viewInterface.onLoginError(error, error.toString());
        }
    }

    @Override
    public void normalLoginSuccess(@NonNull AuthResponse response) {
        viewInterface.hideProgress();
        viewInterface.onNormalLoginSuccess(response);
    }

    @Override
    public void onFacebookLoginSuccessful(AuthResponse authResponse) {
        viewInterface.onFacebookLoginSuccess(authResponse);
    }

    @Override
    public void onFacebookLoginError(VolleyError volleyError) {
        viewInterface.showGenericError();
    }

    public void dialogNeedHelpCancelClick() {
        viewInterface.dismissErrorPopUpNeedHelp();
    }

    public void dialogNeedHelpPositiveClick() {
        viewInterface.navigateToContactUs();
    }

    public void digitsSignupSuccess(@NonNull DigitsSession digitsSession) {

    }

    /**
     * Runs once the phone number is verified: the session's echo URL and auth go into a normal or
     * Facebook signup, chosen by isFacebookSignUpFlow. fullname and username are the values last
     * passed to validateFullname and validateUsername; signingUpFromFacebook only fills the view's
     * fields.
     */
    @Override
    public void digitsAuthSucceded(DigitsSession digitsSession, DigitsTwitterUtils.DigitsTwitterOauth digitsTwitterOauth) {
        viewInterface.showProgress();
        DigitsTwitterUtils.DigitsTwitterOauth twitterOauth = DigitsTwitterUtils.digitsAuthSucceded(digitsSession);
        if (isFacebookSignUpFlow) {
            interactor.executeFacebookSignUp(fullname, username, twitterOauth.echoUrl, twitterOauth.echoAuth, userResponseFromFacebook, this);
        } else {
            interactor.executeNormalSignUp(password, fullname, username, twitterOauth.echoUrl, twitterOauth.echoAuth, this);
        }
    }

    @Override
    public void digitsAuthFailure(DigitsException e) {
        DigitsTwitterUtils.digitsAuthFailure(e);
        viewInterface.setVerifyButtonEnabled(true);
    }

    /**
     * Starts verification directly and disables the verify button. The signup-button path reaches
     * verification through onVerifyUserSuccessful instead, which does not log this page view.
     */
    public void authenticateDigits(String mobileNumber) {
        interactor.authenticateDigits(this, mobileNumber);
        viewInterface.setVerifyButtonEnabled(false);
        MixpanelAnalyticsProvider.pageLoaded("Registration", "Digits Mobile Verification");
    }

    public void backPressed() {
        viewInterface.goToPreviousScreen();
    }

    /**
     * The full name joins first and last name with a space, so "Ann" and "Lee" give "Ann Lee"; the
     * name and the username go only to the view fields.
     */
    public void signingUpFromFacebook(UserResponse userProfileModel) {
        isFacebookSignUpFlow = true;
        userResponseFromFacebook = userProfileModel;
        String username = userProfileModel.username;
        String fullname = userProfileModel.first_name + " " + userProfileModel.last_name;
        hidePasswordField();
        viewInterface.fillUsernameField(username);
        viewInterface.fieldNameField(fullname);
    }

    /**
     * Marks the password valid so the four-flag check can pass without one, but does not rerun
     * validateFields, so the button state changes only on the next field validation.
     */
    public void hidePasswordField() {
        isPasswordValid = true;
        viewInterface.setPasswordFieldVisibility(false);
    }

    /**
     * Checks the username last given to validateUsername; the reply continues in
     * onVerifyUserSuccessful or onVerifyUserError, and the verify button stays disabled until a
     * failure path re-enables it.
     */
    public void onSignupClicked() {
        viewInterface.setVerifyButtonEnabled(false);
        interactor.executeVerifyUsername(username, this);
    }

    @Override
    public void onVerifyUserSuccessful(boolean doesUserExists) {
        // A free username moves straight on to phone verification with the stored mobile number; a
        // taken one re-enables the button and shows the error.
        if (!doesUserExists) {
            interactor.authenticateDigits(this, mobileNumber);
        }else{
            viewInterface.setVerifyButtonEnabled(true);
            viewInterface.showUsernameExistsError();
        }
    }

    @Override
    public void onVerifyUserError() {
        viewInterface.setVerifyButtonEnabled(true);
    }
}
