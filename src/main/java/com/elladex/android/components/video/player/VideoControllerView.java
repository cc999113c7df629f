/*
 * Overlays playback controls on an anchor view and drives a PlayerControl from them. setAnchorView
 * only remembers the anchor. show adds the controller to it, starts a loop that refreshes the bar
 * and times while playing, and arms a fade-out timer; hide removes it and stops both. The seek bar
 * maps 0 to 1000 onto the duration in both directions, and mDragging keeps the loop from
 * overwriting the bar during a drag.
 */
package com.elladex.android.components.video.player;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elladex.android.R;

import java.util.Locale;

/**
 * Play/pause, seek bar, times, replay and a buffering indicator over a video. It is added to the
 * anchor view while shown and hides itself after three seconds; subclasses may supply their own
 * layout through makeControllerView, any of the views being optional.
 */
public class VideoControllerView extends FrameLayout {

    private static final int DEFAULT_TIMEOUT = 3000;

    protected Context mContext;
    protected ViewGroup mAnchor;
    protected View mRoot;

    private PlayerControl mPlayer;
    private SeekBar mProgress;
    private TextView mEndTime;
    private TextView mCurrentTime;
    private ImageButton mPauseButton;
    private ImageButton mReplayButton;
    private View mBufferingView;
    /**
     * Whether this view is currently added to mAnchor; show and hide rely on it to add and remove
     * the view exactly once.
     */
    private boolean mShowing;
    /**
     * True while a finger is on the seek bar; during that time setProgress leaves the bar and the
     * times alone.
     */
    private boolean mDragging;
    private final Handler mHandler = new Handler();

    public VideoControllerView(Context context) {
        super(context);
        mContext = context;
    }

    public void setMediaPlayer(PlayerControl player) {
        mPlayer = player;
        updatePausePlay();
    }

    /**
     * The controller fills the anchor while shown; calling this again rebuilds the controls.
     */
    public void setAnchorView(ViewGroup view) {
        mAnchor = view;
        // Clears earlier controls so repeated calls do not stack layouts inside this frame.
        removeAllViews();
        addView(makeControllerView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected View makeControllerView() {
        // Inflated with no parent, so the XML root's layout params are dropped and the
        // MATCH_PARENT ones from setAnchorView apply.
        mRoot = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.video_controller, null);
        // A subclass that overrides makeControllerView must call this itself, or the control
        // fields keep whatever they held before.
        initControllerView(mRoot);
        return mRoot;
    }

    protected void initControllerView(View v) {
        mPauseButton = (ImageButton) v.findViewById(R.id.videoControllerPause);
        if (mPauseButton != null) {
            mPauseButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    doPauseResume();
                    // Restarts the three-second timer so the controls do not vanish right after a
                    // tap.
                    show(DEFAULT_TIMEOUT);
                }
            });
        }
        mReplayButton = (ImageButton) v.findViewById(R.id.videoControllerReplay);
        if (mReplayButton != null) {
            mReplayButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPlayer != null) {
                        // Seeks first, then plays. The controls stay up with no timeout, because
                        // showReplay armed none and nothing here rearms one.
                        mPlayer.seekTo(0);
                        mPlayer.start();
                    }
                    hideReplay();
                }
            });
        }
        mProgress = (SeekBar) v.findViewById(R.id.videoControllerProgress);
        if (mProgress != null) {
            mProgress.setMax(1000);
            mProgress.setOnSeekBarChangeListener(mSeekListener);
        }
        mEndTime = (TextView) v.findViewById(R.id.videoControllerTime);
        mCurrentTime = (TextView) v.findViewById(R.id.videoControllerTimeCurrent);
        mBufferingView = v.findViewById(R.id.videoControllerBuffering);
    }

    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /**
     * A timeout of 0 keeps the controls up until hide() is called.
     */
    public void show(int timeout) {
        // Only the first show adds the view, since a view that already has a parent cannot be
        // added again. The bar and times are filled in before the view appears.
        if (!mShowing && mAnchor != null) {
            setProgress();
            mAnchor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM));
            mShowing = true;
        }
        updatePausePlay();
        // Removing before posting keeps a single progress loop running, however often show is
        // called.
        mHandler.removeCallbacks(mShowProgress);
        mHandler.post(mShowProgress);
        mHandler.removeCallbacks(mFadeOut);
        // Zero leaves the fade-out timer unarmed after the removal above.
        if (timeout != 0) {
            mHandler.postDelayed(mFadeOut, timeout);
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void hide() {
        if (mAnchor != null && mShowing) {
            mAnchor.removeView(this);
        }
        // Cleared even without an anchor, and both runnables are removed, so the progress loop
        // stops.
        mShowing = false;
        mHandler.removeCallbacks(mShowProgress);
        mHandler.removeCallbacks(mFadeOut);
    }

    public void showReplay() {
        if (mReplayButton != null) {
            mReplayButton.setVisibility(View.VISIBLE);
        }
        if (mPauseButton != null) {
            mPauseButton.setVisibility(View.INVISIBLE);
        }
        show(0);
    }

    public void hideReplay() {
        if (mReplayButton != null) {
            mReplayButton.setVisibility(View.GONE);
        }
        if (mPauseButton != null) {
            mPauseButton.setVisibility(View.VISIBLE);
        }
    }

    public boolean isReplayVisible() {
        return mReplayButton != null && mReplayButton.getVisibility() == View.VISIBLE;
    }

    public void startBufferingAnimation() {
        if (mBufferingView != null) {
            mBufferingView.setVisibility(View.VISIBLE);
        }
    }

    public void stopBufferingAnimation() {
        if (mBufferingView != null) {
            mBufferingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (mPauseButton != null) {
            mPauseButton.setEnabled(enabled);
        }
        if (mProgress != null) {
            mProgress.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    /**
     * Play/pause keys act on the player; any other key only brings the controls up.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mPlayer == null) {
            // With no player, every key is consumed and nothing else happens.
            return true;
        }
        int keyCode = event.getKeyCode();
        // Only the first down event counts. For these keys, repeats and key-ups are still consumed
        // but change nothing.
        boolean down = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (down) {
                doPauseResume();
                show(DEFAULT_TIMEOUT);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            if (down && !mPlayer.isPlaying()) {
                mPlayer.start();
                show(DEFAULT_TIMEOUT);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (down && mPlayer.isPlaying()) {
                mPlayer.pause();
                show(DEFAULT_TIMEOUT);
            }
            return true;
        }
        // Any other key, including its repeats and key-up, brings the controls up before normal
        // dispatch.
        show(DEFAULT_TIMEOUT);
        return super.dispatchKeyEvent(event);
    }

    private void doPauseResume() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        updatePausePlay();
    }

    private void updatePausePlay() {
        if (mPauseButton != null && mPlayer != null) {
            // The icon follows playWhenReady, so it shows pause while buffering toward playback.
            mPauseButton.setImageResource(mPlayer.isPlaying() ? android.R.drawable.ic_media_pause
                    : android.R.drawable.ic_media_play);
        }
    }

    /**
     * The seek bar runs 0 to 1000, e.g. 15 s into a 60 s video sets 250.
     */
    private int setProgress() {
        if (mPlayer == null || mDragging) {
            // Returns 0 while dragging; mShowProgress then stops anyway because of its own
            // mDragging check.
            return 0;
        }
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        if (mProgress != null) {
            // A duration of 0 means unknown, since PlayerControl maps it that way, and skipping it
            // avoids a divide by zero. The long keeps 1000 × position from overflowing: 2,400,000
            // ms times 1000 exceeds the int maximum of 2,147,483,647.
            if (duration > 0) {
                mProgress.setProgress((int) (1000L * position / duration));
            }
            // A buffered percent of 0 to 100 times 10 fits the 0 to 1000 bar; for example, 45
            // gives 450.
            mProgress.setSecondaryProgress(mPlayer.getBufferPercentage() * 10);
        }
        if (mEndTime != null) {
            mEndTime.setText(stringForTime(duration));
        }
        if (mCurrentTime != null) {
            mCurrentTime.setText(stringForTime(position));
        }
        return position;
    }

    /**
     * e.g. 75000 ms gives "1:15", 3725000 ms gives "1:02:05".
     */
    private String stringForTime(int timeMs) {
        // Integer division drops the milliseconds, so 59,999 ms reads 0:59.
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int position = setProgress();
            if (!mDragging && mShowing && mPlayer != null && mPlayer.isPlaying()) {
                // Waits until the next whole second of position, so the time text changes as the
                // second rolls over; for example, 12,300 ms waits 700 ms. The loop ends once
                // playback is paused, a drag starts or the view is hidden, and show restarts it.
                mHandler.postDelayed(mShowProgress, 1000 - (position % 1000));
            }
        }
    };

    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // show(0) drops the fade-out timer so the controls stay up during the drag. It also
            // posts the progress loop, which the removal below then cancels.
            show(0);
            mDragging = true;
            mHandler.removeCallbacks(mShowProgress);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (fromUser && mPlayer != null) {
                // Seeks on every change while dragging, not only on release; progress 250 on a
                // 60,000 ms video gives 15,000 ms.
                int newPosition = (int) ((long) mPlayer.getDuration() * progress / 1000L);
                mPlayer.seekTo(newPosition);
                if (mCurrentTime != null) {
                    mCurrentTime.setText(stringForTime(newPosition));
                }
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // Cleared before setProgress, which would otherwise return without reading the new
            // position.
            mDragging = false;
            setProgress();
            updatePausePlay();
            // Restarts the progress loop and the three-second timer that onStartTrackingTouch had
            // stopped.
            show(DEFAULT_TIMEOUT);
        }
    };
}
