/*
 * Hosts a video player fragment inside a FrameLayout the caller supplies, registered in the
 * FragmentManager under the class name as its tag so later static calls can find it. setup removes
 * any instance already under that tag, builds a new one through newInstance with an arguments
 * bundle, sizes the container and swaps the new fragment in. onBackPressed looks up the same tag
 * and consumes the back press only when that instance reports fullscreen. The instance is retained
 * across configuration changes, so its fields survive rotation.
 */
package com.elladex.android.components.video.viewers.lobs;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.elladex.android.analytics.VideoInfo;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.ViewUtils;
import com.elladex.backend.logs.Log;

public class VideoFeedFragment extends VideoTexturePlayerFragment {

    private boolean fullscreen = false;
    private String videoId;

    /**
     * Packs the four values into the arguments under fixed string keys, which whatever reads these
     * arguments must match literally.
     */
    public static VideoFeedFragment newInstance(String contentUrl, int contentType, String contentTypeId, VideoInfo videoInfo) {

        VideoFeedFragment videoTexturePlayerFragment = new VideoFeedFragment();

        Bundle bundle = new Bundle();
        bundle.putString("com.elladex.android.main.fanzone.VideoTexturePlayerFragment.CONTENT_URL_KEY", contentUrl);
        bundle.putInt("com.elladex.android.main.fanzone.VideoTexturePlayerFragment.CONTENT_TYPE_KEY", contentType);
        bundle.putString("com.elladex.android.main.fanzone.VideoTexturePlayerFragment.CONTENT_TYPE_ID", contentTypeId);
        bundle.putParcelable("com.elladex.android.main.fanzone.VideoTexturePlayerFragment.CONTENT_VIDEO_INFO_KEY", videoInfo);
        videoTexturePlayerFragment.setArguments(bundle);

        return videoTexturePlayerFragment;
    }

    /**
     * Returns true only when a fragment is under the tag and is fullscreen, after leaving
     * fullscreen; a null activity, no fragment or normal mode returns false so the caller handles
     * back itself. The cast assumes the tagged fragment is a VideoFeedFragment, as setup adds it.
     */
    public static boolean onBackPressed(Activity activity) {
        Log.i("getPreviousFragment");

        if(activity != null) {
            FragmentManager fragmentManager = activity.getFragmentManager();
            VideoFeedFragment videoTextureViewerFragment = (VideoFeedFragment) fragmentManager.findFragmentByTag(VideoFeedFragment.class.getName());
            if(videoTextureViewerFragment != null && videoTextureViewerFragment.isFullScreen()) {
                videoTextureViewerFragment.exitFullScreen();
                return true;
            }
        }

        return false;
    }

    public VideoFeedFragment() {

        // Keep the instance across configuration changes such as screen rotation.
        setRetainInstance(true);
    }

    public boolean isFullScreen() {
        return fullscreen;
    }

    public void exitFullScreen() {
    }

    public static void setup(VideoInfo videoInfo, Activity activity, FrameLayout videoContainer, int height, int width, String videoUrl, Listener videoListener) {

        if (activity != null) {

            FragmentManager fragmentManager = activity.getFragmentManager();

            VideoFeedFragment videoTextureViewerFragment = (VideoFeedFragment) fragmentManager.findFragmentByTag(VideoFeedFragment.class.getName());
            // The removal is executed at once so the old instance is gone before the new one is
            // added under the same tag; otherwise later tag lookups could return the stale
            // fragment.
            if (videoTextureViewerFragment != null) {
                fragmentManager.beginTransaction().remove(videoTextureViewerFragment).commit();
                fragmentManager.executePendingTransactions();
            }

            videoTextureViewerFragment = newInstance(videoUrl, 2, "", videoInfo);

            if (videoContainer != null) {

                // The listener is a static on the superclass, so every instance shares it and the
                // most recent setup call wins.
                VideoTexturePlayerFragment.listener = videoListener;
                // View.generateViewId exists only from API 17 on; on older devices the container
                // keeps its existing id, which replace then targets.
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN){

                    videoContainer.setId(View.generateViewId());
                }
                ViewGroup.LayoutParams layout = videoContainer.getLayoutParams();

                int displayHeight = ViewUtils.getDisplayHeight(activity) / 2;

                // A portrait video (height greater than width) gets half the display height, and
                // any other video takes the passed height as is. For example, a 1920 display with
                // a 720x1280 video gives 960, while a 1280x720 video gives 720.
                if (height > width) {

                    layout.height = displayHeight;
                } else {
                    layout.height = height;
                }

                videoContainer.setLayoutParams(layout);
                FragmentTransaction ft = fragmentManager.beginTransaction();

                ft.replace(videoContainer.getId(), videoTextureViewerFragment, VideoFeedFragment.class.getName()).commit();

                // commit is asynchronous, so if the tag is not yet found the pending transaction
                // is run now to attach the fragment; if that throws, the new fragment is removed
                // and the error is dispatched.
                try {
                    if (fragmentManager.findFragmentByTag(VideoFeedFragment.class.getName()) == null) {
                        fragmentManager.executePendingTransactions();
                    }
                } catch (Exception e) {

                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.remove(videoTextureViewerFragment).commit();

                    ErrorUtils.dispatchError(e);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Log.i("onCreate: " + savedInstanceState);

        super.onCreate(savedInstanceState);

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        // Keeps the superclass's view in the inherited videoContainer field and paints it black
        // when it is not null.
        videoContainer = super.onCreateView(layoutInflater, viewGroup, bundle);

        if (videoContainer != null) {

            videoContainer.setBackgroundColor(Color.BLACK);
        }

        return videoContainer;
    }
}
