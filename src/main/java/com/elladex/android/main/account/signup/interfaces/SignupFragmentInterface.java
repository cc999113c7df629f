/*
 * Screen contract for SignupFragmentPresenter. The presenter reports each field's validity and
 * toggles the signup button, verify button, progress indicator and password field. It also
 * forwards signup and login outcomes, including raw server error strings, for the screen to show.
 */
package com.elladex.android.main.account.signup.interfaces;

import com.android.volley.VolleyError;
import com.elladex.android.main.account.signup.presenter.SignupFragmentPresenter;
import com.elladex.backend.models.responses.AuthResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

public interface SignupFragmentInterface {

    void enableFields(boolean isEnabled);

    void enableSignUpButton(boolean isEnabled);

    /**
     * This and the two other "in use" methods receive the ErrorResponse error text as the server
     * sent it.
     */
    void errorUsernameAlreadyExist(String errorMessage);

    void errorEmailAlreadyExist(String errorMessage);

    void onNormalLoginSuccess(AuthResponse authResponse);

    void hideProgress();

    void goToPreviousScreen();

    void signupSuccesfull(UserProfileModel userProfileModel);

    void passwordValid();

    void passwordError();

    void fullnameValid();

    void fullNameError();

    void mobileNumberValid();

    void usernameValid();

    void usernameError();

    void showGenericError();

    void fillUsernameField(String userName);

    void errorPhoneNumberInUse(String errorMessage);

    void setPasswordFieldVisibility(boolean visible);

    void fieldNameField(String fullName);

    void showProgress();

    /**
     * error_code is the ErrorResponse code from a failed Facebook signup.
     */
    void showFacebookSignUpError(String error, int error_code);

    void onFacebookLoginSuccess(AuthResponse authResponse);

    void hideKeyboard();

    /**
     * errorMessage is the ErrorResponse text, or the VolleyError's toString() for other failures.
     */
    void onLoginError(VolleyError volleyError, String errorMessage);

    void dismissErrorPopUpNeedHelp();

    void navigateToContactUs();

    void showErrorPopUpNeedHelp();

    void setVerifyButtonEnabled(boolean enabled);

    void showUsernameExistsError();

    SignupFragmentPresenter getPresenter();
}
