/*
 * Writes one debug or error line per player event, each stamped with the seconds since
 * startSession. startSession records the start instant that every later message measures from, and
 * endSession logs the closing time. State changes and playback errors arrive through
 * Player.Listener, and renderer build failures through Player.InternalErrorListener.
 */
package com.elladex.android.components.video.player;

import android.os.SystemClock;

import com.elladex.backend.logs.Log;

/**
 * Logs a player's states and errors with the time since startSession.
 */
public class EventLogger implements Player.Listener, Player.InfoListener, Player.InternalErrorListener {

    /**
     * Zero until startSession runs, so messages logged earlier measure from device boot.
     */
    private long sessionStartTimeMs;

    public void startSession() {
        sessionStartTimeMs = SystemClock.elapsedRealtime();
        Log.d("EventLogger start [0]");
    }

    public void endSession() {
        Log.d("EventLogger end [" + getSessionTimeString() + "]");
    }

    // Player.Listener

    @Override
    public void onStateChanged(boolean playWhenReady, int state) {
        Log.d("EventLogger state [" + getSessionTimeString() + ", " + playWhenReady + ", " + state + "]");
    }

    @Override
    public void onError(Exception e) {
        Log.e("EventLogger playerFailed [" + getSessionTimeString() + "] " + e);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Do nothing: the renderers report no video size.
    }

    // Player.InternalErrorListener

    @Override
    public void onRendererInitializationError(Exception e) {
        Log.e("EventLogger rendererInitError [" + getSessionTimeString() + "] " + e);
    }

    /**
     * Seconds since the session started, e.g. "12.34".
     */
    private String getSessionTimeString() {
        // Elapsed ms are divided by 1000 as a float and printed with two decimals in the US
        // locale, so the separator is always a dot: 1500 ms after the start gives 1.50.
        return String.format(java.util.Locale.US, "%.2f", (SystemClock.elapsedRealtime() - sessionStartTimeMs) / 1000f);
    }
}
