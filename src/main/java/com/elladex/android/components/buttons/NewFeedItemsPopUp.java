/*
 * A full-width, vertical banner that inflates a count line and a title line into itself and
 * exposes one text setter for each. Every constructor ends in init, which sets layout params and
 * orientation, inflates the layout into this view and then injects the two TextView fields. The
 * setters rely on that injection having run.
 */
package com.elladex.android.components.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elladex.android.R;

public class NewFeedItemsPopUp extends LinearLayout {

    @InjectView(R.id.countTextView)
    TextView mCountTextView;

    @InjectView(R.id.titleTextView)
    TextView mTitleTextView;


    public NewFeedItemsPopUp(Context context) {
        super(context);
        init();
    }

    public NewFeedItemsPopUp(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewFeedItemsPopUp(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public NewFeedItemsPopUp(Context context, AttributeSet attrs, int defStyle, int defStyleAttr) {
        super(context, attrs, defStyle, defStyleAttr);
        init();
    }

    private void init() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);

        // Passing this as the root attaches the inflated children directly to this layout, which
        // is what lets the injection below find them by id.
        inflate(getContext(), R.layout.new_feed_items_pop_up, this);
        // Must follow inflate, since the required views only exist once the children are added; a
        // missing id makes the injection throw.
        ButterKnife.inject(this, this);
    }

    /**
     * Takes the count as text, so callers format the number themselves, e.g. "12".
     */
    public void setCount(String count) {
        mCountTextView.setText(count);
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

}
