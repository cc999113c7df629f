package com.elladex.android.components.video.viewers.lobs;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.elladex.android.components.video.player.VideoPlayerFragment;

/**
 * Feed video player. Its content comes from the arguments below and its listener from the static
 * field, which the last caller sets for every feed player.
 */
public class VideoTexturePlayerFragment extends VideoPlayerFragment {

    public static final String CONTENT_URL_KEY = "com.elladex.android.main.fanzone.VideoTexturePlayerFragment.CONTENT_URL_KEY";
    public static final String CONTENT_TYPE_KEY = "com.elladex.android.main.fanzone.VideoTexturePlayerFragment.CONTENT_TYPE_KEY";

    /**
     * Shared by every instance; each one takes whatever value is set when its onCreate runs.
     */
    protected static Listener listener;

    /**
     * The view the player shows in, kept by subclasses from onCreateView.
     */
    protected View videoContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments no content is set, so preparePlayer never builds a player.
        if (getArguments() != null) {
            setContent(Uri.parse(getArguments().getString(CONTENT_URL_KEY)), getArguments().getInt(CONTENT_TYPE_KEY));
        }
        // Read in onCreate, so a later change to the static field does not reach this instance.
        setListener(listener);
    }
}
