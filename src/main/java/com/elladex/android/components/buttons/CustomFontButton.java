/*
 * Buttons that set their font from XML attributes through FontUtils at construction.
 */
package com.elladex.android.components.buttons;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.elladex.android.utils.FontUtils;

/**
 * Button drawn in the asset font named by its "font" attribute (CustomFont styleable).
 */
public class CustomFontButton extends AppCompatButton {

    /**
     * With no attribute set there is no font to read, so a button made in code keeps the default
     * typeface.
     */
    public CustomFontButton(Context context) {
        super(context);
    }

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontUtils.setCustomFont(this, context, attrs);
    }

    public CustomFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontUtils.setCustomFont(this, context, attrs);
    }
}
