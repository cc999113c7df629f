// Stand-in for ExoPlayer 1.x's Allocator (1.x not served): where loaded media would be buffered.
package com.google.android.exoplayer.upstream;

public interface Allocator {
}
