// Stand-in for ExoPlayer 1.x's MediaCodecSelector (1.x not served): which decoder a renderer would
// use; only the default one is asked for.
package com.google.android.exoplayer;

public interface MediaCodecSelector {

    MediaCodecSelector DEFAULT = new MediaCodecSelector() {
    };
}
