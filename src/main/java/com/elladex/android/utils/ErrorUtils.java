/*
 * Turns exceptions into user-facing message strings and routes them to logging. getErrorMessage
 * matches an exception by exact class or by message text to a string resource, and the Volley
 * helpers read the error body as JSON for a message or a code. dispatchError logs an exception to
 * Crashlytics and then posts it as an ElladexAPIErrorEvent on the event bus.
 * logCrashlyticsException attaches the current user profile but skips ElladexAPIException and
 * VolleyError, while logCrashlyticVolleyException stores the request and response body as
 * Crashlytics keys and sends the endpoint to analytics. The only shared state is those static
 * Crashlytics keys.
 */
package com.elladex.android.utils;

import android.accounts.AuthenticatorException;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.analytics.GoogleAnalyticsUtils;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.model.exceptions.ElladexAPIException;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.ErrorResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.utils.EventBusProvider;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

import twitter4j.TwitterException;

public class ErrorUtils {

    /**
     * Holds the same text as the token that getErrorMessage searches for in an
     * AuthenticatorException message.
     */
    public static final String EMAIL_IN_USE = "EMAIL_IN_USE";
    /**
     * Value of ErrorResponse.error that getErrorMessage swaps for the empty-post string instead of
     * showing it raw.
     */
    private static final String POST_VIEW = "POST_VIEW";

    /**
     * Branches run in order and the first match wins. Class checks use ==, so subclasses of
     * JSONException, IOException and the others fall through to the message-text checks, and those
     * text checks also come before the ElladexAPIException branch: an ElladexAPIException whose
     * message holds "Gateway Timeout" gets the gateway string. Input that matches no branch, or
     * whose inner test fails, keeps the generic English text.
     */
    public static String getErrorMessage(Exception error) {
        String errorString = "An error occured. Please try again later or contact the support.";

        if (error != null) {
            Log.e("getErrorMessage(): " + error.toString());
            // An "invalid_grant" message logs the user out as a side effect and still returns the
            // generic text.
            if (error.getMessage() != null && error.getMessage().equals("invalid_grant"))
                ServicesUtils.logoutUser(EllaDexApplication.getAppContext());
            else if (error.getClass() == JSONException.class)
                errorString = EllaDexApplication.getAppContext().getString(R.string.error_incorrect_data);
            else if (error.getClass() == UnknownHostException.class || error.getClass() == ConnectException.class)
                errorString = EllaDexApplication.getAppContext().getString(R.string.error_unable_to_contact_server);
            else if (error.getMessage() != null && error.getClass() == AuthenticatorException.class) {
                // Tokens are tested with contains in this order, so a message holding both
                // USERNAME_IN_USE and EMAIL_IN_USE gets the username text. No matching token keeps
                // the generic text.
                if (error.getMessage().contains("USERNAME_IN_USE"))
                    errorString = EllaDexApplication.getAppContext().getString(R.string.error_username_exists);
                else if (error.getMessage().contains("EMAIL_IN_USE"))
                    errorString = EllaDexApplication.getAppContext().getString(R.string.error_email_exists);
                else if (error.getMessage().contains("USERNAME_NOT_VALID"))
                    errorString = EllaDexApplication.getAppContext().getString(R.string.error_username_invalid);
                else if (error.getMessage().contains("DOB_TOO_YOUNG"))
                    errorString = EllaDexApplication.getAppContext().getString(R.string.error_dob_too_young);
                else if (error.getMessage().contains("FIRST_NAME_NOT_VALID"))
                    errorString = EllaDexApplication.getAppContext().getString(R.string.error_first_name_not_valid);
                else if (error.getMessage().contains("LAST_NAME_NOT_VALID"))
                    errorString = EllaDexApplication.getAppContext().getString(R.string.error_last_name_not_valid);
            }
            else if (error.getClass() == IOException.class) {
                // Only a plain IOException reaches here, and only this phrase changes the text.
                if (error.getMessage() != null && error.getMessage().contains("Request aborted"))
                    errorString = EllaDexApplication.getAppContext().getString(R.string.error_request_aborted);
            }
            else if (error.getClass() == IllegalStateException.class) {
                // Only a plain IllegalStateException with this exact phrase gets the
                // connection-terminated text.
                if (error.getMessage() != null && error.getMessage().contains("Content has been consumed"))
                    errorString = EllaDexApplication.getAppContext().getString(R.string.error_connection_terminated);
            }
            else if (error.getClass() == NoInternetException.class)
                errorString = EllaDexApplication.getAppContext().getString(R.string.no_connectivity);
            else if (error.getMessage() != null && error.getMessage().contains("Gateway Timeout"))
                errorString = EllaDexApplication.getAppContext().getString(R.string.error_gateway_timeout);
            else if (error.getMessage() != null && error.getMessage().contains("Error: no httpResponse"))
                errorString = EllaDexApplication.getAppContext().getString(R.string.error_no_response);
            else if (error.getMessage() != null && error.getMessage().startsWith("Could not find user with username:"))
                errorString = EllaDexApplication.getAppContext().getString(R.string.error_cant_find_user_profile);
            else if (error.getClass() == ElladexAPIException.class) {
                // A ElladexAPIException with a null message keeps the generic text. Any other
                // message is shown to the user word for word.
                if (error.getMessage() != null) {
                    // The daily-limit phrase is matched by substring, so the server text must
                    // contain it exactly to get the max_predictions string.
                    if (error.getMessage().contains("You've made your 10 carousel for the day"))
                        errorString = EllaDexApplication.getAppContext().getString(R.string.max_predictions);
                    else
                        errorString = error.getMessage();
                }
            }
            else if (error.getMessage() != null && error.getMessage().contains("ElladexAPI\\Errors\\SocialAccountAlreadyLinkedError"))
                errorString = EllaDexApplication.getAppContext().getString(R.string.error_account_already_linked);
            else if (error.getMessage() != null && error.getMessage().contains("Predictions for this event have now closed."))
                errorString = EllaDexApplication.getAppContext().getString(R.string.error_predictions_closed);
            else if (error instanceof ErrorResponse) {
                // Assumes the error field is non-null, since equals is called on it. Any value
                // other than POST_VIEW is shown to the user as the server sent it.
                if (((ErrorResponse) error).error.equals(POST_VIEW))
                    errorString = EllaDexApplication.getAppContext().getString(R.string.R_string_post_content_empty);
                else
                    errorString = ((ErrorResponse) error).error;
            }
        }
        else {
            // A null exception is only logged and gets "Unknown error" rather than the generic
            // text.
            Log.e("getErrorMessage() error is null");
            errorString = "Unknown error";
        }

        return errorString;
    }

    public static class NoInternetException extends Exception {
    }

    /**
     * Only Twitter error code 88 has its own string; every other code gets error_generic.
     */
    public static String getTwitterErrorMessage(TwitterException error) {
        String errorString;

        switch (error.getErrorCode()) {
            case 88:
                errorString = EllaDexApplication.getAppContext().getString(R.string.error_twitter_limit_reached);
                break;
            default:
                errorString = EllaDexApplication.getAppContext().getString(R.string.error_generic);
                break;
        }

        return errorString;
    }

    /**
     * Crashlytics key names for the raw response body and the request URL.
     * logCrashlyticVolleyException fills them and logCrashlyticsException resets them to null.
     */
    private static final String VOLLEY_NETWORK_RESPONSE_TAG = "networkResponse";
    private static final String VOLLEY_REQUEST_TAG = "volleyRequest";

    /**
     * Returns the raw body decoded with the platform default charset; it need not be JSON. With no
     * response or no body, it returns the error's toString instead.
     */
    public static String getVolleyErrorJson(VolleyError volleyError) {
        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
            return new String(volleyError.networkResponse.data);
        } else {
            return volleyError.toString();
        }
    }

    /**
     * Parses the body as a JSON object and reads the integer "error_code", so {"error_code": 42}
     * gives 42. Returns -1 when there is no body, when the body isn't a JSON object, or when the
     * key is missing or not an int, since getInt throws JSONException then.
     */
    public static int getVolleyErrorCode(VolleyError volleyError) {
        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
            final String jsonError = new String(volleyError.networkResponse.data);
            try {
                JSONObject jsonObject = new JSONObject(jsonError);
                return jsonObject.getInt("error_code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return -1;
    }

    public static void dispatchVolleyError(VolleyError volleyError) {
        // Every Volley error is wrapped as a ElladexAPIException. logCrashlyticsException
        // skips that type, so dispatched Volley errors never reach Crashlytics.
        final ElladexAPIException errorException = new ElladexAPIException(getVolleyErrorMsg(volleyError));
        ErrorUtils.dispatchError(errorException);
    }

    /**
     * Checks run in order: NoConnectionError, then ErrorResponse, then the "error" string in the
     * raw body. If none of them yields a value, it falls back to error_generic.
     */
    public static String getVolleyErrorMsg(VolleyError volleyError) {
        if (volleyError instanceof NoConnectionError) {
            return EllaDexApplication.getAppContext().getString(R.string.error_no_response);
        }

        if (volleyError instanceof ErrorResponse) {
            ErrorResponse errorResponse = (ErrorResponse) volleyError;
            // The exception name is compared ignoring case. Any other ErrorResponse returns its
            // error field unchanged.
            if (errorResponse.exception != null && errorResponse.exception.equalsIgnoreCase("ElladexAPI\\Errors\\NotFoundError")) {
                return EllaDexApplication.getAppContext().getString(R.string.error_not_found);
            } else {
                return ((ErrorResponse) volleyError).error;
            }
        }
        else if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
            final String jsonError = new String(volleyError.networkResponse.data);
            try {
                JSONObject jsonObject = new JSONObject(jsonError);

                // getString throws when "error" is absent, which lands in the catch and falls
                // through to the generic string.
                return jsonObject.getString("error");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return EllaDexApplication.getAppContext().getString(R.string.error_generic);
    }

    /**
     * Logging comes before posting, so the Crashlytics record is made whether or not a subscriber
     * handles the event.
     */
    public static void dispatchError(Exception e) {

        ErrorUtils.logCrashlyticsException(e);

        if (e == null) {
            Log.e("dispatchError() exception is null");
        }

        // sending an error through the EventBus
        EventBusProvider.getInstance().post(new ElladexAPIErrorEvent(e));
    }

    /**
     * ElladexAPIException and VolleyError go only to the local log. Any other exception gets the
     * user details and is logged as a non-fatal Crashlytics exception.
     */
    public static void logCrashlyticsException(Exception exception) {

        Log.e("*** Crashlytics: " + exception.toString());
        if (exception instanceof ElladexAPIException || exception instanceof VolleyError) {
            Log.i("Error is an instance of ElladexAPIException or VolleyError, it won't be logged as a Crashlytics exception");

        } else {

            setUserDetails();

            // Clears the Volley keys so values left by an earlier logCrashlyticVolleyException
            // aren't attached to this unrelated exception.
            Crashlytics.setString(VOLLEY_NETWORK_RESPONSE_TAG, null);
            Crashlytics.setString(VOLLEY_REQUEST_TAG, null);

            Crashlytics.logException(exception);
        }
    }

    /**
     * Copies the current profile into Crashlytics keys, skipping null fields and any id of zero or
     * less.
     */
    private static void setUserDetails() {

        UserProfileModel user = UserProfileModel.getInstance();
        if (user.id > 0) {
            Crashlytics.setString("id", String.valueOf(user.id));
            Crashlytics.setUserIdentifier("id: " + user.id);
        }
        if (user.username != null) {
            Crashlytics.setString("username", user.username);
            Crashlytics.setUserName("" + user.username);
        }
        if (user.email_address != null) {
            Crashlytics.setString("email", user.email_address);
            // Both username and email call setUserName, so when both are set the email, written
            // last, is the name Crashlytics keeps.
            Crashlytics.setUserName("" + user.email_address);
        }
        if (user.display_name != null) {
            Crashlytics.setString("display_name", "" + user.display_name);
        }
    }

    /**
     * Does nothing unless both the error and the request URL are non-null.
     */
    public static void logCrashlyticVolleyException(VolleyError volleyError, String originalRequest) {
        if (volleyError != null && originalRequest != null) {
            setUserDetails();
            String networkResponse = null;
            if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                networkResponse = new String(volleyError.networkResponse.data);
            }
            Crashlytics.setString(VOLLEY_NETWORK_RESPONSE_TAG, networkResponse);
            Crashlytics.setString(VOLLEY_REQUEST_TAG, originalRequest);
            // not setting the actual volleyError, using ElladexAPIException instead
            String[] splitOnCondParams = originalRequest.replace(EllaDexApplication.getInstance().APIHost, "").split("\\?");
            String endPoint = splitOnCondParams[0];
            // The endpoint is sent as a ElladexAPIException, but logCrashlyticsException
            // skips that type. So only the keys set above are stored here.
            logCrashlyticsException(new ElladexAPIException(endPoint));
            // With a query, the analytics label becomes "page=2 || " plus the body, and a missing
            // body shows as "null" through string concatenation. Without a query, the label is
            // just the body, possibly null.
            networkResponse = splitOnCondParams.length > 1 ? splitOnCondParams[1] + " || " + networkResponse : networkResponse;
            GoogleAnalyticsUtils.logVolleyErrors(EllaDexApplication.getAppContext(), endPoint, networkResponse);
        }
    }
}
