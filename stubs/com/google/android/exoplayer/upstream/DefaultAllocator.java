// Stand-in for ExoPlayer 1.x's DefaultAllocator (1.x not served): buffers of a fixed segment size.
package com.google.android.exoplayer.upstream;

public final class DefaultAllocator implements Allocator {

    public DefaultAllocator(int individualAllocationSize) {
    }
}
