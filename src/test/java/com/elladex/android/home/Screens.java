package com.elladex.android.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** What a screen shows: the texts of its shown views, and the shown view with a given text. */
public final class Screens {

    private Screens() {
    }

    /** The texts of the views shown under root, one a line. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        for (View view : shown(root)) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.append(((TextView) view).getText()).append('\n');
            }
        }
        return out.toString();
    }

    /** The first shown view under root whose text is the given one (null when none). */
    public static TextView withText(View root, String text) {
        for (View view : shown(root)) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return (TextView) view;
            }
        }
        return null;
    }

    /** The first shown text field under root (null when none). */
    public static EditText editText(View root) {
        for (View view : shown(root)) {
            if (view instanceof EditText) {
                return (EditText) view;
            }
        }
        return null;
    }

    private static List<View> shown(View root) {
        List<View> views = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return views;
        }
        views.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(shown(((ViewGroup) root).getChildAt(i)));
            }
        }
        return views;
    }
}
