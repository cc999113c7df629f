/*
 * Formats by editing a SpannableStringBuilder seeded with the format, so spans on text it leaves
 * alone stay in place. Each pass finds the next specifier at or after start, replaces it and moves
 * start past the replacement, so text an argument brings in is never read as a specifier; a fresh
 * matcher is made each pass because the builder has changed.
 */
package com.elladex.android.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String.format for styled text: "%s" arguments that are Spanned keep their spans, and the
 * format string's own spans are kept too. Other specifiers are formatted as String.format does.
 */
public class SpanFormatter {

    /**
     * Group 1 holds an explicit index such as "2$", a "<" or nothing; group 2 the flags, width and
     * precision; group 3 the conversion, two letters for the t or T date forms.
     */
    private static final Pattern FORMAT_SEQUENCE =
            Pattern.compile("%([0-9]+\\$|<?)([^a-zA-Z%]*)([[a-zA-Z%]&&[^tT]]|[tT][a-zA-Z])");

    public static SpannedString format(CharSequence format, Object... args) {
        return format(Locale.getDefault(), format, args);
    }

    public static SpannedString format(Locale locale, CharSequence format, Object... args) {
        SpannableStringBuilder out = new SpannableStringBuilder(format);
        int start = 0;
        int argAt = -1;
        while (start < out.length()) {
            Matcher matcher = FORMAT_SEQUENCE.matcher(out);
            if (!matcher.find(start)) {
                break;
            }
            start = matcher.start();
            int end = matcher.end();
            String argTerm = matcher.group(1);
            String modifierTerm = matcher.group(2);
            String typeTerm = matcher.group(3);

            CharSequence replacement;
            if (typeTerm.equals("%")) {
                replacement = "%";
            } else if (typeTerm.equals("n")) {
                replacement = "\n";
            } else {
                // "%s %<s %s" reads args 0, 0 and 1; "%2$s" reads args[1] and leaves the running
                // count alone.
                int argIndex;
                if (argTerm.equals("")) {
                    argIndex = ++argAt;
                } else if (argTerm.equals("<")) {
                    argIndex = argAt;
                } else {
                    argIndex = Integer.parseInt(argTerm.substring(0, argTerm.length() - 1)) - 1;
                }
                Object arg = args[argIndex];
                if (typeTerm.equals("s") && arg instanceof Spanned) {
                    replacement = (Spanned) arg;
                } else {
                    replacement = String.format(locale, "%" + modifierTerm + typeTerm, arg);
                }
            }
            out.replace(start, end, replacement);
            start += replacement.length();
        }
        return new SpannedString(out);
    }
}
