/*
 * Starts fullscreen playback by placing a new fragment in a caller's container and passing the URI
 * and a content type through the arguments Bundle. onCreate reads them back before the parent's
 * onResume prepares the player.
 */
package com.elladex.android.components.video.player;

import android.app.FragmentManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.elladex.android.components.video.viewers.lobs.CustomVideoSurfaceView;
import com.elladex.android.main.navolution.seeall.ListItem;

/**
 * The fullscreen player: a VideoPlayerFragment put into a container of the calling screen.
 */
public class VideoFragment extends VideoPlayerFragment {

    private static final String VIDEO_URI = "video_uri";
    private static final String VIDEO_TYPE = "video_type";

    /**
     * videoType is a ListItem.ViewType ordinal: LOCAL_VIDEO plays a file on the device, any other
     * type streams HLS.
     */
    public static void playFullscreenVideo(FragmentManager fragmentManager, FrameLayout videoContainer, Uri uri,
                                           int videoType, Listener listener) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putParcelable(VIDEO_URI, uri);
        // Only LOCAL_VIDEO maps to TYPE_OTHER, the extractor path; every other value maps to
        // TYPE_HLS.
        args.putInt(VIDEO_TYPE, videoType == ListItem.ViewType.LOCAL_VIDEO.ordinal()
                ? CustomVideoSurfaceView.TYPE_OTHER : CustomVideoSurfaceView.TYPE_HLS);
        fragment.setArguments(args);
        // The listener is held only on this instance, not in the arguments Bundle.
        fragment.setListener(listener);
        // Replaces whatever the container holds and tags the fragment with this class's name.
        fragmentManager.beginTransaction()
                .replace(videoContainer.getId(), fragment, VideoFragment.class.getName())
                .commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent((Uri) getArguments().getParcelable(VIDEO_URI), getArguments().getInt(VIDEO_TYPE));
    }
}
