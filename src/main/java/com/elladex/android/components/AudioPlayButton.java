/*
 * An image button that keeps its own playing flag and reports each tap to a single listener as
 * play or stop.
 */
package com.elladex.android.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.elladex.android.R;

/**
 * Play and stop toggle for an audio clip. Each click flips between the two states, shows the
 * matching image and tells the listener; resetButton goes back to the stopped state without
 * telling it.
 */
public class AudioPlayButton extends ImageButton implements View.OnClickListener {

    public interface OnAudioPlayListener {
        void onPlay();

        void onStop();
    }

    /**
     * Both images can be replaced through the setters below.
     */
    private int mPlayImageResource = R.drawable.play_button_small_blue_sel;
    private int mStopImageResource = R.drawable.stop_button_small_blue_sel;
    private boolean mPlaying;
    private OnAudioPlayListener mListener;

    public AudioPlayButton(Context context) {
        super(context);
        // Every constructor calls init, so each button starts stopped and listens to its own
        // clicks.
        init();
    }

    public AudioPlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioPlayButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnClickListener(this);
        // Shows the play image before the first click.
        resetButton();
    }

    public void setOnAudioPlayListener(OnAudioPlayListener listener) {
        mListener = listener;
    }

    public void setPlayImageResource(int resId) {
        // A new image only shows after the next resetButton or click.
        mPlayImageResource = resId;
    }

    public void setStopImageResource(int resId) {
        mStopImageResource = resId;
    }

    public void resetButton() {
        mPlaying = false;
        setImageResource(mPlayImageResource);
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped first, so the image and the callback both follow the new state.
        mPlaying = !mPlaying;
        setImageResource(mPlaying ? mStopImageResource : mPlayImageResource);
        // With no listener set, a click only swaps the image.
        if (mListener != null) {
            if (mPlaying) {
                mListener.onPlay();
            } else {
                mListener.onStop();
            }
        }
    }
}
