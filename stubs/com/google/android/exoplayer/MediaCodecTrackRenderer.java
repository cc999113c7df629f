// Stand-in for ExoPlayer 1.x's MediaCodecTrackRenderer (1.x not served): a renderer that decodes
// nothing; the messages the player sends it are accepted and ignored.
package com.google.android.exoplayer;

public abstract class MediaCodecTrackRenderer extends TrackRenderer implements ExoPlayer.ExoPlayerComponent {

    @Override
    public void handleMessage(int messageType, Object message) {
    }
}
