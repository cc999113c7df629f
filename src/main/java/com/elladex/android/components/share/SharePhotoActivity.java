/*
 * Lets the user choose a photo or video for a post and routes the result onward. On a fresh start
 * it shows the camera dialog, whose choice arrives in setCamera and launches the gallery, the
 * camera or the video picker. Each outcome comes back through onActivityResult: a gallery or
 * camera image is cropped into one fixed file in the app's files directory. The cropped image is
 * then either opened in the share screen or handed back to the caller as a path, and results from
 * the share screen or the video picker are passed back unchanged. The crop source Uri and the
 * target path are saved in the instance state so a recreated activity can still finish the flow.
 */
package com.elladex.android.components.share;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.components.dialogs.DialogCamera;
import com.elladex.android.utils.DataUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.VideoUtils;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.TaxonomyResponse;

import java.io.File;

public class SharePhotoActivity extends Activity implements DialogCamera.ICamera, DialogInterface.OnCancelListener {

    /**
     * These constants are the intent extra keys that callers use to configure this screen and to
     * read its returned image path.
     */
    public final static String PREPOPULATE = "PREPOPULATE";
    public final static String TAXONOMY = "TAXONOMY";
    public final static String RETRIEVE_IMAGE = "RETRIEVE_IMAGE";
    public final static String IMAGE_PATH = "IMAGE_PATH";
    public final static String VIDEOS = "VIDEOS";
    /**
     * Every crop writes to this same file name, so each new photo overwrites the previous one.
     */
    private static final String TMP_PIC_TO_POST_FILENAME = "tmpPostPic.png";
    private String selectedCroppedImagePath;
    private TaxonomyResponse taxonomy;
    private String prepopulate;
    private boolean returnImage;
    private Uri selectedCroppedImageUri;
    private boolean videos;


    /**
     * Saved state is restored before the intent is read. The dialog is shown only when there is no
     * saved state, so a recreated activity does not ask again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            selectedCroppedImageUri = (Uri) savedInstanceState.getParcelable("selectedCroppedImageUri");
            selectedCroppedImagePath = savedInstanceState.getString("selectedCroppedImagePath");
        }
        if (getIntent() != null) {
            if (getIntent().hasExtra(TAXONOMY))
                taxonomy = (TaxonomyResponse) getIntent().getParcelableExtra(TAXONOMY);
            if (getIntent().hasExtra(PREPOPULATE))
                prepopulate = getIntent().getStringExtra(PREPOPULATE);
            if (getIntent().hasExtra(RETRIEVE_IMAGE))
                returnImage = getIntent().getBooleanExtra(RETRIEVE_IMAGE, false);
            // Only the presence of the VIDEOS extra is checked; its boolean value is never read.
            if (getIntent().hasExtra(VIDEOS))
                videos = getIntent().hasExtra(VIDEOS);
        }

        if (savedInstanceState == null)
            DialogCamera.showCameraDialog(this, this, videos);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CANCEL
        if (resultCode != Activity.RESULT_OK) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            // OK
        } else {
            Intent intent;
            switch (requestCode) {
                // IMAGE FROM GALLERY
                case ImageUtils.REQUEST_PICTURE:
                    MixpanelAnalyticsProvider.mediaAttached("Write Post", "Enter Content Screen", "photo", false, true, null);
                    startCroppingSelectedPicture(data, ImageUtils.REQUEST_PICTURE);
                    break;

                // IMAGE FROM TAKE PHOTO
                case ImageUtils.REQUEST_IMAGE_CAPTURE:
                    MixpanelAnalyticsProvider.mediaCaptured("Write Post", "Enter Content Screen", "photo");
                    startCroppingSelectedPicture(data, ImageUtils.REQUEST_IMAGE_CAPTURE);
                    break;

                // CROP
                case ImageUtils.PICTURE_CROPPED:
                    if (resultCode == Activity.RESULT_OK) {
                        if (!returnImage) {
                            // With no taxonomy, id, name and avatar are all passed as null.
                            Integer id = taxonomy != null ? taxonomy.id : null;
                            String name = taxonomy != null ? taxonomy.name : null;
                            String avatar = taxonomy != null ? DataUtils.getTaxonomyAvatarImageResizeURL(taxonomy) : null;
                            intent = LaunchActivityUtils.getShareOnElladexIntent(this, false, id, name, avatar, prepopulate, false);
                            // The cropped file path travels under POST_PHOTO, and the share
                            // screen's outcome returns here as SHARE_RESULT.
                            intent.putExtra("POST_PHOTO", selectedCroppedImagePath);
                            startActivityForResult(intent, LaunchActivityUtils.SHARE_RESULT);
                        }
                        else {
                            intent = new Intent();
                            intent.putExtra(IMAGE_PATH, selectedCroppedImagePath);
                            // Returns result code RESULT_IMAGE, not RESULT_OK, with the cropped
                            // file path under IMAGE_PATH.
                            setResult(ImageUtils.RESULT_IMAGE, intent);
                            finish();
                        }
                    } else {
                        Log.e("Error while cropping the image");
                    }
                    break;

                // POST CREATED
                case LaunchActivityUtils.SHARE_RESULT:
                    // The share screen's result code and data are forwarded as they are, then this
                    // activity ends.
                    setResult(resultCode, data);
                    finish();
                    break;

                // VIDEO POST CREATED
                case VideoUtils.REQUEST_VIDEO:
                    // A video post is reported to the caller with result code RESULT_VIDEO.
                    setResult(VideoUtils.RESULT_VIDEO, data);
                    finish();
                    break;
            }
        }
    }


    /**
     * The crop target path is set before cropping so it is ready when PICTURE_CROPPED arrives. For
     * a gallery pick the source Uri comes from the result data. For a camera shot it is the Uri
     * stored earlier by setCamera, or restored from saved state.
     */
    private void startCroppingSelectedPicture(Intent data, int requestCode) {
        File picfile = new File(getFilesDir(), TMP_PIC_TO_POST_FILENAME);
        selectedCroppedImagePath = picfile.getAbsolutePath();

        // Retrieve the Uri
        if (requestCode == ImageUtils.REQUEST_PICTURE)
            selectedCroppedImageUri = data.getData();

        // If the source is not an image, a toast is shown and the activity finishes without
        // setting a result, so the caller sees RESULT_CANCELED.
        if (ImageUtils.isImage(selectedCroppedImageUri))
            ImageUtils.cropImage(this, selectedCroppedImageUri, Uri.fromFile(picfile), false);
        else {
            Toast.makeText(getApplicationContext(), "Not a valid image file", Toast.LENGTH_LONG).show();
            finish();
        }
    }


    /**
     * The value of which selects the source: 0 is the photo gallery, 1 is the camera and 2 is the
     * video gallery. Any other value does nothing and leaves the activity open.
     */
    @Override
    public void setCamera(int which) {

        switch (which) {
            // ADD IMAGE FROM GALLERY
            case 0:
                MixpanelAnalyticsProvider.pageLoaded("Write Post", "Add Photo");
                ImageUtils.getImageFromGallery(this);
                break;

            // TAKE AN IMAGE FROM CAMERA
            case 1:
                MixpanelAnalyticsProvider.pageLoaded("Write Post", "Take Photo");
                // The capture Uri must be kept now, because the camera result is cropped from this
                // field and not from the returned data.
                selectedCroppedImageUri = ImageUtils.captureImage(this, "PicToPost");
                break;

            // ADD VIDEO FROM GALLERY
            case 2:
                MixpanelAnalyticsProvider.pageLoaded("Write Post", "Add Video");
                VideoUtils.getVideoFromGallery(this);
        }
    }



    /**
     * Dismissing the dialog finishes with no result set, so the caller receives RESULT_CANCELED.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate.
        outState.putParcelable("selectedCroppedImageUri", selectedCroppedImageUri);
        outState.putString("selectedCroppedImagePath", selectedCroppedImagePath);
    }

    public interface OnImageSelectedListener {
        public void onImageSelected();
    }
}
