// Stand-in for ExoPlayer 1.x's BandwidthMeter (1.x not served): the measured download speed.
package com.google.android.exoplayer.upstream;

public interface BandwidthMeter {
}
