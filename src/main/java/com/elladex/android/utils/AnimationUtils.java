/*
 * Animates a view's height by rewriting its layout height on each animation frame and asking for a
 * new layout. collapse and expand both build an anonymous Animation and hand it to start, which
 * sets the duration and listener, starts it on the view and returns it so that callers can cancel
 * it.
 */
package com.elladex.android.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Height animations that fold a view away and unfold it again.
 */
public class AnimationUtils {

    /**
     * Shrinks the view from its height to 0 and then hides it (GONE).
     */
    public static Animation collapse(final View view, long duration, Animation.AnimationListener listener) {
        // Taken once, when the call is made, so the view must already have been measured; an
        // unmeasured view gives 0 and nothing visible shrinks.
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the view is hidden instead of being set to height 0.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    // For example, with an initial height of 200 at interpolated time 0.25, the
                    // height is 200 - 50 = 150.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the framework that this animation changes the view's bounds, because the
                // height changes each frame.
                return true;
            }
        };
        return start(view, animation, duration, listener);
    }

    /**
     * Shows the view and grows it from 0 to the target height; a target of 0 means the view's own
     * wrap content height.
     */
    public static Animation expand(final View view, int targetHeight, long duration, Animation.AnimationListener listener) {
        if (targetHeight == 0) {
            // The view is measured at its parent's exact width with an unbounded height, to get
            // the height its content wants. This needs a laid-out parent whose width is known.
            view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            targetHeight = view.getMeasuredHeight();
        }
        final int finalHeight = targetHeight;
        // The height is set to 0 before the view becomes visible, so it does not show at full
        // height for a frame before growing.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame switches to WRAP_CONTENT so that later content changes can resize
                // the view. Before that, for example, a final height of 300 at time 0.5 gives 150.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (finalHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        return start(view, animation, duration, listener);
    }

    private static Animation start(View view, Animation animation, long duration, Animation.AnimationListener listener) {
        animation.setDuration(duration);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
        return animation;
    }
}
