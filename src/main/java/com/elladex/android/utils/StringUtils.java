package com.elladex.android.utils;

import android.text.TextUtils;

import java.util.List;
import java.util.Set;

/**
 * String helpers for labels and for the comma separated lists sent to the API.
 */
public class StringUtils {

    /**
     * Upper-cases the first letter and lower-cases the rest, e.g. "RECENT" gives "Recent".
     */
    public static String capitalizeFirstLetter(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        // Uses the default locale's case rules. Null and "" are returned as they are.
        return text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
    }

    /**
     * ["a@b.com", "c@d.com"] gives "a@b.com,c@d.com".
     */
    public static String listOfStringsToCsvFormat(List<String> strings) {
        // An empty list gives "".
        return TextUtils.join(",", strings);
    }

    public static String setOfIntegerToCsvFormat(Set<Integer> integers) {
        // The numbers appear in the set's iteration order.
        return TextUtils.join(",", integers);
    }
}
