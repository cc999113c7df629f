// Stand-in for ExoPlayer 1.x's HlsTrackSelector (1.x not served): picks a stream's variants.
package com.google.android.exoplayer.hls;

public interface HlsTrackSelector {
}
