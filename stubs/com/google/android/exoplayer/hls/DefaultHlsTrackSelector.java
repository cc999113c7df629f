// Stand-in for ExoPlayer 1.x's DefaultHlsTrackSelector (1.x not served): the default variant picker.
package com.google.android.exoplayer.hls;

import android.content.Context;

public final class DefaultHlsTrackSelector implements HlsTrackSelector {

    public static DefaultHlsTrackSelector newDefaultInstance(Context context) {
        return new DefaultHlsTrackSelector();
    }

    private DefaultHlsTrackSelector() {
    }
}
