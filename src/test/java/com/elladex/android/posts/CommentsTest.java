package com.elladex.android.posts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.components.comments.CommentReplyActivity;
import com.elladex.android.components.lists.postsList.PostViewActivity;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest extends PostsTestBase {

    private static Activity openPost(int id) {
        return open(PostViewActivity.class, LaunchActivityUtils.getPostViewIntentFromId(RuntimeEnvironment.getApplication(), id, false));
    }

    private static void comment(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.eventSubmitCommentText)).setText(text);
        activity.findViewById(R.id.event_submit_comment_btn).performClick();
    }

    @Test
    public void commentOnPostIsKeptAndShown() {
        logIn("demo", "demo1234");
        Activity activity = openPost(301);
        assertTrue(shown(activity).contains("Best match of the season"));
        String text = "Great second half " + System.nanoTime();
        comment(activity, text);
        settle();
        assertTrue(shown(activity).contains(text));
        assertTrue(shown(openPost(301)).contains(text));
    }

    @Test
    public void commentView() {
        logIn("demo", "demo1234");
        CommentResponse comment = fetch(GetCommentRequestBuilder.newBuilder("903"), CommentResponse.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentViewActivity.class).putExtra(CommentViewFragment.COMMENT, comment);
        Activity activity = open(CommentViewActivity.class, intent);
        assertTrue(shown(activity).containsAll(Arrays.asList("Kim Lee", "Agreed!", "Comment view")));
    }

    @Test
    public void emptyCommentIsNotSent() {
        logIn("demo", "demo1234");
        Activity activity = openPost(302);
        String count = ((TextView) activity.findViewById(R.id.contentOptionsCommentCount)).getText().toString();
        comment(activity, "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(shown(activity).contains("Write a comment first"));
        settle();
        activity = openPost(302);
        assertEquals(count, ((TextView) activity.findViewById(R.id.contentOptionsCommentCount)).getText().toString());
    }

    @Test
    public void commentOptions() {
        logIn("demo", "demo1234");
        Activity activity = openPost(301);
        row(activity.getWindow().getDecorView(), "Cole is on fire").performClick();
        AlertDialog own = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Arrays.asList("Copy text", "Cancel"), items(own));
        shadowOf(own).clickOnItem(0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Cole is on fire", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row(activity.getWindow().getDecorView(), "Best match of the season").performClick();
        AlertDialog other = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Arrays.asList("Copy text", "Mute user", "Cancel"), items(other));
        shadowOf(other).clickOnItem(1);
        settle();
        assertEquals("User muted", ShadowToast.getTextOfLatestToast());
        assertTrue(fetch(new UserProfileRequestBuilder(9), UserFullResponse.class).mute);
    }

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
            found |= comment.comment.equals("@demo " + text) && comment.parent_id == 902;
        }
        assertTrue(found);
    }
}
