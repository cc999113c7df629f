// Stand-in for the YouTube Android Player API's YouTubePlayer (not served): a player that plays
// nothing, but keeps the video, playing, position and fullscreen states and reports fullscreen
// changes to its listener.
package com.google.android.youtube.player;

import android.os.SystemClock;

public interface YouTubePlayer {

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }

    enum PlayerStyle {
        DEFAULT, MINIMAL, CHROMELESS
    }

    void cueVideo(String videoId);

    void loadVideo(String videoId);

    void play();

    void pause();

    boolean isPlaying();

    int getCurrentTimeMillis();

    void seekToMillis(int milliseconds);

    void setFullscreen(boolean fullscreen);

    void setOnFullscreenListener(OnFullscreenListener listener);

    void setShowFullscreenButton(boolean show);

    void setPlayerStyle(PlayerStyle style);

    void release();

    final class StandIn implements YouTubePlayer {

        private String videoId;
        private int positionMs;
        private long playingSince = -1;
        private boolean fullscreen;
        private boolean released;
        private OnFullscreenListener fullscreenListener;

        @Override
        public void cueVideo(String videoId) {
            checkNotReleased();
            pause();
            this.videoId = videoId;
            positionMs = 0;
        }

        @Override
        public void loadVideo(String videoId) {
            cueVideo(videoId);
            play();
        }

        @Override
        public void play() {
            checkNotReleased();
            if (videoId != null && playingSince < 0) {
                playingSince = SystemClock.elapsedRealtime();
            }
        }

        @Override
        public void pause() {
            positionMs = getCurrentTimeMillis();
            playingSince = -1;
        }

        @Override
        public boolean isPlaying() {
            return playingSince >= 0;
        }

        @Override
        public int getCurrentTimeMillis() {
            return playingSince < 0 ? positionMs : positionMs + (int) (SystemClock.elapsedRealtime() - playingSince);
        }

        @Override
        public void seekToMillis(int milliseconds) {
            positionMs = Math.max(0, milliseconds);
            if (playingSince >= 0) {
                playingSince = SystemClock.elapsedRealtime();
            }
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            checkNotReleased();
            if (this.fullscreen != fullscreen) {
                this.fullscreen = fullscreen;
                if (fullscreenListener != null) {
                    fullscreenListener.onFullscreen(fullscreen);
                }
            }
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }

        @Override
        public void setShowFullscreenButton(boolean show) {
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void release() {
            pause();
            released = true;
            fullscreenListener = null;
        }

        private void checkNotReleased() {
            if (released) {
                throw new IllegalStateException("This YouTubePlayer has been released");
            }
        }
    }
}
