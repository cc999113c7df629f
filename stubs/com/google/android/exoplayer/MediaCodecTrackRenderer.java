// Stand-in for ExoPlayer 1.x's MediaCodecTrackRenderer (1.x not served): a renderer that decodes
// nothing; the messages the player sends it are accepted and ignored.
package com.google.android.exoplayer;

import android.media.MediaCodec;

public abstract class MediaCodecTrackRenderer extends TrackRenderer implements ExoPlayer.ExoPlayerComponent {

    public interface EventListener {
        void onDecoderInitializationError(DecoderInitializationException e);

        void onCryptoError(MediaCodec.CryptoException e);

        void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs);
    }

    public static class DecoderInitializationException extends Exception {
    }

    @Override
    public void handleMessage(int messageType, Object message) {
    }
}
