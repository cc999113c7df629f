/*
 * Robolectric tests of the edit-profile screen opened from settings. One helper opens the screen
 * through the preference tap. Another plays out the gallery pick and the crop by answering the
 * screen's result requests with PNG files written to the cache folder. The main test changes
 * several fields and saves, then reads the profile back from the ApiServer and reopens the screen
 * to check that the saved values are shown again.
 */
package com.elladex.android.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.elladex.android.R;
import com.elladex.android.components.CropActivity;
import com.elladex.android.main.account.signup.EditProfileActivity;
import com.elladex.android.main.preferences.PreferencesActivity;
import com.elladex.backend.builders.get.UserProfileRequestBuilder;
import com.elladex.backend.models.responses.UserResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit profile from settings: name, bio, gender (DialogGender) and photo, kept at the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest extends AccountTestBase {

    private static EditProfileActivity openEditProfile(PreferencesActivity settings) {
        tapPreference(settings, PreferencesActivity.EDIT_PROFILE_KEY);
        // next() yields the intent that the preference tap started, which open then starts.
        return open(EditProfileActivity.class, next());
    }

    private static String text(Activity activity, int id) {
        // Reads any of the screen's form fields as an EditText, the gender field included.
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static void writePng(File file) throws Exception {
        // Writes a blank 40×30 RGB image in PNG format, which is enough for a valid picture file.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
    }

    /**
     * The photo picked in the gallery, then cropped: the crop screen (CropActivity) is asked for
     * and its output written as it would write it.
     */
    private static void pickPhoto(EditProfileActivity edit) throws Exception {
        // No camera is reported before the avatar tap, so the screen's first result request is
        // taken as the gallery pick.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.camera", false);
        edit.findViewById(R.id.signupAvatarImageView).performClick();
        settle();
        ShadowActivity.IntentForResult gallery = shadowOf(edit).getNextStartedActivityForResult();
        File picked = new File(edit.getCacheDir(), "picked.png");
        writePng(picked);
        // The gallery answers with a file URI of the picture just written.
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        settle();

        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        // The crop request must name CropActivity and carry the picked URI as its data.
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(picked), crop.intent.getData());
        // The crop output path comes from the IMAGE_PATH extra. A picture is written there, then
        // an OK result with no data is sent back, leaving things as the crop screen would.
        writePng(new File(((Uri) crop.intent.getParcelableExtra(CropActivity.IMAGE_PATH)).getPath()));
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, null);
        settle();
    }

    @Test
    public void upLeavesTheScreen() {
        logIn("demo", "demo1234");
        EditProfileActivity edit = openEditProfile(openSettings());
        shadowOf(edit).clickMenuItem(android.R.id.home);
        // Tapping home must finish the screen.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void changesAreSavedAtTheStandInAndShownAgain() throws Exception {
        UserResponse user = new UserResponse();
        user.username = fresh("edit");
        user.full_name = "Casey Hart";
        user.email_address = user.username + "@elladex.test";
        user.dob = "1990-06-15";
        user.genderValue = "m";
        user.location = "Harbour Town";
        newUserLoggedIn(user);

        PreferencesActivity settings = openSettings();
        EditProfileActivity edit = openEditProfile(settings);
        // Only the first word of full_name appears in the first-name field.
        assertEquals("Casey", text(edit, R.id.signupFieldFirstName));
        ((EditText) edit.findViewById(R.id.signupFieldFirstName)).setText("Cassie");
        ((EditText) edit.findViewById(R.id.edit_bio)).setText("Season ticket holder");
        edit.findViewById(R.id.signupFieldGender).performClick();
        settle();
        // Item 1 is the second choice; it is shown as Female and, as the later check shows, saved
        // as f.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        settle();
        assertEquals("Female", text(edit, R.id.signupFieldGender));
        pickPhoto(edit);
        // Update saves and finishes the screen; settle lets the save reach the server before the
        // finish is checked.
        shadowOf(edit).clickMenuItem(R.id.menu_item_update);
        settle();
        assertTrue(edit.isFinishing());

        // The profile is read back from the server with the app's own profile request, so the
        // checks do not rest on local state.
        UserProfileModel kept = fetch(UserProfileRequestBuilder.newBuilder(user.username), UserProfileModel.class);
        assertEquals("Cassie", kept.first_name);
        // The display name is the new first name followed by the rest of the original full_name.
        assertEquals("Cassie Hart", kept.display_name);
        assertEquals("Season ticket holder", kept.about);
        assertEquals("f", kept.gender);
        assertNotNull(kept.profile_image_resize_url);
        // The served photo URL must open and return the expected first byte, which shows that an
        // image file was stored.
        try (InputStream photo = new URL(kept.profile_image_resize_url).openStream()) {
            assertEquals(0x89, photo.read());
        }

        // Reopened from the same settings screen, the form must load the saved values and show an
        // avatar drawable.
        EditProfileActivity again = openEditProfile(settings);
        assertEquals("Cassie", text(again, R.id.signupFieldFirstName));
        assertEquals("Season ticket holder", text(again, R.id.edit_bio));
        assertEquals("Female", text(again, R.id.signupFieldGender));
        assertNotNull(((ImageView) again.findViewById(R.id.signupAvatarImageView)).getDrawable());
    }
}
