package com.elladex.android.posts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elladex.android.utils.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdvertsTest extends PostsTestBase {

    /**
     * A fan who has spent ten minutes in event chats gets adverts in the chat feed, where the
     * global configuration has ad units on and puts the first advert two rows from the end.
     */
    static Activity eventChatWithAdverts(int eventId) {
        logIn("demo", "demo1234");
        // The assert fails the test here, rather than later in the advert checks, if 600 no longer
        // passes the time limit.
        PreferencesHelper.setTimeInEventsChat(600);
        assertTrue(PreferencesHelper.exceededTimeLimitInEventsChat());
        return openEvent(eventId);
    }

    /** The event's campaign has the app's own creative: it shows among the messages, a tap opens its page. */
    @Test
    public void campaignAdvertInEventChat() {
        Activity event = eventChatWithAdverts(501);
        assertTrue(shown(event).contains("Great start from the Lions"));
        // The first advert sits two rows from the end, so it is laid out only after the feed is
        // scrolled down; settle lets the advert's loading finish.
        scrollDown(event.getWindow().getDecorView());
        settle();
        List<String> shown = shown(event);
        assertTrue(shown.contains("Lions kit half price"));
        assertTrue(shown.contains("Shop now"));
        ((View) withText(event.getWindow().getDecorView(), "Lions kit half price").getParent()).performClick();
        Intent browser = shadowOf(event).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The creative's link must reach the browser intent unchanged.
        assertEquals("http://127.0.0.1:8765/shop", browser.getDataString());
    }

    /** The event's campaign names a Facebook placement: the ads stand-in fills it. */
    @Test
    public void facebookAdvertInEventChat() {
        Activity event = eventChatWithAdverts(503);
        scrollDown(event.getWindow().getDecorView());
        settle();
        List<String> shown = shown(event);
        // The shown texts are the failure message, so a failure lists what was on screen instead.
        assertTrue(shown.toString(), shown.contains("Test ad 503_chat"));
        assertTrue(shown.contains("Learn More"));
    }
}
