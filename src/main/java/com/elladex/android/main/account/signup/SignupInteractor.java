/*
 * Wraps the backend request builders for the signup and login screens. Each execute method packs
 * its arguments into a UserResponse or builder input, then attaches Volley success and error
 * listeners that forward to one method of the caller's callback, tags the request with VOLLEY_TAG
 * and runs it. Results arrive asynchronously through SignupCallbackInteractor or
 * LoginCallbackInteractor, so callers such as SignupFragmentPresenter chain their next step from
 * inside those callbacks rather than after these void methods return. The class keeps no state
 * between calls; the Facebook methods instead write into and reuse the UserResponse the caller
 * owns.
 */
package com.elladex.android.main.account.signup;

import android.support.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.main.account.digittwitter.DigitsAuthCallbackInteractor;
import com.elladex.android.main.account.digittwitter.DigitsTwitterUtils;
import com.elladex.backend.builders.get.GetVerifyUsernameRequestBuilder;
import com.elladex.backend.builders.post.AuthRequestBuilder;
import com.elladex.backend.builders.post.UserSignUpRequestBuilder;
import com.elladex.backend.builders.post.UserThirdPartyRequestBuilder;
import com.elladex.backend.models.responses.AuthResponse;
import com.elladex.backend.models.responses.UserResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

public class SignupInteractor {

    /**
     * Every request built here carries this tag, the class's canonical name, so all of them can be
     * picked out as one group.
     */
    public static final String VOLLEY_TAG = SignupInteractor.class.getCanonicalName();

    /**
     * Callbacks for the signup chain; each request made with this interface reports through one
     * success method and one error method of it.
     */
    public interface SignupCallbackInteractor {

        void normalSignupSucceded(UserProfileModel userProfileModel);

        void facebookSignupSucceed(UserProfileModel userProfileModel);

        void facebookOnErrorSigningUp(VolleyError volleyError);

        void normalOnErrorSigningUp(VolleyError volleyError);

        void onVerifyUserError();

        void onVerifyUserSuccessful(boolean doesUserExists);
    }

    /**
     * Callbacks for password login (executeLogin) and Facebook third-party login
     * (executeThirdPartyLogin); the error methods get the raw VolleyError so the receiver can
     * check for ErrorResponse.
     */
    public interface LoginCallbackInteractor {

        void normalLoginSuccess(AuthResponse response);

        void loginError(VolleyError error);

        void onFacebookLoginSuccessful(AuthResponse authResponse);

        void onFacebookLoginError(VolleyError volleyError);
    }

    public SignupInteractor() {

    }

    public void executeNormalSignUp(@NonNull String password, @NonNull String full_name, @NonNull String username,
                              @NonNull String echo_url, @NonNull String echo_auth,
                                    @NonNull final SignupCallbackInteractor callback) {
        // Unlike executeFacebookSignUp, this builds a new UserResponse and sets just these five
        // values on it.
        UserResponse userResponse = new UserResponse();
        userResponse.full_name = full_name;
        userResponse.password = password;
        userResponse.username = username;
        userResponse.echo_url = echo_url;
        userResponse.echo_auth = echo_auth;

        // The reply body is parsed as UserProfileModel, and both outcomes go to the normal-signup
        // callback methods, never the Facebook ones.
        UserSignUpRequestBuilder.newBuilder(userResponse)
                .setResponseListener(new Response.Listener<UserProfileModel>() {
                    @Override
                    public void onResponse(UserProfileModel response) {
                        callback.normalSignupSucceded(response);
                    }
                }, UserProfileModel.class).setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        callback.normalOnErrorSigningUp(volleyError);
                    }
                }).setTag(VOLLEY_TAG).build().execute();
    }

    public void executeFacebookSignUp(String full_name, String username,
                                       String echo_url, String echo_auth, UserResponse userResponseFromFacebook, @NonNull final SignupCallbackInteractor callback) {
        // These assignments change the caller's own object. SignupFragmentPresenter later passes
        // that same reference to executeThirdPartyLogin, so that request carries this name,
        // username and echo values too. A null object throws NullPointerException here, before any
        // request is built.
        userResponseFromFacebook.full_name = full_name;
        userResponseFromFacebook.username = username;
        userResponseFromFacebook.echo_auth = echo_auth;
        userResponseFromFacebook.echo_url = echo_url;
        UserSignUpRequestBuilder.newBuilder(userResponseFromFacebook)
                .setResponseListener(new Response.Listener<UserProfileModel>() {
                    @Override
                    public void onResponse(UserProfileModel response) {
                        callback.facebookSignupSucceed(response);
                    }
                }, UserProfileModel.class).setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        callback.facebookOnErrorSigningUp(volleyError);
                    }
                }).setTag(VOLLEY_TAG).build().execute();
    }

    /**
     * Only the username is trimmed before sending; the password is sent exactly as typed, as it
     * is at signup, so "  abc " stays "  abc ".
     */
    public void executeLogin(@NonNull String username, @NonNull String password,
                             @NonNull final LoginCallbackInteractor callbackInteractor) {

        UserResponse userResponse = new UserResponse();
        userResponse.username = username.trim();
        userResponse.password = password;

        AuthRequestBuilder.newBuilder(userResponse.username, userResponse.password).setResponseListener(new Response.Listener<AuthResponse>() {
            @Override
            public void onResponse(AuthResponse response) {
                callbackInteractor.normalLoginSuccess(response);
            }
        }, AuthResponse.class).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callbackInteractor.loginError(error);
            }
        }).setTag(VOLLEY_TAG).build().execute();
    }

    /**
     * Sends the Facebook-derived user object as it stands; the reply is parsed as AuthResponse and
     * reported through the Facebook login callbacks.
     */
    public void executeThirdPartyLogin(UserResponse userResponseFromFacebook, final LoginCallbackInteractor callback) {
        UserThirdPartyRequestBuilder.newBuilder(userResponseFromFacebook).setTag(VOLLEY_TAG)
                .setResponseListener(new Response.Listener<AuthResponse>() {
                    @Override
                    public void onResponse(AuthResponse authResponse) {
                        callback.onFacebookLoginSuccessful(authResponse);
                    }
                }, AuthResponse.class).setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        callback.onFacebookLoginError(volleyError);
                    }
                }).build().execute();
    }

    /**
     * Pure delegation: nothing is tagged or built here. The outcome reaches the callback's
     * digitsAuthSucceded or digitsAuthFailure, not the signup callbacks.
     */
    public void authenticateDigits(@NonNull DigitsAuthCallbackInteractor callbackInteractor, String phoneNumber) {
        DigitsTwitterUtils.authenticateDigits(callbackInteractor, phoneNumber);
    }

    /**
     * The reply body is parsed as a Boolean that is true when the username is taken. On failure
     * the VolleyError is dropped and only onVerifyUserError is called, so the receiver cannot tell
     * network errors from server errors.
     */
    public void executeVerifyUsername(String username, final SignupCallbackInteractor callbackInteractor) {
        GetVerifyUsernameRequestBuilder.newBuilder(username).setTag(VOLLEY_TAG)
                .setResponseListener(new Response.Listener<Boolean>() {
                    @Override
                    public void onResponse(Boolean doesUserExists) {
                        callbackInteractor.onVerifyUserSuccessful(doesUserExists);
                    }
                }, Boolean.class).setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        callbackInteractor.onVerifyUserError();
                    }
                }).build().execute();
    }
}
