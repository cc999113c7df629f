/*
 * Shows one video on a SurfaceView and ties a Player's life to the fragment's. onResume builds and
 * prepares the player from the saved position and play state, and onPause saves both and releases
 * it. The surface callbacks hand the surface to whichever player exists, and preparePlayer hands
 * over a surface that already exists. Player state changes and errors become calls on the
 * Listener; without setContent, preparePlayer does nothing.
 */
package com.elladex.android.components.video.player;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.util.Util;
import com.elladex.android.components.video.viewers.lobs.CustomVideoSurfaceView;
import com.elladex.android.components.video.viewers.lobs.VideoSharedPreferencesUtils;

/**
 * Plays one video on a surface. Playback resumes from the progress and state kept in
 * VideoSharedPreferencesUtils, and they are saved again on pause, so a new screen can carry on
 * where the last one stopped. Player events go to the Listener.
 */
public class VideoPlayerFragment extends Fragment implements Player.Listener, SurfaceHolder.Callback {

    /**
     * Stored by ordinal; PLAYING is 0, so cleared preferences mean play from the start.
     */
    public enum State {
        PLAYING,
        PAUSED
    }

    public interface Listener {
        void playerOnPlaying(Uri contentUri);
        void playerOnPaused();
        void playerOnError();
        void playerOnSetMediaPlayer(PlayerControl playerControl);
        void playerOnStatePreparing();
        void playerOnStateBuffering();
        void playerOnStateReady();
        void playerOnStateEnded();
        void playerOnRelease();
    }

    private Listener listener;
    private Uri contentUri;
    private int contentType;
    private Player player;
    private SurfaceHolder surfaceHolder;

    /**
     * contentType is one of CustomVideoSurfaceView's TYPE_ values: TYPE_OTHER reads a plain file,
     * the others stream HLS.
     */
    protected void setContent(Uri contentUri, int contentType) {
        this.contentUri = contentUri;
        this.contentType = contentType;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The SurfaceView sits in an AspectRatioFrameLayout, centred in the root; no aspect ratio
        // is set in this class.
        FrameLayout root = new FrameLayout(getActivity());
        AspectRatioFrameLayout videoFrame = new AspectRatioFrameLayout(getActivity());
        SurfaceView surfaceView = new SurfaceView(getActivity());
        // Surface creation and destruction come back to this fragment, which forwards them to the
        // player.
        surfaceView.getHolder().addCallback(this);
        videoFrame.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(videoFrame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        preparePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        releasePlayer();
    }

    private void preparePlayer() {
        // Guards against a second player on repeated resumes and against missing content.
        if (player != null || contentUri == null) {
            return;
        }
        player = new Player(getRendererBuilder());
        player.addListener(this);
        // Seeks before prepare, so playback begins at the saved position once the renderers
        // arrive.
        player.seekTo(VideoSharedPreferencesUtils.getVideoProgress(getActivity()));
        if (listener != null) {
            // The listener receives the controls before prepare, so it can bind them before the
            // first state report.
            listener.playerOnSetMediaPlayer(player.getPlayerControl());
        }
        // Reports STATE_PREPARING at once. The file path builds its renderers within this call,
        // and the HLS path builds them after the playlist loads.
        player.prepare();
        // The surface may already exist; if not, surfaceCreated sets it later. Player keeps the
        // surface and pushes it once the renderers exist.
        if (surfaceHolder != null) {
            player.setSurface(surfaceHolder.getSurface());
        }
        // Plays only when the saved state ordinal equals PLAYING's, which is 0.
        player.setPlayWhenReady(VideoSharedPreferencesUtils.getVideoState(getActivity()) == State.PLAYING.ordinal());
    }

    /**
     * Saves where playback stands, e.g. 12000 ms and PAUSED, before letting the player go.
     */
    private void releasePlayer() {
        if (player == null) {
            return;
        }
        // The position and play state are read here while the player still exists, then saved.
        VideoSharedPreferencesUtils.setVideoProgress(getActivity(), player.getCurrentPosition());
        VideoSharedPreferencesUtils.setVideoState(getActivity(),
                (player.getPlayWhenReady() ? State.PLAYING : State.PAUSED).ordinal());
        player.release();
        // Null lets the next onResume build a fresh player.
        player = null;
        if (listener != null) {
            listener.playerOnRelease();
        }
    }

    private Player.RendererBuilder getRendererBuilder() {
        String userAgent = Util.getUserAgent(getActivity(), "ExoPlayerDemo");
        // Any type other than TYPE_OTHER, including unknown ones, takes the HLS path with the URI
        // passed as a string.
        if (contentType == CustomVideoSurfaceView.TYPE_OTHER) {
            return new ExtractorRendererBuilder(getActivity(), userAgent, contentUri);
        }
        return new HlsRendererBuilder(getActivity(), userAgent, contentUri.toString());
    }

    // Player.Listener

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        if (listener == null) {
            return;
        }
        // STATE_IDLE and other values are ignored. READY also reports playing or paused from
        // playWhenReady, so a READY with playWhenReady false gives playerOnStateReady and then
        // playerOnPaused.
        switch (playbackState) {
            case ExoPlayer.STATE_PREPARING:
                listener.playerOnStatePreparing();
                break;
            case ExoPlayer.STATE_BUFFERING:
                listener.playerOnStateBuffering();
                break;
            case ExoPlayer.STATE_READY:
                listener.playerOnStateReady();
                if (playWhenReady) {
                    listener.playerOnPlaying(contentUri);
                } else {
                    listener.playerOnPaused();
                }
                break;
            case ExoPlayer.STATE_ENDED:
                listener.playerOnStateEnded();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Exception e) {
        // Reached for playback errors and, through Player.onRenderersError, for renderer build
        // failures.
        if (listener != null) {
            listener.playerOnError();
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Do nothing: the renderers report no video size.
    }

    // SurfaceHolder.Callback

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Kept so that a player built later can take the surface in preparePlayer.
        surfaceHolder = holder;
        if (player != null) {
            player.setSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Do nothing.
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (player != null) {
            // Blocking: returns only after the playback thread has cleared the surface, so the
            // renderer stops drawing to it before it is destroyed.
            player.blockingClearSurface();
        }
    }
}
