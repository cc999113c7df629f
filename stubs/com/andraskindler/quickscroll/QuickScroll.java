// Stand-in for QuickScroll (only an empty jar is served): a vertical bar beside a list; touching
// or dragging it scrolls the list to the matching position and shows that position's indicator
// text in a bubble left of the bar (types 2 and 3 also move a handle).
package com.andraskindler.quickscroll;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

public class QuickScroll extends FrameLayout {

    protected int type;
    protected ListView listView;
    protected Scrollable scrollable;
    protected int itemCount;
    protected int groupPosition;
    protected View handleBar;
    protected View scrollIndicator;
    protected TextView scrollIndicatorTextView;

    public QuickScroll(Context context) {
        super(context);
    }

    public QuickScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * type: 0 popup, 1 indicator, 2 popup with handle, 3 indicator with handle. style 0 is plain.
     */
    public void init(int type, ListView list, Scrollable scrollable, int style) {
        // The style argument is ignored in this stub, so the bar always looks plain; QuickScroll
        // itself uses style to choose a Holo look for the bar.
        this.type = type;
        this.listView = list;
        this.scrollable = scrollable;
        setWillNotDraw(false);
        removeAllViews();

        handleBar = new View(getContext());
        handleBar.setBackgroundColor(Color.GRAY);
        handleBar.setVisibility(type == 2 || type == 3 ? VISIBLE : GONE);
        addView(handleBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));

        scrollIndicatorTextView = new TextView(getContext());
        scrollIndicatorTextView.setGravity(Gravity.CENTER);
        scrollIndicatorTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        scrollIndicatorTextView.setTextColor(Color.WHITE);
        FrameLayout indicator = new FrameLayout(getContext());
        indicator.setPadding(dp(12), dp(4), dp(12), dp(4));
        indicator.addView(scrollIndicatorTextView);
        indicator.setVisibility(INVISIBLE);
        scrollIndicator = indicator;
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setIndicatorColor(Color.DKGRAY, Color.DKGRAY, Color.WHITE);
    }

    /** Fixes the indicator text width to the given number of ems. */
    public void setFixedSize(int edgeLength) {
        scrollIndicatorTextView.setEms(edgeLength);
    }

    public void setIndicatorColor(int background, int border, int text) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(background);
        drawable.setStroke(dp(1), border);
        drawable.setCornerRadius(dp(4));
        scrollIndicator.setBackground(drawable);
        scrollIndicatorTextView.setTextColor(text);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The indicator sits left of the bar, outside its bounds.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).setClipChildren(false);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (scrollIndicator != null) {
            int w = scrollIndicator.getMeasuredWidth();
            scrollIndicator.layout(-w - dp(8), 0, -dp(8), scrollIndicator.getMeasuredHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listView == null || listView.getAdapter() == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                itemCount = listView.getAdapter().getCount() - listView.getHeaderViewsCount()
                        - listView.getFooterViewsCount();
                if (itemCount <= 0) {
                    return false;
                }
                scrollIndicator.setVisibility(VISIBLE);
                scroll(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                scroll(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollIndicator.setVisibility(INVISIBLE);
                if (handleBar != null) {
                    handleBar.setSelected(false);
                }
                return true;
            default:
                return false;
        }
    }

    protected void scroll(float yPos) {
        if (type == 2 || type == 3) {
            handleBar.setSelected(true);
            moveHandlebar(yPos - handleBar.getHeight() / 2);
        }
        int position = (int) (yPos / getHeight() * itemCount);
        position = Math.max(0, Math.min(itemCount - 1, position));
        String indicator = scrollable.getIndicatorForPosition(position, groupPosition);
        scrollIndicatorTextView.setText(indicator);
        listView.setSelection(scrollable.getScrollPosition(position, groupPosition));
        if (type == 1 || type == 3) {
            float move = Math.max(0, Math.min(getHeight() - scrollIndicator.getHeight(),
                    yPos - scrollIndicator.getHeight() / 2));
            ViewHelper.setTranslationY(scrollIndicator, move);
        }
    }

    protected void moveHandlebar(float where) {
        float max = getHeight() - handleBar.getHeight();
        ViewHelper.setTranslationY(handleBar, Math.max(0, Math.min(max, where)));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
