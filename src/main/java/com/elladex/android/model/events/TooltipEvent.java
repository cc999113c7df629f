/*
 * Multi-purpose tooltip message: each constructor sets one group of fields and leaves the rest at
 * Java defaults (false, 0, null), so receivers must know which constructor the sender used to tell
 * a set value from a default.
 */
package com.elladex.android.model.events;

public class TooltipEvent {
    public boolean isUpView;
    public int alpha;
    public boolean showTooltipCircleUpView;
    public String scrollingState;
    public int horizontalScroll;
    public boolean seenAndSwiped;

    public TooltipEvent() {
    }

    /**
     * For example, new TooltipEvent(true) sets showTooltipCircleUpView only, while isUpView stays
     * false and alpha stays 0.
     */
    public TooltipEvent(boolean show) {
        this.showTooltipCircleUpView = show;
    }

    public TooltipEvent(int horizontalOffset) {
        this.horizontalScroll = horizontalOffset;
    }

    public TooltipEvent(String state) {
        this.scrollingState = state;
    }

    public TooltipEvent(boolean isUpView, int alpha) {
        this.isUpView = isUpView;
        this.alpha = alpha;
    }

    public boolean wasSeenAndSwiped() {
        return seenAndSwiped;
    }

    public void setSeenAndSwiped(boolean seenAndSwiped) {
        this.seenAndSwiped = seenAndSwiped;
    }
}
