/*
 * Keeps a checked flag that feeds the drawable state, so a state_checked selector background
 * follows setChecked and toggle. addData and removeData add or drop a single dot view, and
 * repeated calls never stack dots.
 */
package com.elladex.android.main.calendar;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import com.elladex.android.R;

/**
 * Calendar cell that can be checked, so a selector background shows the chosen day. A day with
 * events gets a dot under its number.
 */
public class CheckableLayout extends RelativeLayout implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean mChecked;
    private View mDataIndicator;

    public CheckableLayout(Context context) {
        super(context);
    }

    public CheckableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved because mergeDrawableStates writes into this array and needs
        // room for state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // Skips the drawable refresh when the state is unchanged.
        if (checked != mChecked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    /**
     * Shows the event dot. It is added as the first child, so the day text becomes the second,
     * which CalendarCard's default renderer allows for.
     */
    public void addData() {
        if (mDataIndicator == null) {
            // Five dp in pixels: at density 2.0 this gives 10, used for both the dot's width and
            // its height.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
            ShapeDrawable dot = new ShapeDrawable(new OvalShape());
            dot.getPaint().setColor(ContextCompat.getColor(getContext(), R.color.elladex_default));
            mDataIndicator = new View(getContext());
            mDataIndicator.setBackgroundDrawable(dot);
            LayoutParams params = new LayoutParams(size, size);
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.addRule(CENTER_HORIZONTAL);
            // A margin equal to the dot size lifts the dot one dot-height above the cell's bottom
            // edge.
            params.bottomMargin = size;
            addView(mDataIndicator, 0, params);
        }
    }

    public void removeData() {
        if (mDataIndicator != null) {
            removeView(mDataIndicator);
            // Clearing the field lets a later addData build a new dot.
            mDataIndicator = null;
        }
    }
}
