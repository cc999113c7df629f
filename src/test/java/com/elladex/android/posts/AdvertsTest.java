package com.elladex.android.posts;

import android.app.Activity;
import android.content.Intent;

import com.elladex.android.components.event.EventActivity;
import com.elladex.android.main.event.EventNavolutionActivity;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdvertsTest extends PostsTestBase {

    /**
     * A fan who has spent ten minutes in event chats gets adverts in the chat feed; the event's
     * campaigns deliver none here, and the chat's messages still show.
     */
    @Test
    public void eventChatShowsItsMessagesWhenNoAdvertComes() {
        logIn("demo", "demo1234");
        PreferencesHelper.setTimeInEventsChat(600);
        assertTrue(PreferencesHelper.exceededTimeLimitInEventsChat());
        LaunchActivityUtils.launchEvent(RuntimeEnvironment.getApplication(), 501, true);
        open(EventActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity event = open(EventNavolutionActivity.class, intent);
        List<String> shown = shown(event);
        assertTrue(shown.contains("Great start from the Lions"));
        assertTrue(shown.contains("Harbour need to wake up"));
    }
}
