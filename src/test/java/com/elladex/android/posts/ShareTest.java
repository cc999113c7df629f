/*
 * Robolectric tests of writing and sharing posts. They cover text or a picture sent from another
 * app, the fanzone picker and its search, and the share screen with mentions, photo picking and
 * cropping. They also cover the share details screen and the system chooser offered from a post.
 * The send flow runs screen by screen: NativeShareActivity hands the text or picture to
 * TaxonomyListActivity, picking a fanzone opens ShareOnElladexActivity, and sending there may open
 * LobsFeedActivity. Robolectric only records the activities a screen starts, so each test opens
 * the next screen itself from the recorded intent and hands results such as a crop back with
 * receiveResult.
 */
package com.elladex.android.posts;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.components.CropActivity;
import com.elladex.android.components.lists.postsList.PostViewActivity;
import com.elladex.android.components.share.NativeShareActivity;
import com.elladex.android.components.share.SharePhotoActivity;
import com.elladex.android.components.share.ShareViewActivity;
import com.elladex.android.components.taxonomyList.TaxonomyListActivity;
import com.elladex.android.components.share.ShareOnElladexActivity;
import com.elladex.android.main.navolution.seeall.lobs.LobsFeedActivity;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.builders.get.UserPostsRequestBuilder;
import com.elladex.backend.models.responses.PostResponse;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends PostsTestBase {

    /** A picture in the device's gallery. */
    static Uri galleryPhoto() throws Exception {
        // The picture is copied into the app's cache directory so that a file Uri can point at it;
        // Files.copy with no options throws if gallery.png already exists there, and each test
        // here calls this once.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        Files.copy(new File("stubs/data/img/photo.png").toPath(), photo.toPath());
        return Uri.fromFile(photo);
    }

    @Test
    public void postWithoutFanzoneIsNotSent() {
        logIn("demo", "demo1234");
        // No fanzone id or name is passed, unlike the 10 and the name given in
        // shareTextWithTaggedUserAndPhoto, so the share screen has no destination.
        Intent intent = LaunchActivityUtils.getShareOnElladexIntent(RuntimeEnvironment.getApplication(), false, null, null, null, null, false);
        Activity share = open(ShareOnElladexActivity.class, intent);
        ((TextView) share.findViewById(R.id.createPostContentText)).setText("Nowhere to go");
        share.findViewById(R.id.sendButton).performClick();
        settle();
        assertTrue(shown(share).contains("Please select fan zone"));
        // The share screen must stay open so the user can still pick a fanzone.
        assertTrue(!share.isFinishing());
    }

    @Test
    public void shareViewShowsTheSharedPost() {
        logIn("demo", "demo1234");
        // 601 is the share id; the screen must show who shared whose post, along with the shared
        // post's text.
        Activity activity = open(ShareViewActivity.class, LaunchActivityUtils.getShareDetailsIntent(RuntimeEnvironment.getApplication(), 601, false));
        List<String> shown = shown(activity);
        assertTrue(shown.contains("Kim Lee shared a Post by Alex Stone"));
        assertTrue(shown.contains("Red Lions turned it round in the second half!"));
    }

    @Test
    public void nativeShareGoesToTheFanzonePickerWithTheText() {
        logIn("demo", "demo1234");
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "From another app");
        // elladex() makes the intent explicit, as the system does once the user picks this app, so
        // NativeShareActivity is opened directly.
        Activity activity = open(NativeShareActivity.class, elladex(send));
        // NativeShareActivity only forwards: it must already be finishing after starting the
        // fanzone picker.
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaxonomyListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, next.getAction());
        assertEquals("From another app", next.getStringExtra(Intent.EXTRA_TEXT));
        // getBooleanExtra falls back to false, so these checks pass only if both flags were set to
        // true on the forwarded intent.
        assertTrue(next.getBooleanExtra(TaxonomyListActivity.FROM_POST, false));
        assertTrue(next.getBooleanExtra(ShareOnElladexActivity.TAKE_USER_TO_CREATED_LOB, false));
        Activity fanzones = open(TaxonomyListActivity.class, next);
        assertTrue(shown(fanzones).contains("Lob to"));
        Activity share = lobToPremierCup(fanzones);
        // The share screen for the picked fanzone must start with the forwarded text already in
        // its field.
        assertEquals("From another app", ((TextView) share.findViewById(R.id.createPostContentText)).getText().toString());
    }

    @Test
    public void textSharedFromAnotherAppIsNotReplacedByAnOlderDraft() {
        logIn("demo", "demo1234");
        // An earlier share screen is left open with typed text, so the check below tells whether
        // the shared text or this draft ends up in the new screen.
        Activity draft = open(ShareOnElladexActivity.class, LaunchActivityUtils.getShareOnElladexIntent(RuntimeEnvironment.getApplication(), false, 10, "Red Lions", null, null, false));
        ((TextView) draft.findViewById(R.id.createPostContentText)).setText("An older draft");
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "From another app");
        // The whole forward chain in one line: native share, then the fanzone picker opened from
        // its recorded intent, then Premier Cup picked.
        Activity share = lobToPremierCup(open(TaxonomyListActivity.class, shadowOf(open(NativeShareActivity.class, elladex(send))).getNextStartedActivity()));
        assertEquals("From another app", ((TextView) share.findViewById(R.id.createPostContentText)).getText().toString());
    }

    /**
     * The "Lob to" search offers only live events: a live match in place of its teams, and the
     * teams of a match that is not live, which can be lobbed to.
     */
    @Test
    public void lobToSearchOffersTheTeamsOfAMatchThatIsNotLive() {
        logIn("demo", "demo1234");
        String words = "North end " + System.nanoTime();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, words);
        Activity fanzones = open(TaxonomyListActivity.class, shadowOf(open(NativeShareActivity.class, elladex(send))).getNextStartedActivity());
        // Searching lions must list the live match but not the team on its own; searching north
        // must list the team but not its match, which is not live.
        List<String> lions = search(fanzones, "lions");
        assertTrue(lions.toString(), lions.contains("Red Lions v Blue Harbour") && !lions.contains("Red Lions"));
        List<String> north = search(fanzones, "north");
        assertTrue(north.toString(), north.contains("North City") && !north.contains("Green Rovers v North City"));

        // Nothing is typed on the share screen, so sending uses the shared words as the post text.
        row(fanzones.getWindow().getDecorView(), "North City").performClick();
        Activity share = open(ShareOnElladexActivity.class, shadowOf(fanzones).getNextStartedActivity());
        share.findViewById(R.id.sendButton).performClick();
        settle();
        // Sending from a screen reached by native share must open the lobs feed, as the
        // TAKE_USER_TO_CREATED_LOB flag checked in another test asks.
        Activity lobs = open(LobsFeedActivity.class, shadowOf(share).getNextStartedActivity());
        assertNotNull(shown(lobs).toString(), withText(lobs.getWindow().getDecorView(), words));
    }

    /**
     * A picture shared from another app: Elladex is offered, the picture is cropped on the share
     * screen and lobbed; the fanzone's Recent lobs show it, and so does the post.
     */
    @Test
    public void nativeShareOfAPictureIsLobbedToTheFanzone() throws Exception {
        logIn("demo", "demo1234");
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, galleryPhoto());
        Activity activity = open(NativeShareActivity.class, elladex(send));
        Activity share = lobToPremierCup(open(TaxonomyListActivity.class, shadowOf(activity).getNextStartedActivity()));
        // With a picture shared, the share screen starts the crop screen straight away, so this is
        // the next recorded intent.
        Intent cropIntent = shadowOf(share).getNextStartedActivity();
        // CropActivity is built directly with Robolectric.buildActivity and setup(), which runs
        // its lifecycle through to resumed.
        Activity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
        withText(crop.getWindow().getDecorView(), "OK").performClick();
        // receiveResult delivers the crop screen's result code and data to the share screen as its
        // activity result, as the system would when the crop screen returns.
        shadowOf(share).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        settle();
        assertTrue(share.findViewById(R.id.createPostContentImage).isShown());
        String words = "Our end before kick-off " + System.nanoTime();
        ((TextView) share.findViewById(R.id.createPostContentText)).setText(words);
        share.findViewById(R.id.sendButton).performClick();
        settle();

        Intent recent = shadowOf(share).getNextStartedActivity();
        assertEquals(LobsFeedActivity.class.getName(), recent.getComponent().getClassName());
        Activity lobs = open(LobsFeedActivity.class, recent);
        assertNotNull(shown(lobs).toString(), withText(lobs.getWindow().getDecorView(), words));
        // findViewById returns the first thumbnail view in the feed, so that one must be shown.
        assertTrue(lobs.findViewById(R.id.imageThumbnailImageView).isShown());
        // Index 0 of user 7's first page is taken as the post just made; the content check
        // confirms it.
        PostResponse kept = fetch(UserPostsRequestBuilder.newBuilder("7", 1), PostResponse[].class)[0];
        assertEquals(words, kept.content);
        Activity post = open(PostViewActivity.class, LaunchActivityUtils.getPostViewIntentFromId(RuntimeEnvironment.getApplication(), kept.id, false));
        ImageView photo = (ImageView) post.findViewById(R.id.mainPostRowAttachmentImageThumb);
        assertTrue(photo.isShown());
        // A drawable must be set, so a visible but empty view does not pass.
        assertNotNull(photo.getDrawable());
    }

    /** A share from a post offers the post's link to the other apps of the device. */
    @Test
    public void shareFromAPostOpensTheChooser() throws Exception {
        logIn("demo", "demo1234");
        // A send activity of another app is registered in the shadow package manager with a filter
        // for plain text sends, so the share has a target to offer.
        ComponentName messages = new ComponentName("org.example.messages", "org.example.messages.SendActivity");
        IntentFilter sends = new IntentFilter(Intent.ACTION_SEND);
        sends.addCategory(Intent.CATEGORY_DEFAULT);
        sends.addDataType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(messages);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(messages, sends);
        Activity post = open(PostViewActivity.class, LaunchActivityUtils.getPostViewIntentFromId(RuntimeEnvironment.getApplication(), 302, false));
        post.findViewById(R.id.contentOptionsShare).performClick();
        settle();
        // The share must go through the system chooser; the intent it wraps under EXTRA_INTENT
        // must already name the registered activity and carry the web link of post 302 as its
        // text.
        Intent chooser = shadowOf(post).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(messages, target.getComponent());
        assertEquals("http://127.0.0.1:8765/web/post/302", target.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Types the term in the search box of the list of fanzones to lob to: the texts the list then shows. */
    static List<String> search(Activity fanzones, String term) {
        // showSearch opens the search field first; the typed term then filters the list, and
        // settle() lets the list update before its texts are collected from R.id.list.
        MaterialSearchView search = (MaterialSearchView) fanzones.findViewById(R.id.search_view);
        search.showSearch();
        editText(search).setText(term);
        settle();
        return textList(fanzones.findViewById(R.id.list));
    }

    /** Finds Premier Cup in the list of fanzones to lob to and picks it: the share screen opens. */
    static Activity lobToPremierCup(Activity fanzones) {
        // Narrowing the list first keeps the Premier Cup row among the shown rows, so it can be
        // found by its text.
        search(fanzones, "premier");
        row(fanzones.getWindow().getDecorView(), "Premier Cup").performClick();
        return open(ShareOnElladexActivity.class, shadowOf(fanzones).getNextStartedActivity());
    }

    /** The share intent made explicit, as Android does when the user picks Elladex: it must resolve to NativeShareActivity. */
    static Intent elladex(Intent send) {
        // With flags of 0 the best matching activity for this send is returned, and the assertion
        // fails the test if it is not NativeShareActivity.
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(send, 0);
        assertEquals(NativeShareActivity.class.getName(), found.activityInfo.name);
        return send.setClassName(found.activityInfo.packageName, found.activityInfo.name);
    }

    @Test
    public void shareTextWithTaggedUserAndPhoto() throws Exception {
        logIn("demo", "demo1234");
        Intent intent = LaunchActivityUtils.getShareOnElladexIntent(RuntimeEnvironment.getApplication(), false, 10, "Red Lions", null, null, false);
        Activity share = open(ShareOnElladexActivity.class, intent);
        Button send = (Button) share.findViewById(R.id.sendButton);
        // Send starts disabled while nothing is written.
        assertTrue(!send.isEnabled());

        AutoCompleteTextView text = (AutoCompleteTextView) share.findViewById(R.id.createPostContentText);
        text.requestFocus();
        String words = "Derby tickets " + System.nanoTime() + " with ";
        text.setText(words);
        // The cursor is moved to the end so the "@al" appended next sits right before it.
        text.setSelection(text.length());
        text.getText().append("@al");
        settle();
        // After "@al" the suggestion popup must be open; its first item replaces the partial
        // mention with "@alex" and a trailing space.
        assertTrue(text.isPopupShowing());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(0);
        assertEquals(words + "@alex ", text.getText().toString());

        share.findViewById(R.id.createPostAddImage).performClick();
        // The add-image button starts SharePhotoActivity, which in turn starts a picker; the test
        // answers that picker with the gallery picture.
        Intent media = shadowOf(share).getNextStartedActivity();
        Activity photo = open(SharePhotoActivity.class, media);
        Intent pick = shadowOf(photo).getNextStartedActivity();
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryPhoto()));
        Intent cropIntent = shadowOf(photo).getNextStartedActivity();
        Activity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
        withText(crop.getWindow().getDecorView(), "OK").performClick();
        // Results are handed back innermost first: the crop result goes to the photo screen, then
        // the photo screen's result goes to the share screen.
        shadowOf(photo).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        shadowOf(share).receiveResult(media, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        settle();
        assertTrue(share.findViewById(R.id.createPostContentImage).isShown());
        // Once a picture is attached, send becomes enabled.
        assertTrue(send.isEnabled());

        send.performClick();
        settle();
        assertTrue(share.isFinishing());
        // The toast uses a custom view, so its text is read from the R.id.text TextView; it must
        // name the fanzone passed in the intent.
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals("Lobbed to Red Lions", toast.getText().toString());
        PostResponse kept = fetch(UserPostsRequestBuilder.newBuilder("7", 1), PostResponse[].class)[0];
        // The kept content holds the completed mention exactly as the field showed it.
        assertEquals(words + "@alex ", kept.content);
    }
}
