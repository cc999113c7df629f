/*
 * Holds constants shared by the account forms, plus two helpers that turn an HTML string into a
 * TextView's clickable text. The two helpers differ only in whether link underlines are stripped.
 */
package com.elladex.android.utils;

import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * Methods shared between Join and Login Activitys
 */

public class AccountLoginSignupUtils {
    public static final int MAX_ERRORS = 3;

    // Error identifiers
    public static final String FACEBOOK_LINKED_ANOTHER_ACCOUNT = "Facebook linked to another";
    public static final String EMAIL_IN_USE = "EMAIL_IN_USE";
    public static final String USERNAME_IN_USE = "USERNAME_IN_USE";
    public static final String PHONE_IN_USE = "PHONE_IN_USE";

    /**
     * Sets the bottom text of a form from HTML, with clickable
     * links that are not underlined
     */
    public static void setBottomText(TextView bottomEditText, String text) {
        // The result of fromHtml is copied into a Spannable so that removeUnderlines can change
        // its spans before the text is set.
        Spannable spans = Spannable.Factory.getInstance().newSpannable(
                Html.fromHtml(text));
        FormattingUtils.removeUnderlines(spans);
        bottomEditText.setText(spans);
        // Without LinkMovementMethod the link spans are drawn but do not respond to taps.
        bottomEditText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void setBottomTextUnderlined(TextView bottomEditText, String text) {
        Spannable spans = Spannable.Factory.getInstance().newSpannable(
                Html.fromHtml(text));
        // Keeps the underline styling that fromHtml gives links.
        bottomEditText.setText(spans);
        bottomEditText.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
