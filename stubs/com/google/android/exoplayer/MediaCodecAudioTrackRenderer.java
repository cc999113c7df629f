// Stand-in for ExoPlayer 1.x's MediaCodecAudioTrackRenderer (1.x not served): the audio renderer;
// it plays nothing, so a volume sent to it is ignored.
package com.google.android.exoplayer;

public class MediaCodecAudioTrackRenderer extends MediaCodecTrackRenderer {

    public static final int MSG_SET_VOLUME = 1;

    public MediaCodecAudioTrackRenderer(SampleSource source, MediaCodecSelector mediaCodecSelector) {
    }
}
