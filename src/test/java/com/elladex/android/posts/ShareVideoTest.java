/*
 * Posts a video end to end. It logs in, seeds the AWS credentials cache, and fakes a camera and a
 * 12 second clip. It then attaches the clip through the share and photo screens, sends, and runs
 * the transfer service. Finally it checks the post and the uploaded bytes on the local server.
 * Results are passed between screens by hand with receiveResult: the gallery pick goes to the
 * photo screen, and the photo screen's own result goes back to the share screen. The post's text
 * carries System.nanoTime, so the fetched post can be matched to this run.
 */
package com.elladex.android.posts;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.EditText;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.elladex.android.R;
import com.elladex.android.components.share.ShareOnElladexActivity;
import com.elladex.android.components.share.SharePhotoActivity;
import com.elladex.android.services.amazon.CognitoSyncClientManager;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.builders.get.UserPostsRequestBuilder;
import com.elladex.backend.models.responses.PostResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareVideoTest extends PostsTestBase {

    @Test
    public void videoIsUploadedAndPosted() throws Exception {
        logIn("demo", "demo1234");
        // The SDK's credentials cache holds a session, as after an earlier sign-in: the uploads are
        // signed with it and no Cognito host is asked.
        CognitoCachingCredentialsProvider credentials = CognitoSyncClientManager.getCredentialsProvider();
        // Each key is the identity pool id plus the SDK's suffix, and the expiry is one hour ahead
        // (3600000 ms), so the cached session counts as valid for the whole test.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.amazonaws.android.auth", 0).edit()
                .putString(credentials.getIdentityPoolId() + ".accessKey", "stand-in-key")
                .putString(credentials.getIdentityPoolId() + ".secretKey", "stand-in-secret")
                .putString(credentials.getIdentityPoolId() + ".sessionToken", "stand-in-session")
                .putLong(credentials.getIdentityPoolId() + ".expirationDate", System.currentTimeMillis() + 3600000).commit();
        // A device with a camera (the media dialog offers videos) and a 12 s clip in its gallery.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // The file only has to exist and be readable; its plain-text bytes are what the server
        // must hold at the end.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), "a twelve second clip".getBytes("UTF-8"));
        Uri uri = Uri.fromFile(video);
        // Duration is registered both under the data source built from the Uri and under the file
        // path, so either form of lookup finds it; width, height and the frame are keyed by path
        // only.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri), MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "40");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "30");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        // The frame sits at 6000000 microseconds, 6 s, half of the 12000 ms clip, and its 40 by 30
        // size matches the width and height above.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 6000000, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));

        Intent intent = LaunchActivityUtils.getShareOnElladexIntent(RuntimeEnvironment.getApplication(), false, 10, "Red Lions", null, null, false);
        Activity share = open(ShareOnElladexActivity.class, intent);
        String text = "Watch this " + System.nanoTime();
        ((EditText) share.findViewById(R.id.createPostContentText)).setText(text);
        share.findViewById(R.id.createPostAddImage).performClick();
        Intent media = shadowOf(share).getNextStartedActivity();
        Activity photo = open(SharePhotoActivity.class, media);
        // clickOnItem(2) taps the third entry of the latest media dialog; the pick it starts is
        // read next and answered with the clip's Uri.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent pick = shadowOf(photo).getNextStartedActivity();
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // The photo screen's result code and intent are forwarded unchanged under the media
        // intent; the share screen then shows the 12000 ms length as 0:12.
        shadowOf(share).receiveResult(media, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        assertTrue(shown(share).contains("0:12"));

        share.findViewById(R.id.sendButton).performClick();
        // After send, the upload is handed to TransferService, which Robolectric only records as
        // started; the service is therefore built from that intent and given one start command by
        // hand.
        settle();
        // What Android does with the upload the app hands to the SDK's transfer service.
        Robolectric.buildService(TransferService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        settle();
        assertTrue(shown(share).contains("Video uploaded"));
        // Element 0 of user 7's first page of posts must carry this run's text.
        PostResponse post = fetch(UserPostsRequestBuilder.newBuilder("7", 1), PostResponse[].class)[0];
        assertEquals(text, post.content);
        // The attachment is read as a map whose url value is the object key under the
        // elladex-uploads path; the \A delimiter reads the whole response as one token, which must
        // equal what was written to clip.mp4.
        String key = (String) ((Map) post.attachment).get("url");
        HttpURLConnection kept = (HttpURLConnection) new URL("http://127.0.0.1:8765/elladex-uploads/" + key).openConnection();
        assertEquals("a twelve second clip", new Scanner(kept.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }
}
