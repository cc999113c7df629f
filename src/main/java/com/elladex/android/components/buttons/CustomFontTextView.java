package com.elladex.android.components.buttons;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.elladex.android.utils.FontUtils;

/**
 * TextView drawn in the asset font named by its "font" attribute (CustomFont styleable); without
 * one it keeps the default typeface.
 */
public class CustomFontTextView extends AppCompatTextView {

    /**
     * Created from code there is no AttributeSet, so no asset font is looked up and the default
     * typeface stays.
     */
    public CustomFontTextView(Context context) {
        super(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontUtils.setCustomFont(this, context, attrs);
    }

    /**
     * The style constructor also reads the font attribute, so styled text views get the asset font
     * too.
     */
    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontUtils.setCustomFont(this, context, attrs);
    }
}
