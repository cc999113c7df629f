// Stand-in for ExoPlayer 1.x's ExoPlaybackException (1.x not served): a playback failure.
package com.google.android.exoplayer;

public final class ExoPlaybackException extends Exception {

    public ExoPlaybackException(String message) {
        super(message);
    }

    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
