/*
 * Wraps the Facebook SDK for one screen: Facebook login, a follow-up Graph "me" request, link
 * sharing and app invites. Construction configures the SDK for the API server currently selected
 * and registers one login callback on a CallbackManager. Unless told otherwise, it also logs out
 * any earlier session. Results come back asynchronously through the FacebookListener. The host
 * must pass its activity results to onActivityResult, or neither the login nor the share callbacks
 * run.
 */
package com.elladex.backend.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elladex.backend.BackendApplication;
import com.elladex.backend.R;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.requests.InviteFriendsRequest;
import com.elladex.backend.models.responses.GraphUser;
import com.elladex.backend.models.responses.UserResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FacebookHelper {

    public static final String PROVIDER = "facebook";

    public static final String USER_FRIENDS = "user_friends";

    public static final int ERROR_UNABLE_TO_LOGIN = 1000;
    public static final int ERROR_SESSION_STATE_CHANGED = 2000;

    /**
     * Requested by login(). askForFriendsPermission asks for user_friends alone.
     */
    private static List<String> READ_PERMISSION_LIST = Arrays.asList("email", "user_location", "user_birthday",
            USER_FRIENDS, "public_profile",
            "user_hometown", "user_likes");

    private static List<String> READ_FRIENDS_PERMISSION = Arrays.asList(USER_FRIENDS);


    private CallbackManager callbackManager;

    /**
     * Remembers that a publish request is already in flight, so checkPermissions can tell a first
     * check from a check after the user answered.
     */
    private boolean publishRequested;
    /**
     * When true, init leaves an existing Facebook session logged in instead of logging out.
     */
    private boolean dontLogOut;
    private ShareDialog shareDialog;

    private Activity context;


    private FacebookListener listener;

    public FacebookHelper(Activity context, FacebookListener listener) {
        this.context = context;
        this.listener = listener;
        init();
    }

    public FacebookHelper(Fragment targetFragment, FacebookListener listener, boolean dontLogOut) {
        this.context = targetFragment.getActivity();
        this.listener = listener;
        this.dontLogOut = dontLogOut;
        init();
    }

    public FacebookHelper(Fragment targetFragment, FacebookListener listener) {
        this(targetFragment, listener, false);
    }


    private void init() {

        // Facebook app id and name are picked per selected API server
        int index = BackendApplication.getInstance().getAPIIndex();
        // The same API index picks the entry from three parallel resource arrays, so all of them
        // must hold an entry at that position.
        String fb_app_id = BackendApplication.getInstance().getResources().getStringArray(R.array.facebook_keys)[index];
        String server_name = BackendApplication.getInstance().getResources().getStringArray(R.array.server_names)[index];
        String fb_app_name = BackendApplication.getInstance().getResources().getStringArray(R.array.facebook_app_names)[index];
        String msg = "Using API: " + server_name + "\nFacebook app ID : " + fb_app_id;

        Log.i(msg);

        if (BackendApplication.getInstance().isDebug()) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }

        FacebookSdk.setApplicationName(fb_app_name);
        FacebookSdk.setApplicationId(fb_app_id);
        // Name and id are set before sdkInitialize so that the SDK starts with this server's app.
        FacebookSdk.sdkInitialize(BackendApplication.getInstance());

        callbackManager = CallbackManager.Factory.create();
        // The callback field is already assigned here, because field initializers run before the
        // constructor body that calls init.
        LoginManager.getInstance().registerCallback(callbackManager, this.callback);

        if (!dontLogOut) {
            // Clears any cached token so the next login starts a fresh session.
            LoginManager.getInstance().logOut();
        }

    }

    public void login() {
        LoginManager.getInstance().logInWithReadPermissions(context, READ_PERMISSION_LIST);
    }


    public void askForFriendsPermission() {
        LoginManager.getInstance().logInWithReadPermissions(context, READ_FRIENDS_PERMISSION);
    }

    /**
     * If a token lacks publish_actions, the first call requests it and sets the flag. A later call
     * that still finds it missing reports a failed login and resets the flag. A token that has it
     * reports verified. With no current token, nothing happens.
     */
    public void checkPermissions() {
        if (AccessToken.getCurrentAccessToken() != null) {
            if (!AccessToken.getCurrentAccessToken().getPermissions().contains("publish_actions")) {
                if (!publishRequested) {
                    LoginManager.getInstance().logInWithPublishPermissions(context,
                            Arrays.asList("publish_actions"));

                    publishRequested = true;
                }
                else {

                    loginFailed();
                    publishRequested = false;
                }

            } else {
                verified();

                publishRequested = false;
            }
        }
    }


    private FacebookCallback<LoginResult> callback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {

            // Limits the Graph "me" response to the fields that GraphUser is parsed from.
            Bundle params = new Bundle();
            params.putString(
                    "fields",
                    "id,name,gender,birthday,email," +
                            "last_name,first_name,location,hometown");

            GraphRequest request = GraphRequest.newGraphPathRequest(
                    AccessToken.getCurrentAccessToken(),
                    "me",
                    new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {

                            ObjectMapper objectMapper = new ObjectMapper();

                            try {
                                // Any exception from parsing the raw JSON or building the user is
                                // caught below and reported as a failed login.
                                GraphUser graphUser = objectMapper.readValue(response.getRawResponse(), GraphUser.class);

                                // The access token is read back from the executed request's
                                // parameters, not from the LoginResult.
                                String accessToken = response.getRequest().getParameters().getString("access_token");

                                loginSuccess(new UserResponse(graphUser, accessToken));

                            } catch (Exception ex) {
                                ex.printStackTrace();

                                Log.e("onLoginFailed: " + response.toString());

                                loginFailed();

                            }

                        }
                    }
            );

            // Replaces the request's parameters with the field list before it is sent.
            request.setParameters(params);

            // Runs off the calling thread. The listener is called from the completion callback.
            request.executeAsync();

        }

        @Override
        public void onCancel() {
            loginFailed();
        }

        @Override
        public void onError(FacebookException e) {
            // Cancellation errors skip the two bus events. All other errors first post a
            // session-state event and then an unable-to-login event, reusing the same notifier
            // object.
            if (e == null || !(e instanceof FacebookOperationCanceledException)) {
                GenericEventNotifier generic = new GenericEventNotifier();
                generic.setEventCode(ERROR_SESSION_STATE_CHANGED);
                generic.setMessage("Facebook login error: session state changed: " + e.getMessage());
                EventBusProvider.getInstance().post(generic);

                generic.setEventCode(ERROR_UNABLE_TO_LOGIN);
                generic.setMessage(BackendApplication.getInstance().getResources().getString(R.string.facebook_error));
                EventBusProvider.getInstance().post(generic);
            }

            e.printStackTrace();
            // Every error, cancellation included, also ends in loginFailed.
            loginFailed();
        }
    };

    /**
     * Callbacks for login outcomes. verified is the answer to checkPermissions.
     */
    public interface FacebookListener {
        void loginFailed();

        void loginSuccess(UserResponse user);

        void verified();

        void inProgress();
    }


    /**
     * Callbacks for a friend-list lookup. Each entry is an InviteFriendsRequest.
     */
    public interface FacebookGetFriendsListener {

        void getFriendsFailed(Exception e);

        void getFriendsSucess(ArrayList<InviteFriendsRequest> friends);

    }


    /**
     * The verified, loginSuccess and loginFailed helpers do nothing when the helper was built with
     * a null listener.
     */
    private void verified() {
        if (listener != null) {
            listener.verified();
        }
    }


    private void loginSuccess(UserResponse responseUserFacebook) {
        if (listener != null) {
            listener.loginSuccess(responseUserFacebook);
        }
    }


    private void loginFailed() {
        if (listener != null) {
            listener.loginFailed();
        }
    }


    /**
     * The dialog and its callback are registered only on the first call, so the callback passed on
     * later calls is not registered. When link content cannot be shown, nothing is displayed and
     * no callback fires.
     */
    public void shareContent(String link, String contentTitle, String contentDesc, FacebookCallback<Sharer.Result> callback) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(context);

            shareDialog.registerCallback(callbackManager, callback);

        }
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(contentTitle)
                    .setContentDescription(contentDesc)
                    .setContentUrl(Uri.parse(link))
                    .build();

            ShareDialog.show(context, linkContent);
        }

    }

    /**
     * Shows the invite dialog with the app link from resources only if the platform can show it;
     * otherwise nothing happens.
     */
    public void inviteFriends() {
        if (AppInviteDialog.canShow()) {
            AppInviteContent content = new AppInviteContent.Builder().setApplinkUrl(context.getString(R.string
                    .generic_app_link)).build();
            AppInviteDialog.show(context, content);
        }
    }

    public void cancelPending() {

    }


    /**
     * Must be called from the host's onActivityResult so the SDK can finish login and share flows.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
