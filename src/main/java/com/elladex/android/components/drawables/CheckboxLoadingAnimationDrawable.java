package com.elladex.android.components.drawables;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

/**
 * Subclasses decide how starting, stopping and finishing behave; this base class copies frames and
 * keeps their summed duration.
 */
public abstract class CheckboxLoadingAnimationDrawable extends AnimationDrawable {
	private int mDuration;
	private Handler mAnimationHandler;

	public CheckboxLoadingAnimationDrawable(AnimationDrawable animation) {
		for (int i = 0; i < animation.getNumberOfFrames(); i++) {
			// Each frame goes through the overriding addFrame, so mDuration adds up every frame's
			// duration.
			addFrame(animation.getFrame(i), animation.getDuration(i));
		}
	}

	@Override
	public void addFrame(Drawable frame, int duration) {
		// The frame's callback is cleared before it is handed to the superclass, so it is not left
		// pointing at a previous owner.
		frame.setCallback(null);
		mDuration += duration;
		super.addFrame(frame, duration);
	}

	@Override
	public void start() {
		super.start();
	}

	/**
	 * Total duration of all frames added so far
	 *
	 * @see android.graphics.drawable.AnimationDrawable#getDuration(int)
	 */
	public int getTotalDuration_2() {
		return mDuration;
	}

	/**
	 * @return Handler used to schedule callbacks
	 */
	public Handler getAnimationHandler() {
		return mAnimationHandler;
	}

	/**
	 * Set the handler used for animation callbacks
	 *
	 * @param mAnimationHandler
	 */
	public void setAnimationHandler(Handler mAnimationHandler) {
		this.mAnimationHandler = mAnimationHandler;
	}

	/**
	 * Called when the animation ends
	 */
	public abstract void onAnimationFinish();

	/**
	 * Manually start and stop animation
	 */
	public abstract void startStop();
}
