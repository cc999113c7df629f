// Stand-in for ExoPlayer 1.x's PtsTimestampAdjusterProvider (1.x not served): would line up the
// segments' timestamps; nothing is read, so nothing to adjust.
package com.google.android.exoplayer.hls;

public final class PtsTimestampAdjusterProvider {
}
