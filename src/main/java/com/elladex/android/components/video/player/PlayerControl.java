package com.elladex.android.components.video.player;

import com.google.android.exoplayer.ExoPlayer;

/**
 * The controls a VideoControllerView drives, backed by an ExoPlayer. Times are in milliseconds;
 * an unknown duration reads as 0.
 */
public class PlayerControl {

    private final ExoPlayer exoPlayer;

    /**
     * The player is only driven through these calls, so the controller never sees ExoPlayer
     * directly.
     */
    public PlayerControl(ExoPlayer exoPlayer) {
        this.exoPlayer = exoPlayer;
    }

    public void start() {
        exoPlayer.setPlayWhenReady(true);
    }

    public void pause() {
        exoPlayer.setPlayWhenReady(false);
    }

    /**
     * This reports the play-when-ready flag, so it stays true while the player is buffering.
     */
    public boolean isPlaying() {
        return exoPlayer.getPlayWhenReady();
    }

    public int getDuration() {
        long duration = exoPlayer.getDuration();
        return duration == ExoPlayer.UNKNOWN_TIME ? 0 : (int) duration;
    }

    public int getCurrentPosition() {
        // The position also reads 0 while the duration is unknown, so it never runs past the
        // length reported by getDuration.
        return exoPlayer.getDuration() == ExoPlayer.UNKNOWN_TIME ? 0 : (int) exoPlayer.getCurrentPosition();
    }

    public int getBufferPercentage() {
        return exoPlayer.getBufferedPercentage();
    }

    /**
     * Clamps to the content, e.g. 90000 on a 60000 ms video seeks to 60000.
     */
    public void seekTo(int timeMillis) {
        // With an unknown duration every seek goes to 0. Otherwise a negative time also clamps,
        // e.g. -500 seeks to 0.
        long seekPosition = exoPlayer.getDuration() == ExoPlayer.UNKNOWN_TIME ? 0
                : Math.min(Math.max(0, timeMillis), getDuration());
        exoPlayer.seekTo(seekPosition);
    }
}
