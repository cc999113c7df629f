/*
 * Holds a text label and a background drawable for one sport row.
 */
package com.elladex.android.main.scores;

import android.graphics.drawable.Drawable;

public class EventsSportVO {

    public String label;
    public Drawable background;

}
