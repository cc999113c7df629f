/*
 * Turns push notification responses into system notifications. It keeps a short text history per
 * key in the app's shared preferences, so repeated notifications collapse into one inbox-style
 * entry with a count. showNotification builds a base notification and calls
 * createInboxNotification to read the stored history into inbox lines. It then posts the
 * notification, updates launcher badges for non-event types, and only afterwards appends the new
 * text with saveLastNotification. Event notifications use a history key and notification id
 * derived from the event id, while all other types share GENERAL_NOTIFICATION and NOTIFICATION_ID.
 * clearNotifications undoes both halves, and the remaining helpers map type strings and content
 * paths to titles, types, ids and intents.
 */
package com.elladex.android.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.elladex.android.R;
import com.elladex.android.components.NotificationDismissedReceiver;
import com.elladex.android.main.notifications.NotificationsActivity;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.PushNotificationResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

import java.util.List;

public class NotificationsUtils
{
    private static final String LOG_TAG = "utils.NotificationsUtils";

    public static final String GENERAL_NOTIFICATION = "GENERAL_NOTIFICATION";
    public static final String EVENT_NOTIFICATION = "EVENT_NOTIFICATION";
    /**
     * Every non-event notification is posted under this one id, so each new one replaces the
     * previous system notification instead of stacking; clearNotifications reaches it by passing
     * id 0, since it cancels id + 1.
     */
    private static final int NOTIFICATION_ID = 1;

    public static final String FIELD_PAYLOAD = "payload";
    public static final String FIELD_ALERT = "alert";
    public static final String FIELD_P = "p";
    public static final String FIELD_OC = "oc";
    public static final String FIELD_APS = "aps";
    public static final String FIELD_BADGE = "badge";
    public static final String FIELD_UP = "up";
    public static final String TYPE_PREDICT_LEAGUE_JOIN_PRIVATE = "predictleague/join/private";

    /**
     * Cap on stored history entries per key; saveLastNotification drops the oldest entry once four
     * are stored.
     */
    private static final int MAX_PREVIOUS_NOTIFICATIONS = 4;
    /**
     * Joins the stored history texts into one preference string; a notification text that itself
     * contains this separator is read back as two entries.
     */
    private static final String PREF_SEPARATOR = ";;";

    public static final String MIX_PANEL_CAMPAIGN_ID = "MIX_PANEL_CAMPAIGN_ID";

    /**
     * Used as both the LED on time and the off time, in milliseconds.
     */
    private static final int LED_DURATION = 500;

    public static final String NOTIFICATION_STATUS_PREDICTION_CORRECT = "correct";
    public static final String NOTIFICATION_STATUS_PREDICTION_INCORRECT = "incorrect";

    public static final String NOTIFICATION_TYPE_COMMENT = "edComment";
    public static final String NOTIFICATION_TYPE_REPLY = "edReply";
    public static final String NOTIFICATION_TYPE_LIKE = "edLike";
    public static final String NOTIFICATION_TYPE_MENTION = "edMention";
    public static final String NOTIFICATION_TYPE_USER_PREDICTION = "edUserPrediction";
    public static final String NOTIFICATION_TYPE_NEW_CONNECTION = "edConnection";
    public static final String NOTIFICATION_TYPE_SHARE = "edShareActivity";

    public static final String NOTIFICATION_TYPE_ADHOC_POST = "edPost";
    public static final String NOTIFICATION_TYPE_ADHOC_NEWS = "edNews";
    public static final String NOTIFICATION_TYPE_ADHOC_USER = "sfGuardUser";
    public static final String NOTIFICATION_TYPE_ADHOC_FANZONE = "edTaxonomyTerm";
    public static final String NOTIFICATION_TYPE_ADHOC_LEADERBOARD = "leaderboardUser";
    public static final String NOTIFICATION_TYPE_ADHOC_EVENT = "edCalendarEvent";

    public static final int NOTIFICATION_IMAGE_SIZE = 200;

    /**
     * History is read before the current text is saved, so the text appears once as the newest
     * inbox line rather than twice.
     */
    public static void showNotification(PushNotificationResponse r)
    {
        Log.i("showNotification: text: " + r.getText() + " title: " + r.getTitle() + " type: " + r.getType() + " contentPath: " + r.getContentPath() + " objectContent: " + r.getObjectContent());

        NotificationCompat.Builder mBuilder = createBaseNotification(r.getIntentAction(), r.getContext(), r.getTitle(), r.getText(), r.getId());

        // The type is compared ignoring case here and in the id and key choices below, so
        // "EDCALENDAREVENT" also takes the event path.
        if (r.getType().equalsIgnoreCase(NOTIFICATION_TYPE_ADHOC_EVENT))
        {
            if (r.getObjectContent() != null && !r.getObjectContent().isEmpty())
            {
                // For events the expanded text is the message itself, whereas the general branch
                // expands the object content.
                NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
                bigStyle.setSummaryText(r.getText())
                        .setBigContentTitle(r.getTitle())
                        .bigText(r.getText());
                mBuilder.setStyle(bigStyle);
            }

            // Each event keeps its own history under EVENT_NOTIFICATION plus the event id, so two
            // events never merge their lines.
            int numberOfItems = createInboxNotification(r.getContext(), mBuilder, r.getText(), EVENT_NOTIFICATION + r.getId());
            // Only the collapsed title, text and count are replaced once the history holds more
            // than one entry; the tap still opens the event's own intent. The text names both
            // teams when both are known, otherwise it uses the no-team string.
            if (numberOfItems > 1)
            {
                mBuilder.setNumber(numberOfItems)
                        .setContentTitle(r.getContext().getResources().getString(R.string.user_new_notifications))
                        .setContentText(r.getHomeTeam() != null && r.getAwayTeam() != null ? r.getContext().getResources().getString(R.string.user_new_event_notification, r.getHomeTeam(), r.getAwayTeam()) : r.getContext().getResources().getString(R.string.user_new_event_notification_no_team))
                        .setContentIntent(getPendingFromIntent(r.getContext(), r.getIntentAction()));
            }
        }
        else
        {
            if (r.getObjectContent() != null && !r.getObjectContent().isEmpty())
            {
                NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
                bigStyle.setSummaryText(r.getText())
                        .setBigContentTitle(r.getTitle())
                        .bigText(r.getObjectContent());
                mBuilder.setStyle(bigStyle);
            }

            // All non-event types share the single GENERAL_NOTIFICATION history.
            int numberOfItems = createInboxNotification(r.getContext(), mBuilder, r.getText(), GENERAL_NOTIFICATION);
            if (numberOfItems > 1)
            {
                // The builder is rebuilt with a null intent, so its content intent falls back to
                // the notification list. The inbox style is applied again because it was attached
                // to the discarded builder.
                mBuilder = createBaseNotification(null, r.getContext(), r.getTitle(), r.getText(), r.getId());
                createInboxNotification(r.getContext(), mBuilder, r.getText(), GENERAL_NOTIFICATION);
                // The count shown is the number of stored entries, not counting the current text;
                // with stored "a;;b" it is 2.
                mBuilder.setNumber(numberOfItems)
                        .setContentTitle(r.getContext().getResources().getString(R.string.user_new_notifications))
                        .setContentText(r.getContext().getResources().getString(R.string.user_new_notifications_ticker))
                        .setContentIntent(getDefaultIntent(r.getContext()));
            }
        }

        Notification notification = mBuilder.build();
        // Plain assignment replaces any flags the builder set, leaving exactly auto-cancel and
        // show-lights.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;

        NotificationManager notificationManager = (NotificationManager) r.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // An event with id 42 is posted as 43, and clearNotifications(context, 42) cancels 43. The
        // badge update and history save below follow posting; the save runs only when the content
        // path has a second "/" segment, so "e/42" is saved but "feed" is not.
        notificationManager.notify(r.getType().equalsIgnoreCase(NOTIFICATION_TYPE_ADHOC_EVENT) ? r.getId() + 1 : NOTIFICATION_ID, notification);

        // Manufacturer specific badge icon
        if (!r.getType().equalsIgnoreCase(NOTIFICATION_TYPE_ADHOC_EVENT)) setIconBadge(r.getContext(), r.getCount());

        // Save the last notification for the inbox
        if (r.getContentPath().split("/").length > 1)
            saveLastNotification(r.getContext(), r.getText(), r.getType().equalsIgnoreCase(NOTIFICATION_TYPE_ADHOC_EVENT) ? EVENT_NOTIFICATION + r.getId() : GENERAL_NOTIFICATION);
    }

    private static NotificationCompat.Builder createBaseNotification(Intent _intent, Context context, String title, String msg, int id)
    {
        // Without a supplied intent, tapping opens the notification list.
        Intent intent = _intent != null ? _intent : NotificationsActivity.getNotificationListActivityIntent(context, 0);

        Resources res = context.getResources();
        // The millisecond clock, truncated to int, serves as request code, so successive
        // notifications usually get separate PendingIntents rather than one updated in place.
        PendingIntent pIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(msg)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(res.getColor(R.color.brand_color))
                .setContentIntent(pIntent)
                .setAutoCancel(true)
                .setLights(context.getResources().getColor(R.color.elladex_default_dark), LED_DURATION, LED_DURATION)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setTicker(msg);

        Intent dismissIntent = new Intent(context, NotificationDismissedReceiver.class);
        dismissIntent.putExtra("item_id", id);
        // The item id is used as request code so each id gets its own dismiss PendingIntent with
        // its own item_id.
        PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), id, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setDeleteIntent(dismissPendingIntent);
        return mBuilder;
    }

    /**
     * Adds inbox lines to the given builder only when the key already has a stored history;
     * otherwise the builder is untouched and 0 is returned.
     */
    private static int createInboxNotification(Context context, NotificationCompat.Builder baseBuilder, String text, String key)
    {
        int inboxSize = 0;
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.preferences), Context.MODE_PRIVATE);
        if(sharedPreferences.contains(key))
        {
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle(baseBuilder)
                    .addLine(text)
                    .setBigContentTitle(context.getResources().getString(R.string.user_new_notifications))
                    .setSummaryText(UserProfileModel.getInstance().display_name != null ? UserProfileModel.getInstance().display_name : "");


            // Stored entries are oldest first, so the loop walks backwards to list newest first
            // after the current text. With stored "a;;b;;c" and text "d", the lines are d, c, b,
            // a, and the result is 3.
            String[] previousNotifications = sharedPreferences.getString(key, "").split(PREF_SEPARATOR);
            inboxSize = previousNotifications.length;
            for(int i = previousNotifications.length - 1; i >= 0; i--) inboxStyle.addLine(previousNotifications[i]);
        }

        return inboxSize;
    }

    private static PendingIntent getDefaultIntent(Context context)
    {
        Intent intent = NotificationsActivity.getNotificationListActivityIntent(context, 0);
        // Same time-based request code as createBaseNotification.
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getPendingFromIntent(Context context, Intent intent)
    {
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /*
     * Manufacturer specific code
     */
    public static void setIconBadge(Context context, int count)
    {
        // Matching is a lowercase substring test on the manufacturer string; at most one of the
        // two vendor broadcasts is sent.
        if (Build.MANUFACTURER.toLowerCase().contains("samsung"))
            setTouchwizBadge(context, count);
        else if (Build.MANUFACTURER.toLowerCase().contains("sony"))
            setSonyBadge(context, count);

        // Sent on every device, whatever the manufacturer.
        setTeslaUnreadCount(context, count);
    }

    /**
     * Appends text to the history under key, keeping at most MAX_PREVIOUS_NOTIFICATIONS entries.
     */
    private static void saveLastNotification(Context context, String text, String key)
    {
        String prefsName = context.getString(R.string.preferences);
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.preferences), Context.MODE_PRIVATE);
        String notificationSoFar = sharedPreferences.getString(key, "");

        String[] previousNotifications = notificationSoFar.split(PREF_SEPARATOR);
        int previousNotificationsLength = previousNotifications.length;
        // Splitting an empty string still yields one empty element, so the isEmpty check is what
        // starts a fresh history; empty stored value plus "e" gives "e".
        if (previousNotificationsLength == 0 || TextUtils.isEmpty(notificationSoFar)) editor.putString(key, text);
        else if (previousNotificationsLength < MAX_PREVIOUS_NOTIFICATIONS)
            editor.putString(key, notificationSoFar + PREF_SEPARATOR + text);
        else
            editor.putString(key, previousNotifications[1] + PREF_SEPARATOR + previousNotifications[2] + PREF_SEPARATOR + previousNotifications[3] + PREF_SEPARATOR + text);

        editor.apply();
    }

    private static void setTouchwizBadge(Context context, int count)
    {
        String className = getLauncherClassName(context);
        // No broadcast is sent when no launcher activity for this package is found; setSonyBadge
        // does the same.
        if (className == null) return;

        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", className);

        context.sendBroadcast(intent);
    }

    private static void setSonyBadge(Context context, Integer count)
    {
        String launcherClassName = getLauncherClassName(context);
        if (launcherClassName == null) return;

        Intent intent = new Intent();
        intent.setAction("com.sonyericsson.home.action.UPDATE_BADGE");
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", launcherClassName);
        // A count of zero or less hides the badge message.
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", count > 0);
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", count.toString());
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.getPackageName());

        context.sendBroadcast(intent);
    }

    private static void setTeslaUnreadCount(Context context, int count)
    {
        try {
            ContentValues cv = new ContentValues();
            cv.put("tag", context.getPackageName() + "/" + getLauncherClassName(context));
            cv.put("count", count);
            // The content provider is addressed by this fixed URI on every device.
            context.getContentResolver().insert(Uri.parse("content://com.teslacoilsw.notifier/unread_count"), cv);
        } catch (IllegalArgumentException ignored) { /* Fail silently */ }
        catch(Exception e) { e.printStackTrace(); }
    }

    private static String getLauncherClassName(Context context)
    {
        PackageManager pm = context.getPackageManager();

        //create the intent with default start activity for your application
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(context.getPackageName());

        // The query is limited to launcher activities of this package. The loop returns the first
        // whose package name matches case-insensitively, or null when none does.
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
        //iterate through all activities and find the one that belongs to your package
        for (ResolveInfo resolveInfo : resolveInfos)
        {
            String pkgName = resolveInfo.activityInfo.applicationInfo.packageName;
            if (pkgName.equalsIgnoreCase(context.getPackageName())) return resolveInfo.activityInfo.name;
        }

        //no launcher activity found for this package
        return null;
    }

    /**
     * Id 0 means the general notification: it cancels NOTIFICATION_ID (0 + 1) and removes
     * GENERAL_NOTIFICATION. Any other id cancels event notification id + 1 and removes that
     * event's history. The badge is reset to 0 in both cases.
     */
    public static void clearNotifications(Context context, int id)
    {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id + 1);

        setIconBadge(context, 0);

        clearPreviousNotificationsPrefs(context, id == 0 ? GENERAL_NOTIFICATION : EVENT_NOTIFICATION + id);
    }

    public static void clearPreviousNotificationsPrefs(Context context, String key)
    {
        String prefsName = context.getString(R.string.preferences);
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.remove(key);
        editor.apply();
    }

    public static boolean isNotificationAdHoc(String item)
    {
        // Exact, case-sensitive match against the six ad hoc type constants; edConnection is not
        // among them.
        return item.equals(NOTIFICATION_TYPE_ADHOC_USER) ||
                item.equals(NOTIFICATION_TYPE_ADHOC_FANZONE) ||
                item.equals(NOTIFICATION_TYPE_ADHOC_EVENT) ||
                item.equals(NOTIFICATION_TYPE_ADHOC_POST) ||
                item.equals(NOTIFICATION_TYPE_ADHOC_NEWS) ||
                item.equals(NOTIFICATION_TYPE_ADHOC_LEADERBOARD);
    }

    public static String retrieveNotificationTitleFromType(String type, Context context)
    {
        // Types matched by no case keep this literal fallback; the grouped cases share the app
        // title string.
        String title = "New notification";
        switch (type)
        {
            case NOTIFICATION_TYPE_COMMENT: title = "New comment"; break;
            case NOTIFICATION_TYPE_REPLY: title = "New reply"; break;
            case NOTIFICATION_TYPE_LIKE: title = "New like"; break;
            case NOTIFICATION_TYPE_MENTION: title = "New mention"; break;
            case NOTIFICATION_TYPE_USER_PREDICTION: title = "Your prediction"; break;
            case NOTIFICATION_TYPE_SHARE: title = "New share"; break;
            case NOTIFICATION_TYPE_ADHOC_POST:
            case NOTIFICATION_TYPE_ADHOC_NEWS:
            case NOTIFICATION_TYPE_ADHOC_USER:
            case NOTIFICATION_TYPE_ADHOC_FANZONE:
            case NOTIFICATION_TYPE_ADHOC_LEADERBOARD:
            case NOTIFICATION_TYPE_NEW_CONNECTION:
            case NOTIFICATION_TYPE_ADHOC_EVENT:
            case "settings":
            case "predict":
            case "notify":
            case "feed":
            case "profile":
            case "calendar": title = context.getString(R.string.notification_title_elladex); break;
        }
        return title;
    }

    public static Intent getPushIntent(Context context, String path, boolean openComments)
    {
        Intent i = ContentPathUtils.getContentPathIntent(context, path, openComments);
        // Falls back to the notification list when no intent is built for the path.
        if (i == null) i = NotificationsActivity.getNotificationListActivityIntent(context, 0);
        return i;
    }

    /**
     * The checks run in order and the first prefix match wins, so longer keywords come before
     * their single-letter forms. For example, "up/12" gives edUserPrediction because "up" is
     * tested before "u", and "predictleague/join/private/7" gives the private join type before
     * "predictleague". A path matching nothing, including an empty one, gives "".
     */
    public static String getContentTypeFromPath(String path)
    {
        String result = "";

        if(path.startsWith("calendar")) result = "calendar";
        else if(path.startsWith("notify")) result = "notify";
        else if(path.startsWith("profile")) result = "profile";
        else if(path.startsWith("feed")) result = "feed";
        else if(path.startsWith("settings")) result = "settings";
        else if(path.startsWith(TYPE_PREDICT_LEAGUE_JOIN_PRIVATE)) result = TYPE_PREDICT_LEAGUE_JOIN_PRIVATE;
        else if(path.startsWith("predictleague")) result = "predictleague";
        else if(path.startsWith("predict")) result = "predict";

        else if(path.startsWith("r") || path.startsWith("reply")) result = NOTIFICATION_TYPE_REPLY;
        else if(path.startsWith("c") || path.startsWith("comment")) result = NOTIFICATION_TYPE_COMMENT;
        else if(path.startsWith("m") || path.startsWith("mention")) result = NOTIFICATION_TYPE_MENTION;
        else if(path.startsWith("l") || path.startsWith("like")) result = NOTIFICATION_TYPE_LIKE;
        else if(path.startsWith("s/p") || path.startsWith("share")) result = NOTIFICATION_TYPE_SHARE;
        else if(path.startsWith("up") || path.startsWith("userprediction")) result = NOTIFICATION_TYPE_USER_PREDICTION;
        else if(path.startsWith("u") || path.startsWith("user")) result = NOTIFICATION_TYPE_NEW_CONNECTION;
        else if(path.startsWith("f") || path.startsWith("fanzone")) result = NOTIFICATION_TYPE_ADHOC_FANZONE;
        else if(path.startsWith("e") || path.startsWith("event")) result = NOTIFICATION_TYPE_ADHOC_EVENT;
        else if(path.startsWith("p") || path.startsWith("post")) result = NOTIFICATION_TYPE_ADHOC_POST;
        else if(path.startsWith("n") || path.startsWith("news")) result = NOTIFICATION_TYPE_ADHOC_NEWS;

        return result;
    }

    public static int getIdFromPath(String path)
    {
        // The id is the second "/" segment: "e/42" gives 42. A missing segment or a non-numeric
        // one throws, is caught, and leaves 0.
        String[] command = path.split("/");
        int id = 0;
        try
        {
            id = Integer.parseInt(command[1]);
        }
        catch (Exception e) { }
        return id;
    }
}
