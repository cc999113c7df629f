/*
 * Feeds GCM messages to the app as broadcasts and checks the notifications it posts and what
 * tapping them would start. push turns key and value pairs into extras and idles the main looper
 * to deliver the broadcast. It takes the service intent the receiver starts, runs that intent
 * service by hand and returns the last notification the manager holds. tap reads the intent saved
 * in a notification's content PendingIntent. Every test logs in as demo first, and notifications
 * accumulate in the shared manager across the pushes of one test, which the stacking tests rely
 * on.
 */
package com.elladex.android.app;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.elladex.android.R;
import com.elladex.android.components.event.EventActivity;
import com.elladex.android.main.event.EventNavolutionActivity;
import com.elladex.android.main.fanzone.FanzoneStandAloneActivity;
import com.elladex.android.main.notifications.NotificationsActivity;
import com.elladex.android.components.lists.postsList.PostViewActivity;
import com.elladex.android.services.push.PushNotificationsIntentServiceReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push message as Play services delivers it to the app: the app shows a notification whose tap opens
 * the content its path ("p") names.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppCoreTestBase {

    /**
     * Set once per test after logIn; push and the stacking tests read every notification posted
     * through it.
     */
    private NotificationManager notificationManager;

    @Before
    public void logInDemo() {
        logIn("demo", "demo1234");
        notificationManager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Delivers a GCM message as Play services does (a RECEIVE broadcast, its data as extras), runs
     * the service it is handed on to, then returns the newest notification shown.
     */
    private Notification push(String... keysAndValues) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // Arguments alternate key then value. An odd count makes the last keysAndValues[i + 1]
        // read past the end and throw.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(message);
        // Idling the main looper delivers the broadcast, so the receiver has started its service
        // before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent handedOn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PushNotificationsIntentServiceReceiver.class.getName(), handedOn.getComponent().getClassName());
        // The service is built and handleIntent is called directly, so its work finishes on the
        // test thread before the notifications are listed.
        Robolectric.buildIntentService(PushNotificationsIntentServiceReceiver.class, handedOn).create().handleIntent();
        List<Notification> shown = shadowOf(notificationManager).getAllNotifications();
        // The newest notification is taken from the end of the list. null means nothing was shown,
        // which is what a message without text is expected to give.
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    private static Intent tap(Notification notification) {
        // Returns the intent a tap would start without starting it, so no activity is launched by
        // reading it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void eventPushShowsNotificationAndOpensTheEvent() {
        // An "aps" message carries its text as JSON under "alert". "p" is "e/501", so the tap is
        // expected to open EventActivity with EVENT_ID 501.
        Notification notification = push("aps", "{\"alert\":\"Goal! Red Lions 2-1\",\"badge\":\"1\"}", "p", "e/501");
        assertEquals("Goal! Red Lions 2-1", shadowOf(notification).getContentText().toString());
        Intent open = tap(notification);
        assertEquals(EventActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(501, open.getIntExtra("EVENT_ID", 0));
        // The screen loads the event from the stand-in and hands on to the event page.
        Activity loader = Robolectric.buildActivity(EventActivity.class, open).setup().get();
        settle();
        Intent page = shadowOf(loader).getNextStartedActivity();
        assertEquals(EventNavolutionActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Red Lions v Blue Harbour", page.getStringExtra("event_name"));
    }

    @Test
    public void postAndFanzonePushesOpenThemAndAThirdStacks() {
        // A "firebase" message takes its text from gcm.notification.body instead of aps. "p/301"
        // is expected to open the post with POST_ID 301.
        Intent post = tap(push("firebase", "true", "gcm.notification.body", "Alex liked your post", "p", "p/301"));
        assertEquals(PostViewActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(301, post.getIntExtra("POST_ID", 0));
        Intent fanzone = tap(push("aps", "{\"alert\":\"Red Lions news\"}", "p", "f/101"));
        assertEquals(FanzoneStandAloneActivity.class.getName(), fanzone.getComponent().getClassName());
        Activity fanzoneScreen = Robolectric.buildActivity(FanzoneStandAloneActivity.class, fanzone).setup().get();
        settle();
        assertTrue(textList(fanzoneScreen.getWindow().getDecorView()).contains("Red Lions"));
        // With two earlier messages waiting, the next one is shown as their summary, opening the list.
        Notification third = push("aps", "{\"alert\":\"Blue Harbour news\"}", "p", "f/102");
        // With the two earlier notifications still showing, the third carries the
        // new-notifications ticker as its text. Its tap opens NotificationsActivity instead of the
        // fanzone that f/102 names.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.user_new_notifications_ticker),
                shadowOf(third).getContentText().toString());
        assertEquals(NotificationsActivity.class.getName(), tap(third).getComponent().getClassName());
    }

    @Test
    public void theStackedSummaryListsTheWaitingMessages() {
        push("aps", "{\"alert\":\"Red Lions news\"}", "p", "f/101");
        push("aps", "{\"alert\":\"Blue Harbour news\"}", "p", "f/102");
        Notification summary = push("aps", "{\"alert\":\"Green Rovers news\"}", "p", "f/103");
        CharSequence[] lines = summary.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        assertTrue(lines != null && lines.length == 3);
        assertEquals("Green Rovers news", lines[0].toString());
        assertEquals("Blue Harbour news", lines[1].toString());
        assertEquals("Red Lions news", lines[2].toString());
    }

    @Test
    public void anEventsStackSwipedAwayStartsAfresh() throws Exception {
        push("aps", "{\"alert\":\"Kick-off\"}", "p", "e/501");
        push("aps", "{\"alert\":\"Goal 1-0\"}", "p", "e/502");
        push("aps", "{\"alert\":\"Goal 2-0\"}", "p", "e/502");
        push("aps", "{\"alert\":\"Goal 3-0\"}", "p", "e/502");
        // An event's notification is posted under its id plus one.
        Notification stacked = shadowOf(notificationManager).getNotification(503);
        // Three pushes for e/502 after one for e/501 turn the 502 notification into a stack,
        // titled with the new-notifications string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.user_new_notifications),
                shadowOf(stacked).getContentTitle().toString());
        // The user swipes the stack away; the next message of that event is shown on its own.
        stacked.deleteIntent.send();
        // Idling delivers the delete broadcast to the app before the next push, so the stack is
        // already reset when "Full time" arrives.
        shadowOf(Looper.getMainLooper()).idle();
        push("aps", "{\"alert\":\"Full time\"}", "p", "e/502");
        assertEquals("Full time", shadowOf(shadowOf(notificationManager).getNotification(503)).getContentText().toString());
    }

    @Test
    public void unknownPathOpensNotificationsListAndTextlessPushShowsNothing() {
        // "x/1" names no content the app opens, so the tap falls back to the notifications list.
        Intent unknown = tap(push("aps", "{\"alert\":\"Something new\"}", "p", "x/1"));
        assertEquals(NotificationsActivity.class.getName(), unknown.getComponent().getClassName());
        // cancelAll empties the manager, so a null from push can only mean this message showed
        // nothing. A firebase message with no body has no text to show.
        notificationManager.cancelAll();
        assertEquals(null, push("firebase", "true", "p", "e/501"));
    }
}
