// Stand-in for ExoPlayer 1.x's DefaultLoadControl (1.x not served): buffering out of one allocator.
package com.google.android.exoplayer;

import com.google.android.exoplayer.upstream.Allocator;

public final class DefaultLoadControl implements LoadControl {

    public DefaultLoadControl(Allocator allocator) {
    }
}
