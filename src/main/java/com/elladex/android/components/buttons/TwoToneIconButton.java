package com.elladex.android.components.buttons;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * Custom font button whose icons (compound drawables) take the colour of its text for the current
 * state, so icon and label change tone together, e.g. when the button is disabled.
 */
public class TwoToneIconButton extends CustomFontButton {

    /**
     * There is no code-only constructor, so this button can only be inflated from layout XML.
     */
    public TwoToneIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        // Super runs first so getCurrentTextColor already reflects the new state.
        super.drawableStateChanged();
        int color = getCurrentTextColor();
        for (Drawable drawable : getCompoundDrawables()) {
            if (drawable != null) {
                // mutate() keeps the tint off other users of the same drawable; SRC_IN keeps the
                // icon shape and takes the text colour.
                drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }
}
