/*
 * Handles push payloads that arrive as intent extras, turning each one into a
 * PushNotificationResponse that PushNotificationsReceivingService.saveToLog records in preferences
 * and then shows. Extras whose firebase value is "true" go to handleFirebaseMessage, which reads
 * its text from gcm.notification.body. Other payloads that carry an aps JSON string take alert and
 * badge from that JSON, and team names from the parsed payload. Both paths report the Mixpanel
 * campaign id, which defaults to "0", and attach it to the intent that opens when the notification
 * is tapped. Payloads without aps but with extras are only logged by GCM message type.
 */
package com.elladex.android.services.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.main.OldIndestructibleMainActivity;
import com.elladex.android.utils.NotificationsUtils;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.PubNubIncidentResponse;
import com.elladex.backend.models.responses.PushNotificationResponse;
import com.elladex.backend.utils.ParsingUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IntentService that handles incoming push notification payloads
 */
public class PushNotificationsIntentServiceReceiver extends IntentService
{
    public PushNotificationsIntentServiceReceiver()
    {
        // IntentService uses this name for its worker thread; onHandleIntent runs on that thread,
        // one intent at a time.
        super(PushNotificationsIntentServiceReceiver.class.getName());
    }

    public static Intent getIntentForPushNotification(Context context, Bundle data)
    {
        // All push data is copied into the intent's extras, so onHandleIntent reads the same keys
        // the sender put in the bundle.
        Intent intent = new Intent(context, PushNotificationsIntentServiceReceiver.class);
        intent.putExtras(data);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        Bundle extras = intent.getExtras();
        try
        {
            // Only the exact string "true" selects the Firebase path; a missing key or any other
            // value falls through to the aps handling.
            String firebase = extras.getString("firebase");
            if (firebase != null && firebase.equals("true"))
            {
                handleFirebaseMessage(extras);
            }
            else
            {
                String messageJson = extras.getString("aps");
                // A missing campaign key is reported as "0".
                String campaignID = extras.getString("mp_campaign_id", "0");
                MixpanelAnalyticsProvider.receivedPushNotification(campaignID);

                // aps must be present because it is parsed as JSON below; a malformed string
                // throws JSONException, which ends handling without showing a notification.
                if (messageJson != null)
                {
                    //Payload containing incident matched data
                    PubNubIncidentResponse incident = ParsingUtils.parsePubNubIncidentVO(extras.getString("payload"));

                    // A missing alert field makes aps.getString throw, which also drops the
                    // notification, whereas a missing badge gives "" through optString.
                    // postNotification cannot parse "", so the count stays 1.
                    JSONObject aps = new JSONObject(messageJson);

                    // Builder for push notification response
                    PushNotificationResponse.Builder pushNotificationResponseBuilder = new PushNotificationResponse.Builder();

                    //Type of push notification
                    String type = NotificationsUtils.getContentTypeFromPath(extras.getString("p"));

                    // The path in "p" drives the type, the id, the title and the tap intent
                    // together.
                    String contentPath = extras.getString("p");

                    Intent intentAction = NotificationsUtils.getPushIntent(this, contentPath, false);
                                        /*
                                        Prevent creating same activities
                                         */
                    intentAction.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The opened activity receives the campaign id under MIX_PANEL_CAMPAIGN_ID.
                    intentAction.putExtra("MIX_PANEL_CAMPAIGN_ID", campaignID);

                    //Building PushNotificationResponse
                    PushNotificationResponse pushNotificationResponse = pushNotificationResponseBuilder
                            .withPicURL(extras.getString("up"))
                            .withObjectContent(extras.getString("oc"))
                            .withContext(this)
                            .withText(aps.getString("alert"))
                            .withContentPath(contentPath)
                            .withBadge(aps.optString("badge"))
                            .withAwayTeam(incident != null ? incident.getAwayTeamName(false) : null)
                            .withHomeTeam(incident != null ? incident.getHomeTeamName(false) : null)
                            .withType(type)
                            .withId(NotificationsUtils.getIdFromPath(extras.getString("p")))
                            .withTitle(NotificationsUtils.retrieveNotificationTitleFromType(type, this))
                            .withIntentAction(intentAction)
                            .build();
                    // inBackground is read only for this log line and does not change what is
                    // shown.
                    Log.i("onReceive: " + pushNotificationResponse.toString() + " app in background? "
                            + OldIndestructibleMainActivity.inBackground);
                    //save response to log
                    PushNotificationsReceivingService.saveToLog(extras, pushNotificationResponse);
                }
                else if (!extras.isEmpty())
                {  // has effect of unparcelling Bundle
                    /*
                     * Filter messages based on message type. Since it is likely that GCM
                     * will be extended in the future with new message types, just ignore
                     * any message types you're not interested in, or that you don't
                     * recognize.
                     */
                    GoogleCloudMessaging msgGcm = GoogleCloudMessaging.getInstance(this);
                    // A null type skips logging, and types outside the three cases fall out of the
                    // switch silently.
                    String msgType = msgGcm.getMessageType(intent);
                    if (msgType != null)
                    {
                        switch (msgType)
                        {
                            case GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR:
                                Log.e("Send error: " + extras.toString());
                                break;
                            case GoogleCloudMessaging.MESSAGE_TYPE_DELETED:
                                Log.e("Deleted messages on server: " + extras.toString());
                                break;
                            case GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE:
                                Log.i("Received: " + extras.toString());
                                break;
                        }
                    }
                }
                else if (!extras.isEmpty())
                {  // has effect of unparcelling Bundle
                    /*
                     * Filter messages based on message type. Since it is likely that GCM
                     * will be extended in the future with new message types, just ignore
                     * any message types you're not interested in, or that you don't
                     * recognize.
                     */
                    GoogleCloudMessaging msgGcm = GoogleCloudMessaging.getInstance(this);
                    String msgType = msgGcm.getMessageType(intent);
                    if (msgType != null)
                    {
                        switch (msgType)
                        {
                            case GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR:
                                Log.e("Send error: " + extras.toString());
                                break;
                            case GoogleCloudMessaging.MESSAGE_TYPE_DELETED:
                                Log.e("Deleted messages on server: " + extras.toString());
                                break;
                            case GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE:
                                Log.i("Received: " + extras.toString());
                                break;
                        }
                    }
                }
            }
        }
        catch (JSONException e)
        {
            // The stack trace is printed and the push is dropped; the Mixpanel receipt has already
            // been sent by this point.
            e.printStackTrace();
        }
    }

    /**
     * When "p" is missing, only the Mixpanel receipt is sent and nothing is saved or shown. No
     * badge is set here, so postNotification's Integer.valueOf(null) throws NumberFormatException
     * and the count stays 1. A null body text is still saved to preferences, but postNotification
     * then shows nothing.
     */
    private void handleFirebaseMessage(Bundle extras)
    {
        String contentPath = extras.getString("p");
        String textVal = extras.getString("gcm.notification.body");
        String campaignID = extras.getString("mp_campaign_id", "0");
        MixpanelAnalyticsProvider.receivedPushNotification(campaignID);

        if (contentPath != null)
        {

            PushNotificationResponse.Builder pushNotificationResponseBuilder = new PushNotificationResponse.Builder();

            String type = NotificationsUtils.getContentTypeFromPath(contentPath);
            // This reads the same "p" value as contentPath, so path is never null inside this
            // block.
            String path = extras.getString("p");
            Intent intentAction = NotificationsUtils.getPushIntent(this, path, false);
                /*
                Prevent creating same activities
                 */
            intentAction.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intentAction.putExtra("MIX_PANEL_CAMPAIGN_ID", campaignID);

            //Building PushNotificationResponse
            PushNotificationResponse pushNotificationResponse = pushNotificationResponseBuilder
                    .withPicURL(extras.getString("up"))
                    .withContext(this)
                    .withContentPath(path)
                    .withType(type)
                    .withText(textVal)
                    .withId(NotificationsUtils.getIdFromPath(extras.getString("p")))
                    .withTitle(NotificationsUtils.retrieveNotificationTitleFromType(type, this))
                    .withIntentAction(intentAction)
                    .build();

            // Writes the extras keys to preferences and posts the notification through the same
            // path the aps branch uses.
            PushNotificationsReceivingService.saveToLog(extras, pushNotificationResponse);
        }

    }

}
