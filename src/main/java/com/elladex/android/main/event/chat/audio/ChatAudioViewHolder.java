/*
 * Plays a chat voice message inside a list row with MediaPlayer and keeps the row's play button,
 * spinner, progress bar and timer in step. setAudioLayout binds a clip and stops any earlier
 * playback. A tap on the play button routes through mPlayingListener to startPlaying, which asks
 * for audio focus, builds a fresh player and prepares it asynchronously. onPrepared starts
 * playback and schedules UpdateClipTime, which polls the position every 100 ms while the player
 * plays. stopPlaying releases the player and clears the handler, and onAudioFocusChange pauses,
 * ducks, resumes or stops in response to focus changes.
 */
package com.elladex.android.main.event.chat.audio;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elladex.android.R;
import com.elladex.android.components.AudioPlayButton;
import com.elladex.android.components.buttons.CustomFontTextView;
import com.elladex.android.model.models.eventchat.Author;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.TimeUtils;
import com.elladex.backend.logs.Log;

import java.io.IOException;

public class ChatAudioViewHolder extends RecyclerView.ViewHolder implements MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, AudioManager.OnAudioFocusChangeListener {

    public enum Type {
        SENDER,
        RECEIVER,
    }

    /**
     * Receives the holder's adapter position when the conversation icon is tapped.
     */
    public interface ChatAudioViewHolderOnCLickListener {

        void onConversation(int adapterPosition);
    }

    @InjectView(R.id.messageUsernameText)
    public CustomFontTextView userText;

    @InjectView(R.id.messageTimeStampText)
    public CustomFontTextView timeStampText;

    @InjectView(R.id.rootLayout)
    public LinearLayout rootLayout;

    @InjectView(R.id.chatMessageAvatar)
    public ImageView avatar;

    @InjectView(R.id.bubbleLayout)
    public LinearLayout bubbleLayout;

    @InjectView(R.id.audioMessageTimer)
    public TextView timer;

    @InjectView(R.id.chatMessageConversationImageView)
    public ImageView messageConversationImageView;

    @InjectView(R.id.playingProgressBar)
    public ProgressBar playingProgressBar;

    @InjectView(R.id.playButton)
    public AudioPlayButton playButton;

    @InjectView(R.id.loadingProgressBar)
    public ProgressBar loadingProgressBar;

    @InjectView(R.id.parent_indicator)
    public View parentIndicator;

    /**
     * Non-null only between startPlaying and stopPlaying: each start creates a new player, and
     * each stop releases it and sets this back to null.
     */
    private MediaPlayer mPlayer;
    private Context mContext;
    /**
     * new Handler() binds to the looper of the thread that constructs the holder, so
     * UpdateClipTime and its reposts run on that thread.
     */
    private Handler myHandler = new Handler();
    private Type mType;

    private String mAudioUrl;
    private int mAudioDuration;
    private Author mAuthor;

    private ChatAudioViewHolderOnCLickListener mListener;

    /**
     * Before the first setAudioLayout mType is null, so this returns false.
     */
    public boolean isSender() {
        return mType == Type.SENDER;
    }

    public ChatAudioViewHolder(View itemView, ChatAudioViewHolderOnCLickListener listener) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        mContext = itemView.getContext();
        mListener = listener;
        init();
    }

    /**
     * Reschedules itself every 100 ms only while the player exists and is playing, so pausing or
     * stopping ends the loop without an explicit cancel; a later post starts it again.
     */
    private Runnable UpdateClipTime = new Runnable() {
        int mPreviousSecs = 0;

        @Override
        public void run() {
            if (mPlayer != null && mPlayer.isPlaying()) {
                int currentTime = mPlayer.getCurrentPosition();
                int secsElapsed = currentTime / 1000;
                // The timer text changes only when the whole second changes: positions 2350 ms and
                // 2900 ms both give 2 and rewrite nothing, while 3010 ms gives 3. The progress bar
                // is still updated on every tick.
                if (mPreviousSecs != secsElapsed) {
                    mPreviousSecs = secsElapsed;
                    timer.setText(TimeUtils.stringForTime(mPreviousSecs));
                }
                playingProgressBar.setProgress(currentTime);
                myHandler.postDelayed(this, 100);
            }
        }
    };

    private void init() {
        playButton.setOnAudioPlayListener(mPlayingListener);
    }

    /**
     * duration is narrowed to int, so a value above Integer.MAX_VALUE wraps. Any player left from
     * an earlier clip is stopped first; otherwise it would keep playing and updating this row.
     */
    public void setAudioLayout(String audioUrl, long duration, Type type, Author author) {
        mType = type;
        mAudioUrl = audioUrl;
        mAudioDuration = (int) duration;
        mAuthor = author;
        timer.setText(TimeUtils.stringForTime(mAudioDuration));

        if (mPlayer != null) {
            stopPlaying();
        }

        resetAudioLayout();
    }

    /**
     * Puts the row back to its idle look: the button is reset and visible, and the spinner is
     * hidden.
     */
    private void resetAudioLayout() {
        playButton.resetButton();
        loadingProgressBar.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.VISIBLE);
    }


    private AudioPlayButton.OnAudioPlayListener mPlayingListener = new AudioPlayButton.OnAudioPlayListener() {
        @Override
        public void onPlay() {
            startPlaying();
        }

        @Override
        public void onStop() {
            stopPlaying();
        }
    };

    @OnClick(R.id.chatMessageConversationImageView)
    public void onConversationClick(View v) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no current
        // adapter item, and that value is passed on unchanged.
        mListener.onConversation(getAdapterPosition());
    }

    @OnClick(R.id.chatMessageAvatar)
    public void onAvatarClick(View v)
    {
        // Relies on setAudioLayout having set mAuthor; the author id is converted to an Integer
        // for the profile intent.
        Intent intent = LaunchActivityUtils.getUserProfileIntent(v.getContext(),null,Integer.valueOf(mAuthor.getId()));
        v.getContext().startActivity(intent);
    }

    public void startPlaying() {
        // Playback starts only when focus is granted; otherwise the method returns without
        // touching the player or the views.
        if(requestAudioFocus()) {
            // The spinner replaces the play button until onPrepared swaps them back.
            loadingProgressBar.animate().alpha(1);
            loadingProgressBar.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.INVISIBLE);
            playButton.animate().alpha(0);
            mPlayer = new MediaPlayer();

            try {
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayer.setDataSource(mAudioUrl);
            } catch (IOException e) {
                // A setDataSource failure ends in stopPlaying, which releases the half-built
                // player, and resetAudioLayout then restores the idle row.
                e.printStackTrace();
                stopPlaying();
                resetAudioLayout();
                return;
            }

            mPlayer.setOnBufferingUpdateListener(this);
            mPlayer.setOnCompletionListener(this);

            playingProgressBar.setProgress(mAudioDuration);
            timer.setText(TimeUtils.stringForTime(0));

            // The prepared listener must be in place before prepareAsync, since onPrepared is what
            // starts playback once preparation completes.
            mPlayer.setOnPreparedListener(this);
            mPlayer.prepareAsync();
        }
    }

    public void stopPlaying() {
        if (mPlayer != null) {
            try {
                // stop() throws IllegalStateException in some player states, for example before
                // preparation has finished; the catch logs it so that release still runs.
                mPlayer.stop();
            } catch (IllegalStateException e) {
                Log.i("stop() error: " + e);
            }
            mPlayer.release();
            mPlayer = null;
            playingProgressBar.setProgress(0);
            timer.setText(TimeUtils.stringForTime(mAudioDuration));
            // Passing null removes every pending post on myHandler, including UpdateClipTime.
            myHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Completion is handed to the play button's click handling, as a user tap would be, rather
     * than stopping the player here.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        //audio finished playing
        playButton.performClick();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {


    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        loadingProgressBar.animate().alpha(0);
        loadingProgressBar.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.VISIBLE);
        playButton.animate().alpha(1);
        // The bar's maximum is the length reported by the prepared player, so the positions
        // UpdateClipTime writes fill the bar at the end of the clip.
        playingProgressBar.setMax(mPlayer.getDuration());
        mp.start();
        // The first tick comes after 10 ms; from then on UpdateClipTime reposts itself every 100
        // ms.
        myHandler.postDelayed(UpdateClipTime, 10);
    }

    /**
     * Requests lasting focus on the music stream and registers this holder for later focus
     * changes; the result is true only for AUDIOFOCUS_REQUEST_GRANTED.
     */
    private boolean requestAudioFocus() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        return (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // resume playback
                // A player still preparing shows the spinner; onPrepared starts it, as start() would throw.
                if (mPlayer != null && !mPlayer.isPlaying() && loadingProgressBar.getVisibility() != View.VISIBLE) {
                    // The paused player resumes from where it stopped, at full volume.
                    mPlayer.start();
                    mPlayer.setVolume(1.0f, 1.0f);
                    // Removing before posting keeps a single update loop; a still-pending copy
                    // plus the new post would run two loops and double the polling.
                    myHandler.removeCallbacks(UpdateClipTime);
                    myHandler.post(UpdateClipTime);
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time: stop playback and release media player
                if (mPlayer != null && mPlayer.isPlaying()) {
                    // stopPlaying resets the progress and timer, and the simulated tap brings the
                    // play button back in line with the stopped player.
                    stopPlaying();
                    playButton.performClick();
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Lost focus for a short time, but we have to stop
                // playback. We don't release the media player because playback
                // is likely to resume
                if (mPlayer != null && mPlayer.isPlaying()) {
                    // Pausing keeps the player and its position. UpdateClipTime stops rescheduling
                    // because isPlaying is now false, and the GAIN case restarts both.
                    mPlayer.pause();
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lost focus for a short time, but it's ok to keep playing
                // at an attenuated level
                if (mPlayer != null && mPlayer.isPlaying()) mPlayer.setVolume(0.1f, 0.1f);
                break;
        }
    }
}
