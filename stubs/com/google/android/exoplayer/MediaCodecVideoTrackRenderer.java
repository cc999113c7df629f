// Stand-in for ExoPlayer 1.x's MediaCodecVideoTrackRenderer (1.x not served): the video renderer;
// it draws nothing, so a surface sent to it is ignored.
package com.google.android.exoplayer;

import android.content.Context;

public class MediaCodecVideoTrackRenderer extends MediaCodecTrackRenderer {

    public static final int MSG_SET_SURFACE = 1;

    public MediaCodecVideoTrackRenderer(Context context, SampleSource source, MediaCodecSelector mediaCodecSelector,
            int videoScalingMode, long allowedJoiningTimeMs) {
    }
}
