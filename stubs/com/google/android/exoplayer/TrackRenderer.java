// Stand-in for ExoPlayer 1.x's TrackRenderer (1.x not served): what a renderer builder hands to
// ExoPlayer.prepare. Nothing is decoded; a renderer that is also an ExoPlayerComponent receives
// the messages sent to it (a surface, a volume).
package com.google.android.exoplayer;

public abstract class TrackRenderer {
}
