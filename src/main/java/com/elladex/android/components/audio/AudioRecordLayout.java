/*
 * Records microphone audio into one fixed cache file, plays it back and reports each gesture to
 * AudioRecordingPresenter, which answers through the AudioRecordingMvp.View methods below.
 * stopRecording measures the clip length into mRecordingDuration, which later sizes the playback
 * bar and goes with the file path to the play and send calls. A recording must be started before
 * it is stopped, and the host must set the callback before recording begins, since startRecording,
 * stopRecording, cancel and send all use it unchecked. During playback, a Handler polls the player
 * every 100 ms to move the progress bar, and stopPlaying removes that poll.
 */
package com.elladex.android.components.audio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elladex.android.R;
import com.elladex.android.components.AudioPlayButton;
import com.elladex.android.main.event.chat.ChatUploadMediaInteractorImpl;
import com.elladex.android.main.event.chat.EventChatInteractor;
import com.elladex.backend.logs.Log;

import java.io.File;
import java.io.IOException;

/**
 * Hold-to-record panel of the event chat. Holding the record button records up to four seconds of
 * audio; on release the clip can be played back, thrown away or sent to the chat. The steps are
 * driven by AudioRecordingPresenter; this view does the recording, playback and animations.
 */
public class AudioRecordLayout extends FrameLayout implements AudioRecordingMvp.View {

    /**
     * Callbacks to the chat screen hosting this panel.
     */
    public interface AudioRecordCallback {
        /**
         * Called both when the user cancels the panel and after a clip is sent.
         */
        void onDismiss();

        /**
         * Paired with swipeOff: swipeOff is called when recording starts and swipeOn when it
         * stops.
         */
        void swipeOn();

        void swipeOff();

        /**
         * Called before the microphone is opened, so other chat audio stops before recording
         * begins.
         */
        void stopAudioPlayback();
    }

    /**
     * The longest clip, matching the four second cap the presenter applies when sending.
     */
    private static final int MAX_RECORDING_MILLIS = 4000;
    /**
     * Tick period of the recording countdown, also used as the playback progress poll delay.
     */
    private static final int COUNT_DOWN_INTERVAL = 100;
    private static final int ANIMATION_DURATION = 200;

    private View mRecordingLayout;
    private View mRecordButton;
    private TextView mCounterText;
    private ProgressBar mRecordingProgressBar;
    private TextView mInfoText;
    private TextView mCancelText;
    private View mSendLayout;
    private View mTrashButton;
    private AudioPlayButton mPlayButton;
    private ProgressBar mPlayingProgressBar;
    private ProgressBar mSendingSpinner;
    private View mSendButton;

    private AudioRecordingPresenter mPresenter;
    private AudioRecordCallback mCallback;
    private Handler mHandler = new Handler();
    private CountDownTimer mCountDownTimer;
    private MediaRecorder mRecorder;
    private MediaPlayer mPlayer;
    /**
     * One path reused for every clip; each recording overwrites the previous file.
     */
    private String mOutputFile;
    private long mRecordingStart;
    /**
     * Length in ms of the last recording, measured with elapsedRealtime.
     */
    private long mRecordingDuration;
    /**
     * Read back by the presenter through getEndpointId.
     */
    private int mEndpointId;
    private boolean mChatFilter;
    private String mEventName;
    private String mEventSportType;

    public AudioRecordLayout(Context context) {
        super(context);
        init();
    }

    public AudioRecordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioRecordLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Inflates into this FrameLayout itself, so the findViewById calls below search the
        // inflated children.
        inflate(getContext(), R.layout.audio_record_layout, this);
        mRecordingLayout = findViewById(R.id.audio_recording_layout);
        mRecordButton = findViewById(R.id.audio_record_button);
        mCounterText = (TextView) findViewById(R.id.audio_record_counter);
        mRecordingProgressBar = (ProgressBar) findViewById(R.id.audio_record_progress_bar);
        mInfoText = (TextView) findViewById(R.id.audio_record_info_text);
        mCancelText = (TextView) findViewById(R.id.audio_record_cancel_text);
        mSendLayout = findViewById(R.id.audio_send_layout);
        mTrashButton = findViewById(R.id.audio_trash_button);
        mPlayButton = (AudioPlayButton) findViewById(R.id.audio_play_button);
        mPlayingProgressBar = (ProgressBar) findViewById(R.id.audio_playing_progress_bar);
        mSendingSpinner = (ProgressBar) findViewById(R.id.audio_sending_spinner);
        mSendButton = findViewById(R.id.audio_send_button);
        // The bar's range is the full 4000 ms, and the value given by updateRecordingProgressBar
        // is set without scaling.
        mRecordingProgressBar.setMax(MAX_RECORDING_MILLIS);
        mOutputFile = new File(getContext().getCacheDir(), "chat_audio_clip.mp4").getAbsolutePath();

        // In the layout editor preview, the view stops here with no presenter and no listeners,
        // which is why onDetachedFromWindow checks mPresenter for null.
        if (isInEditMode()) {
            return;
        }
        mPresenter = new AudioRecordingPresenter(this, new ChatUploadMediaInteractorImpl(), new EventChatInteractor());

        // Press and release of the record button drive recording; there is no click handler.
        mRecordButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPresenter.onAudioRecorButtonDown();
                        break;
                    case MotionEvent.ACTION_UP:
                    // A cancelled gesture, for example one taken over by a parent view, counts as
                    // a release so the presenter still ends the recording.
                    case MotionEvent.ACTION_CANCEL:
                        mPresenter.onAudioRecordButtonUp();
                        break;
                }
                // Consuming ACTION_DOWN is what makes the later UP or CANCEL event of the gesture
                // reach this listener.
                return true;
            }
        });
        mCancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onCancelClicked();
            }
        });
        mTrashButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onTrashClicked();
            }
        });
        mSendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the length and file of the most recent stopRecording; both are fields, so
                // the values are whatever was recorded last.
                mPresenter.sendAudio(mRecordingDuration, mOutputFile);
            }
        });
        mPlayButton.setOnAudioPlayListener(new AudioPlayButton.OnAudioPlayListener() {
            @Override
            public void onPlay() {
                // The length in ms fits an int easily, since recordings are capped at 4000 ms.
                mPresenter.onPlayAudio((int) mRecordingDuration);
            }

            @Override
            public void onStop() {
                mPresenter.onStopAudio();
            }
        });
    }

    public void setAudioRecordCallback(AudioRecordCallback callback) {
        mCallback = callback;
    }

    public void setEndpointId(int endpointId) {
        mEndpointId = endpointId;
    }

    public void setChatFilter(boolean chatFilter) {
        mChatFilter = chatFilter;
    }

    public void setEventName(String eventName) {
        mEventName = eventName;
    }

    public void setEventSportType(String eventSportType) {
        mEventSportType = eventSportType;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPresenter != null) {
            mPresenter.onDetachedFromWindow();
        }
    }

    @Override
    public int getEndpointId() {
        return mEndpointId;
    }

    @Override
    public void showRecordingLayout() {
        // Alpha is set to 0 before the layout becomes visible, so it fades in instead of flashing
        // at full opacity for a frame.
        mRecordingLayout.setAlpha(0);
        mRecordingLayout.setVisibility(View.VISIBLE);
        mRecordingLayout.animate().alpha(1).setDuration(ANIMATION_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mPresenter.onShowRecordingAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mPresenter.onShowRecordingAnimationEnd();
            }
        });
    }

    @Override
    public void hideRecordingLayout() {
        mRecordingLayout.animate().alpha(0).setDuration(ANIMATION_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mPresenter.onHideRecordingAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The layout is hidden only once the fade reaches 0; hiding it at the start would
                // cut the fade.
                mRecordingLayout.setVisibility(View.GONE);
                mPresenter.onHideRecordingAnimationEnd();
            }
        });
    }

    @Override
    public void fadeOutRecordingButton() {
        mRecordButton.animate().alpha(0).setDuration(ANIMATION_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mPresenter.onfadeOutRecordingAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mPresenter.onfadeOutRecordingAnimationEnd();
            }
        });
    }

    @Override
    public void fadeOutRecordingInfoText() {
        // The listener is cleared because a view's ViewPropertyAnimator keeps its listener between
        // animations.
        mInfoText.animate().alpha(0).setDuration(ANIMATION_DURATION).setListener(null);
    }

    @Override
    public void fadeInInfoText() {
        // Made visible first because showAudioRecordInfoText(false) leaves it INVISIBLE, and
        // fading alpha alone would not show it.
        mInfoText.setVisibility(View.VISIBLE);
        mInfoText.animate().alpha(1).setDuration(ANIMATION_DURATION).setListener(null);
    }

    /**
     * Back to the idle panel: record button, counter and hint shown, playback and send controls
     * hidden and re-enabled.
     */
    @Override
    public void resetAudioRecordLayout() {
        // Playback and the countdown stop first, so no tick or progress poll updates the controls
        // after they are reset.
        stopPlaying();
        stopCountDownTimer();
        mRecordingLayout.setVisibility(View.GONE);
        // Any running fade on the button is stopped; otherwise its next frame would overwrite the
        // alpha of 1 set below.
        mRecordButton.animate().cancel();
        mRecordButton.setAlpha(1);
        mRecordButton.setVisibility(View.VISIBLE);
        mCounterText.setVisibility(View.VISIBLE);
        mRecordingProgressBar.setProgress(0);
        mInfoText.setAlpha(1);
        mInfoText.setVisibility(View.VISIBLE);
        mCancelText.setVisibility(View.VISIBLE);
        mSendLayout.setVisibility(View.GONE);
        mPlayButton.resetButton();
        mPlayingProgressBar.setProgress(0);
        showPlayingProgressBar(true);
        showSendingAudioSpinner(false);
        enableSendButton(true);
        enableTrashButton(true);
        enablePlayButton(true);
    }

    @Override
    public void setSendLayout() {
        mRecordButton.setVisibility(View.GONE);
        mSendLayout.setVisibility(View.VISIBLE);
        // The bar is scaled in ms to match MediaPlayer.getCurrentPosition; for a 2500 ms clip, the
        // bar is half full at 1250 ms.
        mPlayingProgressBar.setMax((int) mRecordingDuration);
        mPlayingProgressBar.setProgress(0);
    }

    @Override
    public void onRecordAudioCancelClicked() {
        // Requires setAudioRecordCallback to have been called; a null callback throws here and in
        // the other callback uses.
        mCallback.onDismiss();
    }

    @Override
    public void startRecording() {
        mCallback.stopAudioPlayback();
        mCallback.swipeOff();
        // A new recorder is made for each clip. Source, format, encoder and file must be set in
        // this order before prepare and start, as MediaRecorder requires.
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setOutputFile(mOutputFile);
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException e) {
            Log.e("audio recording failed: " + e);
        }
        // Set even if prepare or start failed, so stopRecording still computes a length.
        mRecordingStart = SystemClock.elapsedRealtime();
    }

    /**
     * The recorded length is what onPlayAudio and sendAudio get, so a release under 100 ms is not
     * played back.
     */
    @Override
    public void stopRecording() {
        // Example: a start at 10000 ms and a stop at 12500 ms of elapsedRealtime give a 2500 ms
        // clip.
        mRecordingDuration = SystemClock.elapsedRealtime() - mRecordingStart;
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                // stop() throws when nothing was recorded
                Log.e("audio recording stop failed: " + e);
            }
            // The recorder is released even when stop threw, and nulled so a second stopRecording
            // skips this block.
            mRecorder.release();
            mRecorder = null;
        }
        mCallback.swipeOn();
    }

    @Override
    public void setCountDownTimer() {
        // Counts 4000 ms in 100 ms ticks; the tick and finish handling belong to the presenter.
        mCountDownTimer = new CountDownTimer(MAX_RECORDING_MILLIS, COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                mPresenter.onCountDownTimerTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                mPresenter.onCountDownTimerFinish();
            }
        }.start();
    }

    @Override
    public void stopCountDownTimer() {
        // Stops the timer but keeps the reference; cancelCountDownTimer below also drops it.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void cancelCountDownTimer() {
        stopCountDownTimer();
        mCountDownTimer = null;
    }

    @Override
    public void removeCallbacksAndMessages() {
        // Clears everything posted to this handler, including a pending playback progress poll.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void updateRecordingCounter(int secs) {
        // Shows the number as given, without formatting.
        mCounterText.setText(String.valueOf(secs));
    }

    @Override
    public void updateRecordingProgressBar(long millisUntilFinished) {
        mRecordingProgressBar.setProgress((int) millisUntilFinished);
    }

    @Override
    public void hideAudioRecordCounter() {
        mCounterText.setVisibility(View.GONE);
    }

    @Override
    public void hideAudioRecordButton() {
        mRecordButton.setVisibility(View.GONE);
    }

    @Override
    public void hideAudioRecordCancelText() {
        mCancelText.setVisibility(View.GONE);
    }

    @Override
    public void showAudioRecordInfoText(boolean show) {
        // INVISIBLE keeps the text's space in the layout, so the controls around it do not shift.
        mInfoText.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Plays the recorded clip; the progress bar follows playback and the play button flips back
     * when the clip ends.
     */
    @Override
    public void startPlaying() {
        // A new player is made for each play, reading the same file the recorder wrote.
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(mOutputFile);
            mPlayer.prepare();
        } catch (IOException e) {
            Log.e("audio playback failed: " + e);
            // flips the button back, which stops and releases the player
            mPlayButton.performClick();
            return;
        }
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Clicking the button at the end of the clip takes the same path as a user tap on
                // stop.
                mPlayButton.performClick();
            }
        });
        mPlayer.start();
        // Starts polling right away; each run schedules the next one.
        mHandler.post(mUpdatePlayingProgress);
    }

    /**
     * Moves the playback bar every 100 ms and stops scheduling itself once the player is gone or
     * no longer playing.
     */
    private Runnable mUpdatePlayingProgress = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayingProgressBar.setProgress(mPlayer.getCurrentPosition());
                mHandler.postDelayed(this, COUNT_DOWN_INTERVAL);
            }
        }
    };

    @Override
    public void stopPlaying() {
        // The poll is removed before the player is released, so no queued run reads a released
        // player.
        mHandler.removeCallbacks(mUpdatePlayingProgress);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPlayingProgressBar.setProgress(0);
    }

    @Override
    public void resetPlayingButton() {
        mPlayButton.resetButton();
    }

    @Override
    public void enableSendButton(boolean enable) {
        mSendButton.setEnabled(enable);
    }

    @Override
    public void enableTrashButton(boolean enable) {
        mTrashButton.setEnabled(enable);
    }

    @Override
    public void enablePlayButton(boolean enable) {
        mPlayButton.setEnabled(enable);
    }

    @Override
    public void showPlayingProgressBar(boolean show) {
        mPlayingProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSendingAudioSpinner(boolean show) {
        mSendingSpinner.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSendingError() {
        // Only shows a short toast; the panel keeps its state, so the user can try again.
        Toast.makeText(getContext(), R.string.audio_record_send_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void messageSent() {
        mCallback.onDismiss();
    }
}
