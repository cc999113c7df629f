/*
 * Restyles a Snackbar's message text and background, and sends error titles as ErrorEvent posts on
 * the default EventBus for whichever subscriber shows them.
 */
package com.elladex.android.utils;

import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.design.widget.Snackbar;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.model.events.ErrorEvent;

import org.greenrobot.eventbus.EventBus;

public class SnackBarUtils {

    private SnackBarUtils(){}

    public static void setMessageTextColor(final Snackbar snackbar, @ColorInt final int color){
        // Finds the message view by the design library's snackbar_text id inside the Snackbar's
        // own layout and casts it to TextView.
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(color);
    }

    public static void setTypeface(final Snackbar snackbar, Typeface typeface){
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTypeface(typeface);
    }

    public static void setBackgroundColor(Snackbar snackBar, @ColorInt int color){
        ViewGroup contentLay = (ViewGroup) snackBar.getView();
        contentLay.setBackgroundColor(color);
    }

    public static void propagateError(String errorCodeTitle){
        // If no subscriber is registered for ErrorEvent, the post has no visible effect.
        EventBus.getDefault().post(new ErrorEvent(errorCodeTitle));
    }

}
