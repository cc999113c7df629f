/*
 * Shows short centered toasts whose content is a custom layout, with one layout per message. Each
 * method inflates its layout with the Activity's inflater, so the context passed in must be an
 * Activity or the cast throws ClassCastException. The taxonomy variants also post a cancel to a
 * Handler, which cuts the toast short.
 */
package com.elladex.android.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.elladex.android.R;

public class ToastUtils {


    public static void showMutedBezelToast (Context context, int length){

        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        // Inflating with a null root means the layout parameters declared on the layout's own root
        // are not applied.
        View layout = inflater.inflate(R.layout.user_mute_bezel_toast, null);
        final Toast toast = new Toast(context);
        toast.setDuration(length);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0 , 0 );
        toast.show();
    }

        public static void showUnmutedBezelToast (Context context, int length){

        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View layout = inflater.inflate(R.layout.user_unmute_bezel_toast, null);
        final Toast toast = new Toast(context);
        toast.setDuration(length);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0 , 0 );
        toast.show();
    }

    public static void showAddedTaxonomy (Context context, int length){

        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View layout = inflater.inflate(R.layout.taxonomy_added, null);
        final Toast toast = new Toast(context);
        toast.setDuration(length);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0 , 0 );
        toast.show();

        // The Handler binds to the calling thread's Looper, so this method must be called from a
        // thread that has one, normally the main thread. The toast is cancelled after 500 ms
        // whatever length was passed.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 500);
    }


    public static void showRemovedTaxonomy (Context context, int length){

        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View layout = inflater.inflate(R.layout.taxonomy_removed, null);
        final Toast toast = new Toast(context);
        toast.setDuration(length);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0 , 0 );
        toast.show();

        // Uses the same 500 ms cancel as showAddedTaxonomy.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 500);
    }

}
