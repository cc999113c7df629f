/*
 * Video helpers built on the platform media APIs: starting gallery picks and camera captures for a
 * result, reading duration, size and thumbnails from files, deciding autoplay from user
 * preferences and the current network, detaching a playing view, and launching the fullscreen
 * player. Picks and captures come back through onActivityResult under REQUEST_VIDEO and
 * REQUEST_VIDEO_CAPTURE. captureVideo also returns the file URI the camera writes to, and the
 * caller must keep it because that is where the recording is saved. autoPlayVideo and autoPlayType
 * read the same two preferences: the first gives the decision, the second a text label built from
 * them.
 */
package com.elladex.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.analytics.VideoInfo;
import com.elladex.android.components.video.viewers.lobs.CustomVideoSurfaceView;
import com.elladex.backend.models.responses.PostResponse;

import java.io.File;
import java.util.Date;
import java.util.Map;

public class VideoUtils {

    /**
     * Single-column projections: the thumbnail file path and the video row id.
     */
    public static String[] thumbColumns = {MediaStore.Video.Thumbnails.DATA};
    public static String[] mediaColumns = {MediaStore.Video.Media._ID};

    /**
     * Request codes that identify gallery-pick and camera-capture results in onActivityResult.
     */
    public static final int REQUEST_VIDEO = 1302;
    public static final int REQUEST_VIDEO_CAPTURE = 1303;
    public static final int RESULT_VIDEO = 46;

    public static void getVideoFromGallery (Activity context) {
        context.startActivityForResult(MediaStoreUtils.getPickVideoIntent(), REQUEST_VIDEO);
    }

    public static void getVideoFromGallery (Fragment context) {
        context.startActivityForResult(MediaStoreUtils.getPickVideoIntent(), REQUEST_VIDEO);
    }

    public static int getLengthInSeconds(Context context, Uri uri) {

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(context, uri);
        // Duration metadata is a millisecond count stored as text, and it is truncated to whole
        // seconds, so 90500 gives 90. Missing metadata makes parseLong throw
        // NumberFormatException.
        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

        long timeInmillisec = Long.parseLong( time );

        return (int) (timeInmillisec / 1000);
    }

    public static Bitmap getVideoThumbnail(String path, int width, int height) {

        // The path is first tried as an image file, which is returned at its own size. Only when
        // that decode fails is a full-screen frame taken from the video, then scaled and cropped
        // to width by height.
        Bitmap myBitmap = BitmapFactory.decodeFile(path);

        if (myBitmap == null) {
            myBitmap = ThumbnailUtils.extractThumbnail(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND), width, height);
        }

        return myBitmap;
    }

    public static String getSavedVideoThumbnail(Context context, String path, int width, int height) {

        Bitmap bitmap = getVideoThumbnail(path, width, height);
        // Stores the bitmap in the shared image collection with an empty title and description.
        // The returned string is the new item's content URI, or null if the insert failed.
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "", "");

        return url;
    }

    public static boolean autoPlayVideo(Context context) {

        boolean play = false;
        // True when the mobile-data preference is on and mobile data is connected, or when the
        // Wi-Fi preference is on and Wi-Fi is connected.
        if ((PreferencesHelper.isAutoPlayVideoDataOn() && NetworkUtils.isConnectedMobile( context)) || (PreferencesHelper.isAutoPlayVideoWifiOn() && NetworkUtils.isConnectedWifi(context))) {
            play = true;
        }
        return play;

    }

    public static String autoPlayType(Context context) {

        String type = "disabled";
        // Order matters here: with both preferences on, the label is any whatever the network.
        // Otherwise the single enabled preference names the label whenever either network is
        // connected; for example, only the data preference on while on Wi-Fi still gives mobile
        // data. With no connection the label stays disabled.
        if (PreferencesHelper.isAutoPlayVideoWifiOn() && PreferencesHelper.isAutoPlayVideoDataOn()) {
            type = "any";
        } else if (PreferencesHelper.isAutoPlayVideoDataOn() && NetworkUtils.isConnectedMobile(context)) {
            type = "mobile data";
        } else if (PreferencesHelper.isAutoPlayVideoDataOn() && NetworkUtils.isConnectedWifi(context)) {
            type = "mobile data";
        } else if (PreferencesHelper.isAutoPlayVideoWifiOn() && NetworkUtils.isConnectedWifi(context)) {
            type = "wifi";
        } else if (PreferencesHelper.isAutoPlayVideoWifiOn() && NetworkUtils.isConnectedMobile(context)) {
            type = "wifi";
        }

        return type;

    }


    public static void removePlayingVideo(CustomVideoSurfaceView playingVideo) {

        if (playingVideo != null) {

            // The view is hidden first, so it disappears even when it has no parent. onRelease is
            // called only for a view that was attached to a parent.
            playingVideo.setVisibility(View.INVISIBLE);
            ViewGroup parent = (ViewGroup) playingVideo.getParent();
            if (parent != null) {
                int index = parent.indexOfChild(playingVideo);
                if (index >= 0)
                    parent.removeViewAt(index);
                playingVideo.onRelease();
            }

        }

    }

    public static void launchFullscreenLobsPlayer( PostResponse postResponse, boolean realPostResponseTag, Context context, String url, VideoInfo videoInfo, long miliSec,int duration) {

        if (postResponse != null) {

            // Fills the caller's VideoInfo in place before the analytics event, so the event
            // reports a fullscreen lob play that was not autoplayed. A null postResponse skips
            // both the event and the launch.
            videoInfo.setFeedId(String.valueOf(postResponse.id));
            videoInfo.setFeedType("Lob");
            videoInfo.setDuration(duration);
            videoInfo.setFullscreen(true);
            videoInfo.setAutoplay(false);
            //this is how the old analytics code gets called
            MixpanelAnalyticsProvider.videoEventOld("Video Played", videoInfo);
            Intent fullscreenVideoIntent = LaunchActivityUtils.getFullscreenVideoIntent(context);
            // The extra keys are plain strings, and the fullscreen screen must read them back
            // under the same names.
            fullscreenVideoIntent.putExtra("real_post_response_tag", realPostResponseTag);
            fullscreenVideoIntent.putExtra("post_response", postResponse);
            fullscreenVideoIntent.putExtra("video_url", url);
            //send the miliSecs in bundle
            fullscreenVideoIntent.putExtra("video_milisecs", miliSec);

            context.startActivity(fullscreenVideoIntent);
        }

    }
    /**
     * The url parameter is added to the intent as the video to play.
     */
    public static void launchFullscreenUrlPlayer( Context context, String url) {


        // Unlike the lob launcher, this sends no analytics event and adds no post or position
        // extras.
        Intent fullscreenVideoIntent = LaunchActivityUtils.getFullscreenVideoIntent(context);
        fullscreenVideoIntent.putExtra("video_url", url);

        context.startActivity(fullscreenVideoIntent);

    }
    public static String getPostType(Map video) {
        String postType = null;

        // The value under type is cast to String, so a value of another type throws
        // ClassCastException. A missing key gives null.
        if (video.containsKey("type")) {
            postType = (String) video.get("type");
        }
        return postType;
    }
    public static int[] getLocalVideoDimensions(String videoUrl) {

        int[] dimensions = new int[2];

        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        metaRetriever.setDataSource(videoUrl);

        // The frame is decoded only to read its size and is recycled right after. The result holds
        // the frame's width first, then its height.
        Bitmap bmp = metaRetriever.getFrameAtTime();

        dimensions[0] = bmp.getWidth();

        dimensions[1] = bmp.getHeight();

        bmp.recycle();

        return dimensions;
    }
    public static Uri captureVideo(Fragment fragment) {

        Intent takeOrSelectVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        // The folder sits under external storage and is named after the app name plus a fixed
        // suffix. mkdirs returns false rather than failing when the folder already exists, and its
        // result is ignored.
        File dir = new File(Environment.getExternalStorageDirectory(), fragment.getResources().getString(R.string.app_name) + "foldername");

        try {
            dir.mkdirs();
        } catch (Exception e) {
        }

        // The file name is the current epoch milliseconds plus .mp4, so captures taken in
        // different milliseconds do not overwrite each other.
        File StoredImage = new File(dir, new Date().getTime() + ".mp4");
        Uri selectedVideoUri = Uri.fromFile(StoredImage);
        takeOrSelectVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, selectedVideoUri);
        // 30 seconds maximum length
        takeOrSelectVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
        fragment.startActivityForResult(takeOrSelectVideoIntent, REQUEST_VIDEO_CAPTURE);
        return selectedVideoUri;
    }
}
