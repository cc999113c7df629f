/*
 * Exercises the event chat opened the way the home feed opens an event, against the test server,
 * with each test logged in as demo first. The helpers scroll the chat RecyclerView one position at
 * a time and idle the main looper after each scroll. That way they can collect the texts of every
 * row, or only of rows showing a given media view, even though only a few rows are laid out at
 * once. The tests cover sending text, hiding send for blank input, and the kept following filter
 * with its effect on live messages published to the event's PubNub channel. They also cover the
 * conversation overlay and picking or recording images, videos and audio clips.
 */
package com.elladex.android.event;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.elladex.android.R;
import com.elladex.android.main.event.EventNavolutionActivity;
import com.elladex.android.main.event.chat.sendphotoscreen.SendMediaToChatActivity;
import com.elladex.android.services.pubnub.PubNubService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The event chat, the event page's first tab. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends EventTestBase {

    @Before
    public void logInDemo() {
        // Runs before every test, so each chat is seen as the demo user, whose own rows and
        // follows the assertions rely on.
        logIn("demo", "demo1234");
    }

    /** The texts of every chat row, each scrolled into view in turn. */
    static String chatTexts(EventNavolutionActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A RecyclerView lays out only the rows near its scroll position, so each index is
            // scrolled to and the looper idled before the visible rows' texts are appended. A row
            // seen from several positions is appended more than once, which is harmless because
            // callers only test with contains.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            texts.append(texts(list));
        }
        return texts.toString();
    }

    @Test
    public void messagesListedAndATextSentIsStoredAndShown() {
        EventNavolutionActivity chat = openFromHome(503, EventNavolutionActivity.class);
        // The event's own messages, not another event's (501's).
        String texts = chatTexts(chat);
        assertTrue(texts.contains("Hale puts the Rovers ahead"));
        assertFalse(texts.contains("Great start from the Lions"));

        // System.nanoTime makes the text unique, so finding it proves this send rather than a
        // message left on the server by an earlier run.
        String message = "Up the Harbour " + System.nanoTime();
        ((EditText) chat.findViewById(R.id.chatMessageEditText)).setText(message);
        chat.findViewById(R.id.sendChatMessage).performClick();
        settle();
        // The message box is emptied once the message is sent.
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
        // Any non-blank text shows the send button.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.sendChatMessage).getVisibility());
        ((EditText) chat.findViewById(R.id.chatMessageEditText)).setText("   ");
        // Whitespace alone counts as blank: send is hidden and the audio button is visible in its
        // place.
        assertEquals(View.GONE, chat.findViewById(R.id.sendChatMessage).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.audioImageButton).getVisibility());
    }

    @Test
    public void followingFilterIsKeptForTheNextVisitAndHidesOthersLiveMessages() throws Exception {
        EventNavolutionActivity chat = openFromHome(501, EventNavolutionActivity.class);
        // The filter starts off for event 501, as shown by the resource the icon was created from.
        assertEquals(R.drawable.chat_filter_off_static, filterIcon(chat));
        // One tap turns the filter on; its kept state is checked on a fresh visit below, not on
        // this activity.
        chat.findViewById(R.id.chat_filter_button).performClick();
        settle();

        // Kept in Realm: the next visit opens with the filter on, and a message from a user demo
        // does not follow (kim), listed or live, is left out while one from a followed user is listed.
        EventNavolutionActivity again = openFromHome(501, EventNavolutionActivity.class);
        assertEquals(R.drawable.chat_filter_on_static, filterIcon(again));
        String listed = chatTexts(again);
        assertTrue(listed.contains("Great start from the Lions"));
        assertFalse(listed.contains("Harbour will turn this around"));
        // Live messages go to the channel name that PubNubService derives from the event id given
        // as a string. server().publish sends the messages at these two paths on it.
        String channel = PubNubService.pubnubChannelNameForActivitiesForEventID("501");
        server().publish(channel, "/_live/message_kim");
        server().publish(channel, "/_live/message_alex");
        settle();
        // Texts are collected again after settle(), so live rows added to the list are included.
        String texts = chatTexts(again);
        assertTrue(texts.contains("Alex says what a save"));
        assertFalse(texts.contains("Kim says the ref is blind"));

        // A second tap turns the filter off again, and the icon shows it.
        again.findViewById(R.id.chat_filter_button).performClick();
        settle();
        assertEquals(R.drawable.chat_filter_off_static, filterIcon(again));
    }

    @Test
    public void conversationOverlayShowsTheThreadAndSendsAReply() {
        EventNavolutionActivity chat = openFromHome(502, EventNavolutionActivity.class);
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.recyclerView);
        // Scrolling to position 3 lays out the row with the thread's message, so the loop below
        // can find it among the visible children by its text and tap its conversation icon.
        list.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("City will sit deep and hit on the break")) {
                list.getChildAt(i).findViewById(R.id.chatMessageConversationImageView).performClick();
            }
        }
        settle();
        // The overlay is found through its list's id. The reply box is taken two parents up from
        // that list, because the chat screen has its own view with the id chatMessageEditText.
        View overlay = chat.findViewById(R.id.messages_list_recycler_view);
        assertTrue(texts(overlay).contains("Rovers to take all three points"));
        assertTrue(texts(overlay).contains("City will sit deep and hit on the break"));

        String reply = "Agreed " + System.nanoTime();
        EditText box = (EditText) ((View) overlay.getParent().getParent()).findViewById(R.id.chatMessageEditText);
        box.setText(reply);
        chat.findViewById(R.id.send_message_button).performClick();
        settle();
        // Sent, the overlay closes itself and the reply reaches the chat.
        assertEquals(null, chat.findViewById(R.id.messages_list_recycler_view));
        assertTrue(chatTexts(chat).contains(reply));
    }

    /**
     * Returns the resource id that the button's drawable was created from, as recorded by
     * Robolectric's drawable shadow, so tests can compare it with the on and off drawables.
     */
    static int filterIcon(EventNavolutionActivity chat) {
        ImageView button = (ImageView) chat.findViewById(R.id.chat_filter_button);
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    /** The texts of the chat rows that hold a view of that id (a photo, a video, a play button). */
    static String rowsWith(EventNavolutionActivity activity, int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            for (int j = 0; j < list.getChildCount(); j++) {
                View media = list.getChildAt(j).findViewById(id);
                // A row can hold the view yet hide it, so only a visible one counts. Each match
                // ends with '|' to keep rows apart.
                if (media != null && media.getVisibility() == View.VISIBLE) {
                    texts.append(texts(list.getChildAt(j))).append('|');
                }
            }
        }
        return texts.toString();
    }

    /** A file the device's gallery holds (a 1x1 GIF, as image or video), picked in the chat's media dialog. */
    /** Picks a video of that length (ms) from the gallery. */
    static void pickVideo(EventNavolutionActivity chat, String name, String duration) throws IOException {
        // The file is named in the cache directory before it exists. Its duration, in milliseconds
        // as a string, is registered with Robolectric's metadata shadow for the file's URI, so
        // that value is what a duration lookup on that URI returns. pickFromGallery then writes
        // the file.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(video)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, duration);
        pickFromGallery(chat, video, "video/mp4");
    }

    static void pickFromGallery(EventNavolutionActivity chat, File file, String mimeType) throws IOException {
        // Fixed bytes are written so that a real file exists at the URI handed back as picked.
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{71, 73, 70, 56, 57, 97, 1, 0, 1, 0, -128, 0, 0, 0, 0, 0, -1, -1, -1, 33, -7, 4, 1, 0, 0, 0, 0,
                44, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 68, 1, 0, 59});
        out.close();
        // The greedy pattern removes everything up to the last dot, so goal.gif gives gif; the
        // mapping then lets the file's MIME type be found from that extension.
        String extension = file.getName().replaceAll(".*\\.", "");
        shadowOf(android.webkit.MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping(extension, mimeType);
        chat.findViewById(R.id.uploadMediaImageButton).performClick();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The first option of the media dialog is chosen, and it must start a gallery pick, as the
        // next assertion checks.
        options.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult gallery = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // The gallery result is handed back with RESULT_OK and the file's URI, and the looper is
        // idled so the chat handles it.
        shadowOf(chat).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anImagePickedIsUploadedAndShownInTheChat() throws Exception {
        EventNavolutionActivity chat = openFromHome(503, EventNavolutionActivity.class);
        String photos = rowsWith(chat, R.id.photoImageView);
        // The failure message includes all chat texts, to show what was listed when no photo row
        // from alex is found.
        assertTrue(photos + "\n--\n" + chatTexts(chat), photos.contains("alex"));

        pickFromGallery(chat, new File(RuntimeEnvironment.getApplication().getCacheDir(), "goal.gif"), "image/gif");
        // For an image, the chat next starts SendMediaToChatActivity for a result; the test builds
        // that activity itself from the recorded intent.
        ShadowActivity.IntentForResult preview = shadowOf(chat).getNextStartedActivityForResult();
        SendMediaToChatActivity send = Robolectric.buildActivity(SendMediaToChatActivity.class, preview.intent).setup().get();
        String caption = "What a goal " + System.nanoTime();
        ((EditText) send.findViewById(R.id.caption_edit_text)).setText(caption);
        send.findViewById(R.id.send_button).performClick();
        settle();
        assertTrue(send.isFinishing());
        // Sending finishes the preview, whose result is then delivered to the chat by hand with an
        // empty intent.
        shadowOf(chat).receiveResult(preview.intent, Activity.RESULT_OK, new Intent());
        settle();
        photos = rowsWith(chat, R.id.photoImageView);
        assertTrue(photos, photos.contains(caption));
    }

    @Test
    public void aVideoPickedIsUploadedAndShownAndATooLongOneRefused() throws Exception {
        EventNavolutionActivity chat = openFromHome(503, EventNavolutionActivity.class);
        String videos = rowsWith(chat, R.id.play_icon_image_view);
        assertTrue(videos, videos.contains("kim"));

        // A 95000 ms video is refused: the too-long error is shown and no preview starts, while
        // the 12000 ms one below goes through.
        pickVideo(chat, "match.mp4", "95000");
        assertTrue(texts(chat).contains(chat.getString(R.string.video_too_long_error)));
        ShadowActivity.IntentForResult none = shadowOf(chat).getNextStartedActivityForResult();
        // Passes when nothing was started for a result, or when what was started is not the
        // preview.
        assertFalse(none != null && none.intent.getComponent().getClassName().equals(SendMediaToChatActivity.class.getName()));

        pickVideo(chat, "goal.mp4", "12000");
        ShadowActivity.IntentForResult preview = shadowOf(chat).getNextStartedActivityForResult();
        SendMediaToChatActivity send = Robolectric.buildActivity(SendMediaToChatActivity.class, preview.intent).setup().get();
        String caption = "Replay " + System.nanoTime();
        ((EditText) send.findViewById(R.id.caption_edit_text)).setText(caption);
        send.findViewById(R.id.send_button).performClick();
        // The preview hands the video back; the chat uploads it and shows its progress.
        shadowOf(chat).receiveResult(preview.intent, Activity.RESULT_OK, shadowOf(send).getResultIntent());
        settle();
        // The upload state text must read the upload-complete string once the chat has uploaded
        // the video.
        assertEquals(chat.getString(R.string.chat_video_upload_complete), text(chat, R.id.video_upload_state_text_view));
        videos = rowsWith(chat, R.id.play_icon_image_view);
        assertTrue(videos, videos.contains(caption));
    }

    @Test
    public void anAudioClipRecordedIsSentAndShownAndATapRecordsNothing() throws Exception {
        EventNavolutionActivity chat = openFromHome(503, EventNavolutionActivity.class);
        String clips = rowsWith(chat, R.id.playButton);
        assertTrue(clips, clips.contains("sam"));
        assertFalse(clips.contains("demo"));

        chat.findViewById(R.id.audioImageButton).performClick();
        View record = chat.findViewById(R.id.audio_record_button);
        // A tap released before the recording starts records nothing: no send controls.
        press(record, MotionEvent.ACTION_DOWN);
        press(record, MotionEvent.ACTION_UP);
        settle();
        assertEquals(View.GONE, chat.findViewById(R.id.audio_send_layout).getVisibility());

        press(record, MotionEvent.ACTION_DOWN);
        // Advancing the main looper 1500 ms between down and up makes this a held press rather
        // than a tap. Another 500 ms after release lets delayed work run before the send controls
        // are checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        press(record, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.audio_send_layout).getVisibility());
        // What the microphone recorded (Robolectric's recorder writes no file).
        FileOutputStream clip = new FileOutputStream(new File(chat.getCacheDir(), "chat_audio_clip.mp4"));
        clip.write(new byte[64]);
        clip.close();
        chat.findViewById(R.id.audio_send_button).performClick();
        settle();
        assertEquals(View.GONE, chat.findViewById(R.id.audioRecordingLayout).getVisibility());
        clips = rowsWith(chat, R.id.playButton);
        // The new clip row carries demo, which the first check showed was absent before.
        assertTrue(clips, clips.contains("demo"));
    }

    static void press(View view, int action) {
        // Both event times are set to the current uptime and the touch is at (1, 1), so a down and
        // an up form a press whose length is only how far the looper was advanced between them.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
    }
}
