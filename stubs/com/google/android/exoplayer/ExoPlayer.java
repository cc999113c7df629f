// Stand-in for ExoPlayer 1.x's player (1.x not served): no decoding; prepare moves through
// preparing and buffering to ready, play/pause and stop change state, the position follows the
// clock while playing, and every change is reported to the listeners on the creating thread.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArraySet;

public interface ExoPlayer {

    int STATE_IDLE = 1;
    int STATE_PREPARING = 2;
    int STATE_BUFFERING = 3;
    int STATE_READY = 4;
    int STATE_ENDED = 5;
    long UNKNOWN_TIME = -1;
    int TRACK_DISABLED = -1;
    int TRACK_DEFAULT = 0;

    interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayWhenReadyCommitted();

        void onPlayerError(ExoPlaybackException error);
    }

    interface ExoPlayerComponent {
        void handleMessage(int messageType, Object message) throws ExoPlaybackException;
    }

    void addListener(Listener listener);

    void prepare(TrackRenderer... renderers);

    void setSelectedTrack(int rendererIndex, int trackIndex);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    int getPlaybackState();

    void seekTo(long positionMs);

    long getCurrentPosition();

    long getDuration();

    int getBufferedPercentage();

    void sendMessage(ExoPlayerComponent target, int messageType, Object message);

    void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message);

    void stop();

    void release();

    final class Factory {

        private Factory() {
        }

        public static ExoPlayer newInstance(int rendererCount) {
            return new StandIn();
        }

        public static ExoPlayer newInstance(int rendererCount, int minBufferMs, int minRebufferMs) {
            return new StandIn();
        }
    }

    final class StandIn implements ExoPlayer {

        private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
        private int state = STATE_IDLE;
        private boolean playWhenReady;
        private long positionMs;
        private long playingSince = -1;

        @Override
        public void addListener(Listener listener) {
            listeners.add(listener);
        }

        @Override
        public void prepare(TrackRenderer... renderers) {
            setState(STATE_PREPARING);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (state == STATE_PREPARING) {
                        setState(STATE_BUFFERING);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (state == STATE_BUFFERING) {
                                    setState(STATE_READY);
                                }
                            }
                        });
                    }
                }
            });
        }

        @Override
        public void setSelectedTrack(int rendererIndex, int trackIndex) {
        }

        @Override
        public void setPlayWhenReady(boolean playWhenReady) {
            if (this.playWhenReady != playWhenReady) {
                positionMs = getCurrentPosition();
                this.playWhenReady = playWhenReady;
                updateClock();
                for (Listener listener : listeners) {
                    listener.onPlayerStateChanged(playWhenReady, state);
                }
                for (Listener listener : listeners) {
                    listener.onPlayWhenReadyCommitted();
                }
            }
        }

        @Override
        public boolean getPlayWhenReady() {
            return playWhenReady;
        }

        @Override
        public int getPlaybackState() {
            return state;
        }

        @Override
        public void seekTo(long positionMs) {
            this.positionMs = Math.max(0, positionMs);
            updateClock();
        }

        @Override
        public long getCurrentPosition() {
            // The position grows with the clock while ready and playing and has no end, so this
            // stub never reaches STATE_ENDED.
            return playingSince < 0 ? positionMs : positionMs + SystemClock.elapsedRealtime() - playingSince;
        }

        @Override
        public long getDuration() {
            // Always unknown here, even when ready; ExoPlayer reports the media's duration once it
            // is prepared.
            return UNKNOWN_TIME;
        }

        @Override
        public int getBufferedPercentage() {
            return state == STATE_READY ? 100 : 0;
        }

        @Override
        public void sendMessage(ExoPlayerComponent target, int messageType, Object message) {
            // Unlike ExoPlayer, which delivers this message later on its playback thread, this
            // stub handles it at once on the caller's thread, the same as the blocking form.
            blockingSendMessage(target, messageType, message);
        }

        @Override
        public void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message) {
            try {
                target.handleMessage(messageType, message);
            } catch (ExoPlaybackException e) {
                for (Listener listener : listeners) {
                    listener.onPlayerError(e);
                }
            }
        }

        @Override
        public void stop() {
            positionMs = getCurrentPosition();
            setState(STATE_IDLE);
        }

        @Override
        public void release() {
            stop();
            listeners.clear();
        }

        private void setState(int newState) {
            if (state != newState) {
                positionMs = getCurrentPosition();
                state = newState;
                updateClock();
                for (Listener listener : listeners) {
                    listener.onPlayerStateChanged(playWhenReady, state);
                }
            }
        }

        private void updateClock() {
            playingSince = state == STATE_READY && playWhenReady ? SystemClock.elapsedRealtime() : -1;
        }
    }
}
