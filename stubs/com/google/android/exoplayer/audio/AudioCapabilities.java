// Stand-in for ExoPlayer 1.x's AudioCapabilities (1.x not served): the audio output's capabilities
// as reported by an HDMI plug broadcast.
package com.google.android.exoplayer.audio;

public final class AudioCapabilities {

    final int maxChannelCount;

    AudioCapabilities(int maxChannelCount) {
        this.maxChannelCount = maxChannelCount;
    }
}
