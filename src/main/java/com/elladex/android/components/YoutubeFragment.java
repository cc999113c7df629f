/*
 * Lets a list play one video inline through the YouTube player fragment. The static onClick
 * removes any earlier instance found by its tag, shows the earlier row's thumbnail again, and adds
 * a new fragment to the tapped row's container. The new fragment starts the player with the app's
 * API key in onCreate and loads its video id once initialized. The static player and thumbnail are
 * shared, so stopVideo and exitFullScreen act on the last initialized player. Fullscreen changes
 * are posted on the event bus together with that player.
 */
package com.elladex.android.components;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.elladex.android.R;
import com.elladex.android.model.events.YoutubeFullscreenEvent;
import com.elladex.backend.logs.Log;
import com.elladex.backend.utils.EventBusProvider;

/**
 * Plays one YouTube video inline in a row's frame. Only one plays at a time: it is attached under
 * its own class name as the tag, and starting another video gives the previous row its thumbnail
 * back.
 */
public class YoutubeFragment extends YouTubePlayerFragment implements YouTubePlayer.OnInitializedListener,
        YouTubePlayer.OnFullscreenListener {

    /**
     * The argument key for the id of the video to load.
     */
    private static final String VIDEO_ID = "VIDEO_ID";

    /**
     * Set to null by onClick and set again on initialization success, so stopVideo does nothing in
     * between.
     */
    private static YouTubePlayer currentPlayer;
    private static ImageView currentThumbnail;

    private boolean fullscreen = false;

    /**
     * Replaces any YouTube video playing in the activity with youtubeId in videoContainer.
     */
    public static void onClick(Activity activity, FrameLayout videoContainer, ImageView thumbnail, String youtubeId) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        YoutubeFragment previous = (YoutubeFragment) fragmentManager.findFragmentByTag(YoutubeFragment.class.getName());
        if (previous != null) {
            fragmentManager.beginTransaction().remove(previous).commit();
            // The removal runs at once, so the old player is gone before the new fragment is added
            // under the same tag.
            fragmentManager.executePendingTransactions();
        }
        // If the same row is tapped again, its thumbnail stays hidden.
        if (currentThumbnail != null && currentThumbnail != thumbnail) {
            currentThumbnail.setVisibility(View.VISIBLE);
        }
        currentThumbnail = thumbnail;
        currentPlayer = null;

        YoutubeFragment fragment = new YoutubeFragment();
        Bundle args = new Bundle();
        args.putString(VIDEO_ID, youtubeId);
        fragment.setArguments(args);

        // View.generateViewId() exists only from API 17; older devices keep the layout's id.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            videoContainer.setId(View.generateViewId());
        }
        videoContainer.setVisibility(View.VISIBLE);
        thumbnail.setVisibility(View.GONE);
        // The tag is how later onClick and onBackPressed calls find this fragment.
        fragmentManager.beginTransaction().replace(videoContainer.getId(), fragment, YoutubeFragment.class.getName()).commit();
    }

    /**
     * Pauses the video that plays, if any.
     */
    public static void stopVideo() {
        if (currentPlayer != null) {
            currentPlayer.pause();
        }
    }

    /**
     * True when the back press only left fullscreen; the caller then keeps the screen open.
     */
    public static boolean onBackPressed(Activity activity) {
        YoutubeFragment fragment = (YoutubeFragment) activity.getFragmentManager().findFragmentByTag(YoutubeFragment.class.getName());
        // A back press is used up only when leaving fullscreen. In every other case the caller
        // handles it.
        if (fragment != null && fragment.isFullScreen()) {
            fragment.exitFullScreen();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Initialization happens asynchronously. The result arrives in onInitializationSuccess or
        // onInitializationFailure below.
        initialize(getString(R.string.youtube_api_key), this);
    }

    public boolean isFullScreen() {
        return fullscreen;
    }

    public void exitFullScreen() {
        if (currentPlayer != null) {
            currentPlayer.setFullscreen(false);
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        currentPlayer = player;
        player.setOnFullscreenListener(this);
        // Only a fresh player loads the id from the arguments, and loadVideo also starts playback.
        // A restored player keeps its state.
        if (!wasRestored) {
            player.loadVideo(getArguments().getString(VIDEO_ID));
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // On failure, the message is logged and no thumbnail is restored.
        Log.e("YouTube player failed: " + result);
    }

    @Override
    public void onFullscreen(boolean fullscreen) {
        // Kept on the instance so that onBackPressed can ask isFullScreen.
        this.fullscreen = fullscreen;
        EventBusProvider.getInstance().post(new YoutubeFullscreenEvent(fullscreen, currentPlayer));
    }
}
