package com.elladex.android.components;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * TextView with several links that only takes the touches that land on a link, so a touch on its
 * plain text still reaches the row it sits in.
 */
public class MultiLinkTextView extends AppCompatTextView {

    public MultiLinkTextView(Context context) {
        super(context);
    }

    public MultiLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a layout the text has not been laid out yet, so no touch is taken.
        if (getText() instanceof Spanned && getLayout() != null) {
            // This moves the touch into layout coordinates. For example, x 50 with left padding 10
            // and no scroll gives 40.
            int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
            int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
            int line = getLayout().getLineForVertical(y);
            int offset = getLayout().getOffsetForHorizontal(line, x);
            // These are the links that cover the character under the touch.
            ClickableSpan[] links = ((Spanned) getText()).getSpans(offset, offset, ClickableSpan.class);
            if (links.length > 0) {
                return super.onTouchEvent(event);
            }
        }
        // Returning false lets the row under the text take the touch.
        return false;
    }
}
