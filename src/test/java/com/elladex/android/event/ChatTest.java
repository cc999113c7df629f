package com.elladex.android.event;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.elladex.android.R;
import com.elladex.android.main.event.EventNavolutionActivity;
import com.elladex.android.services.pubnub.PubNubService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The event chat, the event page's first tab. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends EventTestBase {

    @Before
    public void logInDemo() {
        logIn("demo", "demo1234");
    }

    /** The texts of every chat row, each scrolled into view in turn. */
    static String chatTexts(EventNavolutionActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            texts.append(shown(list));
        }
        return texts.toString();
    }

    @Test
    public void messagesListedAndATextSentIsStoredAndShown() {
        EventNavolutionActivity chat = openFromHome(503, EventNavolutionActivity.class);
        assertTrue(chatTexts(chat).contains("Great start from the Lions"));

        String message = "Up the Harbour " + System.nanoTime();
        ((EditText) chat.findViewById(R.id.chatMessageEditText)).setText(message);
        chat.findViewById(R.id.sendChatMessage).performClick();
        settle();
        assertEquals("", text(chat, R.id.chatMessageEditText));
        assertTrue(chatTexts(chat).contains(message));

        // The stand-in kept it: the chat opened again lists it.
        EventNavolutionActivity again = openFromHome(503, EventNavolutionActivity.class);
        assertTrue(chatTexts(again).contains(message));
    }

    @Test
    public void aBlankMessageOffersNoSendButton() {
        EventNavolutionActivity chat = openFromHome(503, EventNavolutionActivity.class);
        ((EditText) chat.findViewById(R.id.chatMessageEditText)).setText("Lions");
        assertEquals(View.VISIBLE, chat.findViewById(R.id.sendChatMessage).getVisibility());
        ((EditText) chat.findViewById(R.id.chatMessageEditText)).setText("   ");
        assertEquals(View.GONE, chat.findViewById(R.id.sendChatMessage).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.audioImageButton).getVisibility());
    }

    @Test
    public void followingFilterIsKeptForTheNextVisitAndHidesOthersLiveMessages() throws Exception {
        EventNavolutionActivity chat = openFromHome(501, EventNavolutionActivity.class);
        assertEquals(R.drawable.chat_filter_off_static, filterIcon(chat));
        chat.findViewById(R.id.chat_filter_button).performClick();
        settle();

        // Kept in Realm: the next visit opens with the filter on, and a live message from a user
        // demo does not follow is left out while one from a followed user is listed.
        EventNavolutionActivity again = openFromHome(501, EventNavolutionActivity.class);
        assertEquals(R.drawable.chat_filter_on_static, filterIcon(again));
        String channel = PubNubService.pubnubChannelNameForActivitiesForEventID("501");
        server().publish(channel, "/_live/message_kim");
        server().publish(channel, "/_live/message_alex");
        settle();
        String texts = chatTexts(again);
        assertTrue(texts.contains("Alex says what a save"));
        assertFalse(texts.contains("Kim says the ref is blind"));

        again.findViewById(R.id.chat_filter_button).performClick();
        settle();
        assertEquals(R.drawable.chat_filter_off_static, filterIcon(again));
    }

    @Test
    public void conversationOverlayShowsTheThreadAndSendsAReply() {
        EventNavolutionActivity chat = openFromHome(502, EventNavolutionActivity.class);
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.recyclerView);
        list.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shown(list.getChildAt(i)).contains("Harbour need to wake up")) {
                list.getChildAt(i).findViewById(R.id.chatMessageConversationImageView).performClick();
            }
        }
        settle();
        View overlay = chat.findViewById(R.id.messages_list_recycler_view);
        assertTrue(shown(overlay).contains("Great start from the Lions"));
        assertTrue(shown(overlay).contains("Harbour need to wake up"));

        String reply = "Agreed " + System.nanoTime();
        EditText box = (EditText) ((View) overlay.getParent().getParent()).findViewById(R.id.chatMessageEditText);
        box.setText(reply);
        chat.findViewById(R.id.send_message_button).performClick();
        settle();
        // Sent, the overlay closes itself and the reply reaches the chat.
        assertEquals(null, chat.findViewById(R.id.messages_list_recycler_view));
        assertTrue(chatTexts(chat).contains(reply));
    }

    static int filterIcon(EventNavolutionActivity chat) {
        ImageView button = (ImageView) chat.findViewById(R.id.chat_filter_button);
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }
}
