// Stand-in for ExoPlayer 1.x's LoadControl (1.x not served): what decides how much a source buffers.
package com.google.android.exoplayer;

public interface LoadControl {
}
