// Stand-in for ExoPlayer 1.x's HlsPlaylist (1.x not served): a loaded playlist's URI and lines.
package com.google.android.exoplayer.hls;

import java.util.List;

public final class HlsPlaylist {

    public final String baseUri;
    public final List<String> lines;

    HlsPlaylist(String baseUri, List<String> lines) {
        this.baseUri = baseUri;
        this.lines = lines;
    }
}
