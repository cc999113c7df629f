/*
 * Walks the notifications screen from the home bar. Both tabs are listed, and tapping a
 * notification starts its target screen with the right id and marks it read at the server. The
 * home badge then counts what is left unread. Read state is checked through readAtServer, which
 * uses the app's own web API. The second test holds the server's lock while the screen loads and
 * is pulled, so the first load and the refresh are pending at once.
 */
package com.elladex.android.people;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.components.event.EventActivity;
import com.elladex.android.main.home.MainActivity;
import com.elladex.android.main.notifications.NotificationsActivity;
import com.elladex.android.main.notifications.predictions.NotificationsPredictionsFragment;
import com.elladex.android.main.notifications.social.NotificationsSocialFragment;
import com.elladex.android.components.lists.postsList.PostViewActivity;
import com.elladex.android.main.userprofile.UserProfilePreNavolutionActivity;
import com.elladex.android.main.userprofile.UserProfileFragment;
import com.elladex.android.model.api.webapi.notifications.NotificationsWebApi;
import com.elladex.android.model.models.notifications.Notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The notifications screen from the home screen's bottom bar: social and prediction notifications
 * listed, a tapped one marked read at the server and its content opened.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends PeopleTestBase {

    /** Whether the server has the notification marked read, through the app's own web API. */
    private static boolean readAtServer(String category, String id) throws IOException {
        // Fetches the category's notifications for user 7 synchronously and returns the read flag
        // of the one whose id matches. An id that is not listed throws, so a missing notification
        // fails the test instead of counting as unread.
        for (Notification notification : new NotificationsWebApi().getNotifications(7, category).execute().body()) {
            if (notification.getId().equals(id)) {
                return notification.isRead();
            }
        }
        throw new AssertionError("no notification " + id);
    }

    @Test
    public void listsSocialAndPredictionNotificationsAndOpensTheTappedOne() throws IOException {
        logIn("demo", "demo1234");
        Intent homeIntent = launch();
        MainActivity home = open(MainActivity.class, homeIntent);
        // The stand-in's unread notifications: two social, two prediction.
        assertEquals("4", ((TextView) home.findViewById(R.id.bottomBarNotificationsCountTextView)).getText().toString());
        home.findViewById(R.id.bottomBarNotificationsButton).performClick();
        NotificationsActivity notifications = open(NotificationsActivity.class, next());
        View social = page(notifications, 0, NotificationsSocialFragment.class).getView();
        assertNotNull(withText(social, "Sam Reed commented on your post"));
        // Notification 11 starts unread, so the read flag checked after the tap below is the tap's
        // doing.
        assertFalse(readAtServer("social", "11"));

        row(social, "Alex Stone started following you").performClick();
        settle();
        Intent profile = next();
        assertEquals(UserProfilePreNavolutionActivity.class.getName(), profile.getComponent().getClassName());
        // The follow notification opens the older profile screen for user 8, Alex; the comment
        // notification below opens post 301.
        assertEquals(8, profile.getIntExtra(UserProfileFragment.ID, 0));
        assertTrue(readAtServer("social", "11"));
        row(social, "Sam Reed commented on your post").performClick();
        settle();
        Intent post = next();
        assertEquals(PostViewActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(301, post.getIntExtra("POST_ID", 0));
        assertTrue(readAtServer("social", "12"));

        View predictions = page(notifications, 1, NotificationsPredictionsFragment.class).getView();
        row(predictions, "Red Lions won: you scored 3 points!").performClick();
        settle();
        Intent event = next();
        assertEquals(EventActivity.class.getName(), event.getComponent().getClassName());
        assertEquals(501, event.getIntExtra("EVENT_ID", 0));
        assertTrue(readAtServer("prediction", "21"));
        assertFalse(readAtServer("prediction", "22"));
        // Back home, the badge counts the one left unread.
        home = open(MainActivity.class, homeIntent);
        // Four were unread at first; taps read 11, 12 and 21, so 4 − 3 = 1 remains, notification
        // 22, on the rebuilt home screen's badge.
        assertEquals("1", ((TextView) home.findViewById(R.id.bottomBarNotificationsCountTextView)).getText().toString());
    }

    /** Pulled while the first load is on its way: each notification is listed once. */
    @Test
    public void pulledWhileLoadingListsEachNotificationOnce() throws Exception {
        logIn("demo", "demo1234");
        NotificationsActivity notifications;
        // The stand-in answers nothing until the pull is done.
        synchronized (server()) {
            // setup() takes the screen through start-up while the lock is held. Its first load
            // cannot be answered yet, so the pull below is made while that load is still pending.
            notifications = Robolectric.buildActivity(NotificationsActivity.class,
                    NotificationsActivity.getNotificationListActivityIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
            View social = fragment(notifications, NotificationsSocialFragment.class).getView();
            pull((SwipeRefreshLayout) social.findViewById(R.id.swipeRefreshLayout));
        }
        // settle() runs only after the lock is released, when both the first load and the pull's
        // load can be answered.
        settle();
        RecyclerView list = (RecyclerView) page(notifications, 0, NotificationsSocialFragment.class).getView().findViewById(R.id.recyclerView);
        // There are two social notifications, so a count of 2 shows the two overlapping loads did
        // not list any row twice. The refresh indicator must also be off once both loads have
        // finished.
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(((SwipeRefreshLayout) list.getParent()).isRefreshing());
    }
}
