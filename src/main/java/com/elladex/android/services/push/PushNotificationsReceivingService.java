package com.elladex.android.services.push;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.utils.AccountUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.NotificationsUtils;
import com.elladex.backend.builders.post.RegisterDeviceRequestBuilder;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.PushNotificationResponse;

import java.io.IOException;

/**
 * Service responsible for register device for Push Notifications
 * It interacts with GCM to register device on Google Messages Server
 * and sends request to Backend Server to register device too.
 * <p/>
 * It also posts received notifications to the user.
 */
public class PushNotificationsReceivingService extends Service
{
    /**
     * Tag used for logging.
     */
    private static final String LOG_TAG = "services.push.MessageReceivingService";

    /**
     * Property contain GCM registration ID for this app.
     */
    public static final String PROPERTY_GCM_REG_ID = "PROPERTY_GCM_REG_ID";

    /**
     * Property contain instance ID token for this app.
     */
    public static final String PROPERTY_REG_ID = "PROPERTY_REG_ID";

    /**
     * Client used to register the device with GCM.
     */
    private GoogleCloudMessaging gcm;

    /**
     * Preferences holding the number of missed messages, the saved message lines
     * and the registration ids ({@link #PROPERTY_GCM_REG_ID}, {@link #PROPERTY_REG_ID}).
     */
    public static SharedPreferences preferences;

    public Activity activity;

    private InstanceID mInstanceID;
    private String token;

    /**
     * Entry point for callers outside this class; it only forwards to postNotification().
     */
    public static void sendToApp(PushNotificationResponse notification)
    {
        postNotification(notification);
    }

    /*
     * Shows the notification if it has text, using its badge as count when the badge is a number.
     *
     * @param notification push notification to show
     */
    protected static void postNotification(PushNotificationResponse notification)
    {
        Log.i("postNotification(): " + notification.getText() + " contentPath: " + notification.getContentPath());

        // Without text nothing is shown.
        if (notification.getText() != null)
        {
            // Count defaults to 1 and stays 1 when the badge is missing or not a number, for
            // example badge "5" gives 5 and "" gives 1.
            notification.setCount(1);
            try
            {
                notification.setCount(Integer.valueOf(notification.getBadge()));
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
            NotificationsUtils.showNotification(notification);
        }
    }

    /**
     * Saves the message lines and increments the missed messages counter in {@link #preferences},
     * then posts the notification.
     */
    protected static void saveToLog(Bundle content, PushNotificationResponse notification)
    {
        Log.i("saveToLog()");
        // preferences is set only in onCreate(), so until this service has been created nothing is
        // saved and the notification is still posted.
        if (preferences != null)
        {

            SharedPreferences.Editor editor = preferences.edit();


            String messageLinesCount = notification.getContext().getString(R.string.lines_of_message_count);
            String missedMassagesCount = notification.getContext().getString(R.string.num_of_missed_messages);
            //integer to save keys for shared preferences
            int i = 0;

            for (String key : content.keySet())
            {
                /*Creation of message in format {key=messageText} to save in shared preferences
                for case of failure
                 */
                String message = String.format("%s=%s", key, notification.getText());
                // One line per bundle key, numbered from 0; three keys give MessageLine0 to
                // MessageLine2 and a line count of 3. Each line holds the key and the notification
                // text, not the key's value.
                editor.putString("MessageLine" + i, message);
                i++;
            }
            editor.putInt(messageLinesCount, i);
            // The missed-messages counter grows by one per saved notification, starting from 0
            // when absent.
            editor.putInt(missedMassagesCount, preferences.getInt(missedMassagesCount, 0) + 1);
            editor.commit();
        }

        postNotification(notification);
    }

    /**
     * Called when the service is first created.
     */
    @Override
    public void onCreate()
    {
        super.onCreate();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        gcm = GoogleCloudMessaging.getInstance(getBaseContext());
    }

    /**
     * Registers the device for push notifications when the user is logged in.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Registration runs only for a logged-in user; otherwise the first-launch flag is left
        // unchanged.
        if (AccountUtils.isLoggedIn(getApplicationContext(), false, null, null))
        {
            MixpanelAnalyticsProvider.trackPushNotificationSettings(getBaseContext());
            registerDevice();
            SharedPreferences.Editor editor = preferences.edit();
            // Registration runs asynchronously, so this flag is set before registration finishes.
            editor.putBoolean(getString(R.string.first_launch), false).commit();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Binding is not supported.
     *
     * @param arg0 not used
     * @return null
     */
    @Override
    public IBinder onBind(Intent arg0)
    {
        return null;
    }

    /**
     * Register this device for push notifications.
     * 2 Steps:
     * 1. Register on Google Notification Server
     * 2. Register on the backend server
     */
    private void registerDevice()
    {

        // Network registration runs off the main thread inside an AsyncTask.
        new AsyncTask()
        {

            @Override
            protected Object doInBackground(Object[] params)
            {
                try
                {
                    // The GCM project number is chosen by the current API index, so
                    // gcm_keys_values must have an entry for every index.
                    String project_number = getResources().getStringArray(R.array.gcm_keys_values)[EllaDexApplication.getInstance().getAPIIndex()];
                    final String regId = gcm.register(project_number);
                    // The GCM id is stored before the token is requested, so a failure later in
                    // this block still leaves it saved.
                    preferences.edit().putString(PROPERTY_GCM_REG_ID, regId).commit();
                    mInstanceID = InstanceID.getInstance(getApplicationContext());
                    token = mInstanceID.getToken(project_number,
                            GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
                    preferences.edit().putString(PROPERTY_REG_ID, token).commit();

                    MixpanelAnalyticsProvider.clearMixPanelPushHandling();
                    MixpanelAnalyticsProvider.initMixPanelPushHandling();

                    String logString = "push notifications: " + "project: " + project_number;

                    // The backend needs both the token and the instance id; both must already be
                    // set when this runs.
                    RegisterDeviceRequestBuilder.newBuilder(token,
                            mInstanceID.getId())
                            .setErrorListener(errorListener)
                            .setResponseListener(silentSuccessListener, Boolean.class)
                            .setTag(LOG_TAG)
                            .build()
                            .execute();
                    Log.i(logString);
                }
                catch (IOException ex)
                {
                    Log.i("Registration Error IOException: " + ex.getMessage());

                }
                catch (Exception e)
                {
                    Log.i("Registration Error Exception: " + e.getMessage());
                }
                // Returns true whether registration succeeded or failed; failures are only logged.
                return true;
            }

        }.execute();
    }

    /**
     * Success listener for the device registration request.
     * Does nothing, so the user flow is not interrupted.
     */
    private Response.Listener<Boolean> silentSuccessListener = new Response.Listener<Boolean>()
    {

        @Override
        public void onResponse(Boolean response)
        {
            // Success needs no action, so the user flow is not interrupted.
            if (response)
            {
            }
        }
    };

    /**
     * Error listener for the device registration request.
     * Dispatches errors to {@link ErrorUtils}.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener()
    {
        @Override
        public void onErrorResponse(VolleyError error)
        {
            // Only non-null errors are passed on.
            if (error != null)
            {
                ErrorUtils.dispatchVolleyError(error);
            }
        }
    };
}
