package com.elladex.android.components.video.player;

import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Wraps an ExoPlayer with one video and one audio renderer. A RendererBuilder supplies the
 * renderers for the content; states (ExoPlayer.STATE_IDLE 1 to STATE_ENDED 5) and errors reach
 * every added Listener.
 */
public class Player implements ExoPlayer.Listener {

    /**
     * RENDERER_COUNT must equal the number of renderers passed to player.prepare. TYPE_VIDEO and
     * TYPE_AUDIO are their indices, in the order video then audio.
     */
    public static final int RENDERER_COUNT = 2;
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_AUDIO = 1;

    /**
     * Builds the renderers for one piece of content and hands them to onRenderers, or an error to
     * onRenderersError.
     */
    public interface RendererBuilder {
        void buildRenderers(Player player);
        void cancel();
    }

    /**
     * onVideoSizeChanged is never called: the renderers report no video size.
     */
    public interface Listener {
        void onStateChanged(boolean playWhenReady, int playbackState);
        void onError(Exception e);
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }

    /**
     * Decoder information; the renderers report none.
     */
    public interface InfoListener {
    }

    public interface InternalErrorListener {
        void onRendererInitializationError(Exception e);
    }

    private final ExoPlayer player;
    private final PlayerControl playerControl;
    private final RendererBuilder rendererBuilder;
    private final Handler mainHandler;
    /**
     * A copy-on-write list lets a listener add or remove listeners while being notified.
     */
    private final CopyOnWriteArrayList<Listener> listeners;

    private MediaCodecVideoTrackRenderer videoRenderer;
    private MediaCodecAudioTrackRenderer audioRenderer;
    private Surface surface;
    private boolean muted;
    private boolean backgrounded;

    private InternalErrorListener internalErrorListener;

    public Player(RendererBuilder rendererBuilder) {
        this.rendererBuilder = rendererBuilder;
        // The 1000 and 5000 are the buffered ms needed before playback starts and before it
        // resumes after a rebuffer.
        player = ExoPlayer.Factory.newInstance(RENDERER_COUNT, 1000, 5000);
        player.addListener(this);
        playerControl = new PlayerControl(player);
        // The handler binds to the constructing thread's looper, so a Player must be built on a
        // thread that has one. Renderer builders call back on it.
        mainHandler = new Handler();
        listeners = new CopyOnWriteArrayList<>();
    }

    public PlayerControl getPlayerControl() {
        return playerControl;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void setInfoListener(InfoListener listener) {
        // Do nothing: the renderers report no decoder information.
    }

    public void setInternalErrorListener(InternalErrorListener listener) {
        internalErrorListener = listener;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        // Before the renderers exist, this only stores the surface; onRenderers pushes it.
        pushSurface(false);
    }

    public void blockingClearSurface() {
        surface = null;
        // Blocks until the video renderer has let go of the surface, so the caller may destroy the
        // surface right after.
        pushSurface(true);
    }

    /**
     * Mutes by setting the audio renderer's volume; it applies to renderers built later as well.
     */
    public void setMute(boolean mute) {
        muted = mute;
        // Without a renderer only muted is kept, and onRenderers applies it.
        if (audioRenderer != null) {
            player.sendMessage(audioRenderer, MediaCodecAudioTrackRenderer.MSG_SET_VOLUME, mute ? 0f : 1f);
        }
    }

    /**
     * A track index of -1 (ExoPlayer.TRACK_DISABLED) turns the renderer of that type off.
     */
    public void setSelectedTrack(int type, int index) {
        player.setSelectedTrack(type, index);
    }

    public boolean getBackgrounded() {
        return backgrounded;
    }

    /**
     * In the background the video track is off and the surface let go; coming back turns the
     * default video track on again.
     */
    public void setBackgrounded(boolean backgrounded) {
        if (this.backgrounded == backgrounded) {
            return;
        }
        this.backgrounded = backgrounded;
        // TRACK_DEFAULT restores the default video track, not one chosen earlier through
        // setSelectedTrack.
        setSelectedTrack(TYPE_VIDEO, backgrounded ? ExoPlayer.TRACK_DISABLED : ExoPlayer.TRACK_DEFAULT);
        if (backgrounded) {
            // On return no surface is pushed here; the caller must call setSurface again.
            blockingClearSurface();
        }
    }

    public void prepare() {
        // Cancel comes first so that a build still under way cannot hand in renderers for an
        // earlier prepare.
        rendererBuilder.cancel();
        // Cleared so that setSurface and setMute only store their values until onRenderers.
        videoRenderer = null;
        audioRenderer = null;
        // Listeners see STATE_PREPARING while the renderers are built, before ExoPlayer reports
        // any state.
        reportStateChange(ExoPlayer.STATE_PREPARING);
        rendererBuilder.buildRenderers(this);
    }

    /**
     * Called by the RendererBuilder on the main thread once the renderers exist.
     */
    void onRenderers(MediaCodecVideoTrackRenderer videoRenderer, MediaCodecAudioTrackRenderer audioRenderer) {
        this.videoRenderer = videoRenderer;
        this.audioRenderer = audioRenderer;
        // The surface message is queued before prepare, so the video renderer has it from the
        // start.
        pushSurface(false);
        player.prepare(videoRenderer, audioRenderer);
        // Reapplies a mute that was set before the renderers existed.
        if (muted) {
            setMute(true);
        }
    }

    void onRenderersError(Exception e) {
        // The internal listener hears first, then every Listener, then the state falls back to
        // STATE_IDLE.
        if (internalErrorListener != null) {
            internalErrorListener.onRendererInitializationError(e);
        }
        for (Listener listener : listeners) {
            listener.onError(e);
        }
        reportStateChange(ExoPlayer.STATE_IDLE);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    public boolean getPlayWhenReady() {
        return player.getPlayWhenReady();
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void stop() {
        player.stop();
    }

    public void release() {
        // Cancel so that a playlist still loading builds nothing for a released player.
        rendererBuilder.cancel();
        surface = null;
        player.release();
    }

    private void reportStateChange(int playbackState) {
        // ExoPlayer's current playWhenReady is paired with the given state, which may be one
        // ExoPlayer never produced, such as PREPARING or IDLE after a build error.
        boolean playWhenReady = player.getPlayWhenReady();
        for (Listener listener : listeners) {
            listener.onStateChanged(playWhenReady, playbackState);
        }
    }

    private void pushSurface(boolean blockForSurfacePush) {
        // With no renderer yet, the surface waits in the field until onRenderers.
        if (videoRenderer == null) {
            return;
        }
        if (blockForSurfacePush) {
            player.blockingSendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
        } else {
            player.sendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
        }
    }

    // ExoPlayer.Listener

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        reportStateChange(state);
    }

    @Override
    public void onPlayWhenReadyCommitted() {
        // Do nothing.
    }

    @Override
    public void onPlayerError(ExoPlaybackException exception) {
        // Playback errors reach only the Listeners, never internalErrorListener.
        for (Listener listener : listeners) {
            listener.onError(exception);
        }
    }
}
