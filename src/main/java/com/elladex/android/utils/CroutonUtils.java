package com.elladex.android.utils;

import android.app.Activity;

import com.elladex.android.R;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

/**
 * Shows croutons (in-layout message bars) in the error, success, info and warning styles. Each
 * call shows its crouton and returns it, so the caller can attach callbacks or cancel it.
 */
public class CroutonUtils {

    /**
     * Every style has one overload for a message string and one for a string resource id.
     */
    public static Crouton error(Activity activity, String message) {
        return show(Crouton.makeText(activity, message, Style.ALERT));
    }

    public static Crouton error(Activity activity, int messageId) {
        return show(Crouton.makeText(activity, messageId, Style.ALERT));
    }

    public static Crouton success(Activity activity, String message) {
        return show(Crouton.makeText(activity, message, Style.CONFIRM));
    }

    public static Crouton success(Activity activity, int messageId) {
        return show(Crouton.makeText(activity, messageId, Style.CONFIRM));
    }

    public static Crouton info(Activity activity, String message) {
        return show(Crouton.makeText(activity, message, Style.INFO));
    }

    public static Crouton info(Activity activity, int messageId) {
        return show(Crouton.makeText(activity, messageId, Style.INFO));
    }

    public static Crouton warning(Activity activity, String message) {
        return show(Crouton.makeText(activity, message, Style.INFO));
    }

    /**
     * The login screens show their croutons inside the given view group instead of under the
     * action bar.
     */
    public static Crouton errorLogin(Activity activity, String message, int viewGroupResId) {
        // viewGroupResId is the id of a view group in the activity's layout, and the crouton shows
        // inside that group.
        return show(Crouton.makeText(activity, message, Style.ALERT, viewGroupResId));
    }

    public static Crouton infoLogin(Activity activity, String message, int viewGroupResId) {
        return show(Crouton.makeText(activity, message, Style.INFO, viewGroupResId));
    }

    public static Crouton noInternet(Activity activity) {
        // Uses the error style with the fixed connectivity message.
        return show(Crouton.makeText(activity, R.string.no_connectivity, Style.ALERT));
    }

    /**
     * The crouton is queued for display before it is returned, so callbacks the caller adds apply
     * to a crouton that is already showing or waiting.
     */
    private static Crouton show(Crouton crouton) {
        crouton.show();
        return crouton;
    }
}
