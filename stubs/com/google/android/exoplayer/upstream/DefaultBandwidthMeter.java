// Stand-in for ExoPlayer 1.x's DefaultBandwidthMeter (1.x not served): the default speed meter.
package com.google.android.exoplayer.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
}
