package com.elladex.android.posts;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.components.CropActivity;
import com.elladex.android.components.share.NativeShareActivity;
import com.elladex.android.components.share.SharePhotoActivity;
import com.elladex.android.components.share.ShareViewActivity;
import com.elladex.android.components.taxonomyList.TaxonomyListActivity;
import com.elladex.android.components.share.ShareOnElladexActivity;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.builders.get.UserPostsRequestBuilder;
import com.elladex.backend.models.responses.PostResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends PostsTestBase {

    /** A picture in the device's gallery. */
    static Uri galleryPhoto() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        Files.copy(new File("stubs/data/img/photo.png").toPath(), photo.toPath());
        return Uri.fromFile(photo);
    }

    @Test
    public void postWithoutFanzoneIsNotSent() {
        logIn("demo", "demo1234");
        Intent intent = LaunchActivityUtils.getShareOnElladexIntent(RuntimeEnvironment.getApplication(), false, null, null, null, null, false);
        Activity share = open(ShareOnElladexActivity.class, intent);
        ((TextView) share.findViewById(R.id.createPostContentText)).setText("Nowhere to go");
        share.findViewById(R.id.sendButton).performClick();
        settle();
        assertTrue(shown(share).contains("Please select fan zone"));
        assertTrue(!share.isFinishing());
    }

    @Test
    public void shareViewShowsTheSharedPost() {
        logIn("demo", "demo1234");
        Activity activity = open(ShareViewActivity.class, LaunchActivityUtils.getShareDetailsIntent(RuntimeEnvironment.getApplication(), 601, false));
        List<String> shown = shown(activity);
        assertTrue(shown.contains("Kim Lee shared a Post by Alex Stone"));
        assertTrue(shown.contains("Red Lions turned it round in the second half!"));
    }

    @Test
    public void nativeShareGoesToTheFanzonePickerWithTheText() {
        logIn("demo", "demo1234");
        Intent send = new Intent(Intent.ACTION_SEND).setClass(RuntimeEnvironment.getApplication(), NativeShareActivity.class)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "From another app");
        Activity activity = open(NativeShareActivity.class, send);
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaxonomyListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, next.getAction());
        assertEquals("From another app", next.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(next.getBooleanExtra(TaxonomyListActivity.FROM_POST, false));
        assertTrue(next.getBooleanExtra(ShareOnElladexActivity.TAKE_USER_TO_CREATED_LOB, false));
        assertTrue(shown(open(TaxonomyListActivity.class, next)).contains("Lob to"));
    }

    @Test
    public void shareTextWithTaggedUserAndPhoto() throws Exception {
        logIn("demo", "demo1234");
        Intent intent = LaunchActivityUtils.getShareOnElladexIntent(RuntimeEnvironment.getApplication(), false, 10, "Red Lions", null, null, false);
        Activity share = open(ShareOnElladexActivity.class, intent);
        Button send = (Button) share.findViewById(R.id.sendButton);
        assertTrue(!send.isEnabled());

        AutoCompleteTextView text = (AutoCompleteTextView) share.findViewById(R.id.createPostContentText);
        text.requestFocus();
        String words = "Derby tickets " + System.nanoTime() + " with ";
        text.setText(words);
        text.setSelection(text.length());
        text.getText().append("@al");
        settle();
        assertTrue(text.isPopupShowing());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(0);
        assertEquals(words + "@alex ", text.getText().toString());

        share.findViewById(R.id.createPostAddImage).performClick();
        Intent media = shadowOf(share).getNextStartedActivity();
        Activity photo = open(SharePhotoActivity.class, media);
        Intent pick = shadowOf(photo).getNextStartedActivity();
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryPhoto()));
        Intent cropIntent = shadowOf(photo).getNextStartedActivity();
        Activity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
        withText(crop.getWindow().getDecorView(), "OK").performClick();
        shadowOf(photo).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        shadowOf(share).receiveResult(media, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        settle();
        assertTrue(share.findViewById(R.id.createPostContentImage).isShown());
        assertTrue(send.isEnabled());

        send.performClick();
        settle();
        assertTrue(share.isFinishing());
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals("Lobbed to Red Lions", toast.getText().toString());
        PostResponse kept = fetch(UserPostsRequestBuilder.newBuilder("7", 1), PostResponse[].class)[0];
        assertEquals(words + "@alex ", kept.content);
    }
}
