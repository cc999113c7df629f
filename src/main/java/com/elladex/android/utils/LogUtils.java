/*
 * Turns objects and intent bundles into readable log text. The dumpObject overloads feed
 * dumpObjectInternal, which reads the runtime class's declared fields by reflection. It builds one
 * string: a bracketed class name, then a padded name and value for each field, joined by the
 * chosen separator. dumpIntent writes a bundle's key=value pairs straight to Log.i between dashed
 * rules. No state is kept between calls.
 */
package com.elladex.android.utils;

import android.os.Bundle;

import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.BaseResponse;

import java.lang.reflect.Field;
import java.util.Set;

/**
 * Includes utility methods for formatting Log output
 */
public class LogUtils {

    private static final String LOG_TAG = "utils.LogUtils";

    /**
     * Width passed to the FormattingUtils padding calls for every field name, so that the values
     * line up after the names.
     */
    public static final int MAX_FIELD_NAME_SIZE = 35;
    /**
     * Longest String value kept in a dump. A 250-character string is cut to its first 200
     * characters followed by " (...)".
     */
    private static final int MAX_FIELD_VALUE_SIZE = 200;

    private static final String TAG = "LogUtils";

    /**
     * Provides a Log formatted output of all properties of an object, separated by new lines.
     */
    public static String dumpObject(Object objectToDump) {
        // Null makes dumpObjectInternal fall back to a newline separator. False for both flags
        // means fields holding a BaseResponse are printed as plain fields, not expanded.
        return dumpObjectInternal(objectToDump, null, false, false);
    }

    /**
     * Provides a Log formatted output of all properties of an object, using the given separator.
     */
    public static String dumpObject(Object objectToDump, String separator) {
        return dumpObjectInternal(objectToDump, separator, false, false);
    }

    public static String dumpSelectObjectProperties(Object objectToDump, String[] properties) {
        return "";
    }

    public static String dumpSelectObjectProperties(Object objectToDump, String[] properties, String separator) {
        return "";
    }

    /**
     * Provides an Log formatted output of all selected properties of an object.
     */
    @SuppressWarnings("rawtypes")
    private static String dumpObjectInternal(Object objectToDump, String separator, Boolean detailled, Boolean child) {
        // detailled expands fields holding a BaseResponse into their own dump; the recursive call
        // passes false, so nesting goes one level deep. child marks such a nested dump, which
        // starts with a space and pads names on both sides.
        if (separator == null) {
            separator = "\n";
        }

        String out = "";
        if (child) {
            out = " ";
        }

        // objectToDump must be non-null, since getClass is called on it directly.
        Class c = objectToDump.getClass();

        // Log class name
        out += "[" + c.getName() + "] ";

        // getDeclaredFields gives only the fields declared by the runtime class itself, private
        // and static ones included, but not inherited ones.
        Field[] fields = objectToDump.getClass().getDeclaredFields();
        Field field;
        String fieldValue = null;
        int charLimit = MAX_FIELD_VALUE_SIZE;
        Object fieldContent = null;

        for (int i = 0; i < fields.length; i++) {
            field = fields[i];
            // Needed so get can read private fields. It also makes isAccessible report true in the
            // check below.
            field.setAccessible(true);

            try {
                fieldContent = field.get(objectToDump);
                // Only String values are printed. Any other type, and null, gives an empty value,
                // so the field still appears with just its name.
                if (fieldContent != null && fieldContent instanceof String) {
                    if (fieldContent.toString().length() > charLimit) {
                        fieldValue = fieldContent.toString().substring(0, charLimit) + " (...)";
                    } else {
                        fieldValue = fieldContent.toString();
                    }
                } else {
                    fieldValue = "";
                }
            } catch (IllegalAccessException illegalAccessException) {
                Log.e("dumpObjectInternal(): " + illegalAccessException.getMessage());
            }

            // Exclude null value fields
            if (field.isAccessible() && fieldValue != null && field.getName() != null && !field.getName().equals("CREATOR")) {
                // In detailed mode the padded name is followed by the nested object's own dump in
                // place of a value.
                if (detailled && fieldContent instanceof BaseResponse) {
                    out += separator + FormattingUtils.padRight(field.getName(), MAX_FIELD_NAME_SIZE);
                    out += dumpObjectInternal(fieldContent, separator, false, true);
                } else {
                    // Nested dumps pass the name through padLeft and then padRight, both with
                    // width 35. Top-level names go through padRight only.
                    String fieldName = child ? FormattingUtils.padRight(FormattingUtils.padLeft(field.getName(), MAX_FIELD_NAME_SIZE), MAX_FIELD_NAME_SIZE)
                            : FormattingUtils.padRight(field.getName(), MAX_FIELD_NAME_SIZE);
                    out += separator + fieldName + " " + fieldValue;
                }
            }
        }

        return out;
    }

    /**
     * Does nothing for a null bundle. Each key is written as key=value using the value's string
     * form, with lines ending in "\n\r", and the whole block goes out as one Log.i call.
     */
    public static void dumpIntent(Bundle intentBundle) {
        if (intentBundle != null) {
            Set<String> keySet = intentBundle.keySet();
            StringBuilder builder = new StringBuilder();
            builder.append("IntentDump \n\r");
            builder.append("-------------------------------------------------------------\n\r");
            for (String key : keySet) {
                builder.append(key).append("=").append(intentBundle.get(key)).append("\n\r");
            }
            builder.append("-------------------------------------------------------------\n\r");
            Log.i(builder.toString());
        }

    }

}
