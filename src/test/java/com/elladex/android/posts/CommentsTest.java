/*
 * Robolectric tests of comments on posts and of reporting a chat message. Each test logs in as the
 * demo user and drives the screens through the base class helpers. It then checks what the screen
 * shows and also what the backend kept, reading it back with a request builder or a plain HTTP
 * call. Backend state lasts across screens within a test, so a comment written in one activity is
 * looked for again after the post is reopened. Typed texts get a System.nanoTime() suffix so a
 * check can only match what the current run wrote.
 */
package com.elladex.android.posts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.components.comments.CommentReplyActivity;
import com.elladex.android.components.lists.postsList.PostViewActivity;
import com.elladex.android.main.event.chat.ChatAdapter;
import com.elladex.android.main.navolution.seeall.ListItem;
import com.elladex.android.model.viewmodels.ChatActivityViewModel;
import com.elladex.android.utils.LaunchActivityUtils;

import com.elladex.android.components.comments.CommentViewActivity;
import com.elladex.android.components.comments.CommentViewFragment;
import com.elladex.backend.builders.get.GetNewsCommentRequestBuilder;
import com.elladex.backend.builders.post.GetCommentRequestBuilder;
import com.elladex.backend.models.responses.CommentResponse;
import com.elladex.backend.builders.get.UserProfileRequestBuilder;
import com.elladex.backend.models.enums.ContentTypeEnum;
import com.elladex.backend.models.responses.CommentDetailsResponse;
import com.elladex.backend.models.responses.UserFullResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest extends PostsTestBase {

    /**
     * Opens the post screen with the same intent the app builds for a post id; the false flag is
     * passed through as it stands.
     */
    private static Activity openPost(int id) {
        return open(PostViewActivity.class, LaunchActivityUtils.getPostViewIntentFromId(RuntimeEnvironment.getApplication(), id, false));
    }

    /**
     * Types the text into the comment field and taps send without waiting, so callers run settle()
     * or idle the looper before checking the outcome.
     */
    private static void comment(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.eventSubmitCommentText)).setText(text);
        activity.findViewById(R.id.event_submit_comment_btn).performClick();
    }

    @Test
    public void commentOnPostIsKeptAndShown() {
        logIn("demo", "demo1234");
        Activity activity = openPost(301);
        assertTrue(shown(activity).contains("Best match of the season"));
        // The nanoTime suffix makes the text unique, so the later checks cannot be satisfied by a
        // comment left on post 301 by an earlier run.
        String text = "Great second half " + System.nanoTime();
        comment(activity, text);
        settle();
        assertTrue(shown(activity).contains(text));
        // Reopening the post shows the comment came back from the server, not only from the screen
        // that sent it.
        assertTrue(shown(openPost(301)).contains(text));
    }

    @Test
    public void commentView() {
        logIn("demo", "demo1234");
        CommentResponse comment = fetch(GetCommentRequestBuilder.newBuilder("903"), CommentResponse.class);
        // The comment fetched from the API is passed whole under CommentViewFragment.COMMENT, so
        // the screen gets it from the intent rather than by id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentViewActivity.class).putExtra(CommentViewFragment.COMMENT, comment);
        Activity activity = open(CommentViewActivity.class, intent);
        // containsAll checks the author, the comment text and the screen title together, whatever
        // their order on screen.
        assertTrue(shown(activity).containsAll(Arrays.asList("Kim Lee", "Agreed!", "Comment view")));
    }

    @Test
    public void emptyCommentIsNotSent() {
        logIn("demo", "demo1234");
        Activity activity = openPost(302);
        // The count is read before sending, so the final check compares against this post's own
        // starting value rather than a fixed number.
        String count = ((TextView) activity.findViewById(R.id.contentOptionsCommentCount)).getText().toString();
        comment(activity, "");
        // Idling the main looper for 500 ms lets the validation message appear, and it is read
        // before settle() runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(shown(activity).contains("Write a comment first"));
        settle();
        activity = openPost(302);
        // An unchanged count after reopening shows the empty comment never reached the server.
        assertEquals(count, ((TextView) activity.findViewById(R.id.contentOptionsCommentCount)).getText().toString());
    }

    @Test
    public void likeComment() {
        logIn("demo", "demo1234");
        Activity activity = openPost(301);
        row(activity.getWindow().getDecorView(), "Cole is on fire").findViewById(R.id.commentLike).performClick();
        settle();
        // The row is looked up again by its text instead of reusing the first result, so the check
        // reads whichever view shows that comment once the like is handled.
        View row = row(activity.getWindow().getDecorView(), "Cole is on fire");
        assertEquals("Unlike", ((TextView) row.findViewById(R.id.commentLike)).getText().toString());
    }

    @Test
    public void commentOptions() {
        logIn("demo", "demo1234");
        Activity activity = openPost(301);
        // Tapping the row itself, not a button in it, opens the options dialog;
        // getLatestAlertDialog returns the dialog shown most recently.
        row(activity.getWindow().getDecorView(), "Cole is on fire").performClick();
        AlertDialog own = ShadowAlertDialog.getLatestAlertDialog();
        // Only copy and cancel are offered for this comment, which the test treats as the demo
        // user's own; item 0 copies its text to the clipboard.
        assertEquals(Arrays.asList("Copy text", "Cancel"), items(own));
        shadowOf(own).clickOnItem(0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Cole is on fire", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row(activity.getWindow().getDecorView(), "Best match of the season").performClick();
        AlertDialog other = ShadowAlertDialog.getLatestAlertDialog();
        // Another user's comment adds Mute user at index 1, which clickOnItem(1) picks below.
        assertEquals(Arrays.asList("Copy text", "Mute user", "Cancel"), items(other));
        shadowOf(other).clickOnItem(1);
        settle();
        assertEquals("User muted", ShadowToast.getTextOfLatestToast());
        // The mute must be kept on the server; the profile read back is user 9's, so the test
        // expects that comment's author to be user 9.
        assertTrue(fetch(new UserProfileRequestBuilder(9), UserFullResponse.class).mute);
    }

    /**
     * A chat message of someone else is reported with the reason typed; with no reason, nothing is
     * sent. A tap on the message asks the chat screen for its options (ChatItemClickSupport).
     */
    @Test
    public void reportChatMessage() throws Exception {
        logIn("demo", "demo1234");
        AppCompatActivity event = (AppCompatActivity) openEvent(501);
        RecyclerView list = (RecyclerView) event.findViewById(R.id.recyclerView);
        View bubble = null;
        // Only rows attached to the RecyclerView are visited; each child is mapped back to its
        // adapter position to read the list item behind it, and the last row whose item is the
        // chat message with id 1001 wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            ListItem item = ((ChatAdapter) list.getAdapter()).getList().get(list.getChildAdapterPosition(list.getChildAt(i)));
            bubble = item instanceof ChatActivityViewModel && ((ChatActivityViewModel) item).getId().equals("1001")
                    ? list.getChildAt(i).findViewById(R.id.bubbleLayout) : bubble;
        }
        bubble.performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // Report sits at index 2 of this menu.
        assertEquals(Arrays.asList("Reply", "Mute user", "Report", "Cancel"), items(menu));
        shadowOf(menu).clickOnItem(2);
        AlertDialog report = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming with the reason field left empty must send nothing.
        report.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        URL kept = new URL("http://127.0.0.1:8765/api/messages/1001/abusereports");
        // A 404 from the message's abuse report address is taken to mean no report was stored for
        // message 1001.
        assertEquals(404, ((HttpURLConnection) kept.openConnection()).getResponseCode());

        // The same bubble view is tapped again, and both dialogs are taken afresh from
        // ShadowAlertDialog because new ones are shown.
        bubble.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        report = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) report.findViewById(R.id.reportReason)).setText("Abusive language");
        report.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Thanks, the message was reported", ShadowToast.getTextOfLatestToast());
        // The \\A delimiter makes Scanner return the whole response body as one token, and that
        // body must hold the typed reason.
        assertTrue(new Scanner(kept.openStream(), "UTF-8").useDelimiter("\\A").next().contains("Abusive language"));
    }

    /**
     * Copies the items into Strings, because a List<String> and a list holding other CharSequence
     * types do not compare equal in assertEquals.
     */
    private static List<String> items(AlertDialog dialog) {
        List<String> items = new ArrayList<>();
        for (CharSequence item : shadowOf(dialog).getItems()) {
            items.add(item.toString());
        }
        return items;
    }

    @Test
    public void replyToComment() {
        logIn("demo", "demo1234");
        Activity post = openPost(301);
        row(post.getWindow().getDecorView(), "Cole is on fire").findViewById(R.id.commentReply).performClick();
        // Robolectric records the started activity instead of launching it, so the test opens
        // CommentReplyActivity itself with the recorded intent.
        Intent next = shadowOf(post).getNextStartedActivity();
        assertEquals(CommentReplyActivity.class.getName(), next.getComponent().getClassName());
        Activity reply = open(CommentReplyActivity.class, next);
        assertTrue(shown(reply).contains("Cole is on fire"));
        String text = "Indeed " + System.nanoTime();
        ((EditText) reply.findViewById(R.id.eventSubmitCommentText)).append(text);
        reply.findViewById(R.id.event_submit_comment_btn).performClick();
        settle();
        assertTrue(shown(reply).contains("@demo " + text));
        CommentDetailsResponse[] kept = fetch(GetNewsCommentRequestBuilder.newBuilder(301, null, 3, null, 1, "DESC", ContentTypeEnum.POST), CommentDetailsResponse[].class);
        boolean found = false;
        for (CommentDetailsResponse comment : kept) {
            // The flag is OR-ed over every returned comment, so one comment with the reply text
            // under parent comment 902 is enough.
            found |= comment.comment.equals("@demo " + text) && comment.parent_id == 902;
        }
        assertTrue(found);
    }
}
