/*
 * A full-screen overlay that slides a calendar card up from the bottom over a fading dark scrim.
 * It starts hidden. toggleCalendar shows it, fading the scrim in and playing the slide-up
 * animation, or hides it by reversing the scrim fade and playing the same animation backwards,
 * then going GONE when that ends. While shown, a tap on the scrim outside the card hides it. One
 * Animation object is reused for both directions, so each direction resets its interpolator and
 * end listener.
 */
package com.elladex.android.components.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import com.elladex.android.R;
import com.elladex.android.main.calendar.CalendarCardView;
import com.elladex.android.main.calendar.OnDateSelectedListener;
import com.elladex.android.utils.ImageUtils;

public class CalendarSlidingView extends RelativeLayout {

    /**
     * Static, so every instance shares it; each init rereads it from resources.
     */
    private static int ANIM_DURATION;

    private TransitionDrawable calendarBackground;
    private CalendarCardView calendar;
    private Animation calendarAnimate;

    public CalendarSlidingView(Context context) {
        super(context);
        init();
    }

    public CalendarSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CalendarSlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressWarnings("deprecation")
    private void init() {
        ANIM_DURATION = getContext().getResources().getInteger(R.integer.mediumAnimTime);
        setup();
        setupCalendar();
    }

    @SuppressLint("ClickableViewAccessibility")
    @SuppressWarnings("deprecation")
    private void setup() {
        // Fades from fully transparent to the forty-percent black colour; startTransition runs
        // forward and reverseTransition runs back.
        calendarBackground = new TransitionDrawable(
                new Drawable[] { new ColorDrawable(0), new ColorDrawable(getResources().getColor(R.color.black_transparent_forty))});
        ImageUtils.setBackground(this, calendarBackground);
        // Starts hidden; toggleCalendar shows it.
        setVisibility(View.GONE);
        // Being clickable, the overlay consumes touches so they do not reach the views behind it.
        setClickable(true);
    }

    private void setupCalendar() {
        calendarAnimate = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_up);
        calendarAnimate.setDuration(ANIM_DURATION);
        calendar = new CalendarCardView(getContext());
        calendar.setBackgroundColor(getResources().getColor(R.color.elladex_default));
        // The card is clickable too, so taps on it are consumed there and do not hide the overlay.
        calendar.setClickable(true);
        // The card is 380 dp tall, converted to pixels, and pinned to the bottom edge.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 380, getResources().getDisplayMetrics()));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(calendar, params);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        calendar.setOnDateSelectedListener(onDateSelectedListener);
    }

    public void toggleCalendar() {
        // During the hide animation the view is still VISIBLE until the animation ends, so a
        // toggle then calls hide again.
        if (getVisibility() == View.VISIBLE) {
            hide();
        } else {
            show();
        }
    }

    private void show() {
        setVisibility(View.VISIBLE);
        // Clears the end listener left by hide, so an earlier hide cannot set the overlay GONE
        // after it is shown.
        calendarAnimate.setAnimationListener(null);
        calendarAnimate.setInterpolator(new AccelerateInterpolator());
        calendarBackground.startTransition(ANIM_DURATION);
        calendar.startAnimation(calendarAnimate);

        // The click listener exists only while shown; it removes itself after hiding, so a tap
        // during the hide animation does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                setOnClickListener(null);
            }
        });
    }

    private void hide() {
        calendarBackground.reverseTransition(ANIM_DURATION);
        // Plays the slide-in animation backwards, so the card slides down.
        calendarAnimate.setInterpolator(new ReverseInterpolator());
        calendarAnimate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                // The overlay goes GONE only after the card has finished sliding out.
                setVisibility(View.GONE);
            }
        });
        calendar.startAnimation(calendarAnimate);
    }

    private class ReverseInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float paramFloat) {
            // Mirrors the input, so 0 maps to 1, 0.25 to 0.75 and 1 to 0.
            return Math.abs(paramFloat -1f);
        }
    }
}
