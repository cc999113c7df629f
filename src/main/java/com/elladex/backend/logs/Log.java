/*
 * Provides level-named static logging calls (v, d, i, w, e) that pass Strings straight to the
 * orhanobut Logger and turn any other object into a text dump first. The dump comes from
 * dumpObject, which reads the object's declared fields by reflection and prints one padded name
 * and value per line. Long String values are cut short, and other field types are shown with an
 * empty value. The Object overloads catch any exception so that logging never throws. Every path
 * first checks PlatformUtils.isElladex().
 */
package com.elladex.backend.logs;

import com.orhanobut.logger.Logger;
import com.elladex.backend.models.responses.BaseResponse;
import com.elladex.backend.utils.FormattingUtils;
import com.elladex.backend.utils.PlatformUtils;

import java.lang.reflect.Field;

/**
 * Static logging facade over the orhanobut Logger; every call is a no-op unless
 * PlatformUtils.isElladex() is true.
 */
public class Log {

    // Maximun field Name size when we stringify an object
    public static final int MAX_FIELD_NAME_SIZE = 35;
    // If a field of an object contains a string with a length superior to this value, it will be truncated for the log
    private static final int MAX_FIELD_VALUE_SIZE = 200;

    /**
     * The v, d, i, w and e Object overloads share this shape. A String is logged as is, and
     * anything else goes through dumpObject. A null arg fails inside dumpObject on getClass(), and
     * the catch below swallows that, so nothing is logged.
     */
    public static void v(Object arg) {
        boolean isEllaDex = PlatformUtils.isElladex();
        try {
            if (isEllaDex) {
                if (arg instanceof String) {
                    Logger.v((String) arg);
                } else {
                    Logger.v(Log.dumpObject(arg, null));
                }
            }
        } catch (Exception e) {
            // Logging failures are ignored
        }
    }

    public static void v(String string, Throwable t) {
        if (PlatformUtils.isElladex()) {
            Logger.v(string);
        }
    }

    public static void d(Object arg) {
        boolean isEllaDex = PlatformUtils.isElladex();
        try {
            if (isEllaDex) {
                if (arg instanceof String) {
                    Logger.d((String) arg);
                } else {
                    Logger.d(Log.dumpObject(arg, null));
                }
            }
        } catch (Exception e) {
            // Logging failures are ignored
        }
    }

    public static void d(String string, Throwable t) {
        if (PlatformUtils.isElladex()) {
            Logger.d(string);
        }
    }

    public static void i(Object arg) {
        boolean isEllaDex = PlatformUtils.isElladex();
        try {
            if (isEllaDex) {
                if (arg instanceof String) {
                    Logger.i((String) arg);
                } else {
                    Logger.i(Log.dumpObject(arg, null));
                }
            }
        } catch (Exception e) {
            // Logging failures are ignored
        }
    }

    public static void i(String string, Throwable t) {
        if (PlatformUtils.isElladex()) {
            Logger.i(string);
        }
    }

    public static void w(Object arg) {
        boolean isEllaDex = PlatformUtils.isElladex();
        try {
            if (isEllaDex) {
                if (arg instanceof String) {
                    Logger.w((String) arg);
                } else {
                    Logger.w(Log.dumpObject(arg, null));
                }
            }
        } catch (Exception e) {
            // Logging failures are ignored
        }
    }

    public static void w(String string, Throwable t) {
        if (PlatformUtils.isElladex()) {
            Logger.w(string);
        }
    }

    public static void e(Object arg) {
        boolean isEllaDex = PlatformUtils.isElladex();
        try {
            if (isEllaDex) {
                if (arg instanceof String) {
                    Logger.e((String) arg);
                } else {
                    Logger.e(Log.dumpObject(arg, null));
                }
            }
        } catch (Exception e) {
            // Logging failures are ignored
        }
    }

    /**
     * Hands the exception to Logger with an empty message. Unlike the Object overloads, there is
     * no try/catch here.
     */
    public static void e(Exception e) {
        if (PlatformUtils.isElladex()) {
            Logger.e(e, "");
        }
    }

    /**
     * The public entry point sets detailled and child to false, so nested BaseResponse fields are
     * never expanded from here. A null param makes each field start on a new line.
     */
    public static String dumpObject(Object obj, String param) {
        return dumpObjectInternal(obj, param, false, false);
    }
    
    /**
     * param is the text put before each field line. detailled enables one level of expansion for
     * BaseResponse-typed fields. child marks a nested call, which indents the header and pads
     * names differently.
     */
    private static String dumpObjectInternal(Object obj, String param, Boolean detailled, Boolean child) {
        String string = param;
        if (string == null) {
            string = "\n";
        }
        String ret = "";
        if (child) {
            ret = " ";
        }
        // Output starts with the runtime class name, e.g. "[com.x.Foo] ", followed by the field
        // lines.
        ret += "[" + obj.getClass().getName() + "] ";
        // getDeclaredFields returns only fields declared on this exact class, including static
        // ones but not inherited ones.
        Field[] fields = obj.getClass().getDeclaredFields();
        String value = null;
        Object fieldObject = null;
        for (Field field : fields) {
            // This is needed to read private fields. It also makes the isAccessible() check below
            // pass.
            field.setAccessible(true);
            try {
                fieldObject = field.get(obj);
                // Only String values are printed. A 250-character string becomes its first 200
                // characters plus " (...)". Numbers, objects and nulls all give "", so their names
                // appear with no value.
                if (fieldObject != null && fieldObject instanceof String) {
                    if (fieldObject.toString().length() > MAX_FIELD_VALUE_SIZE) {
                        value = fieldObject.toString().substring(0, MAX_FIELD_VALUE_SIZE) + " (...)";
                    } else {
                        value = fieldObject.toString();
                    }
                } else {
                    value = "";
                }
            } catch (IllegalAccessException e) {
                // Routes through Log.e's String path, so no recursion into dumpObject occurs.
                Log.e("dumpObjectInternal(): " + e.getMessage());
            }
            // Skips any field named CREATOR, such as the static one that Android Parcelable
            // classes declare.
            if (field.isAccessible() && value != null && field.getName() != null && !field.getName().equals("CREATOR")) {
                // Expands the nested response inline after its padded name, as a child dump using
                // the same separator.
                if (detailled && fieldObject instanceof BaseResponse) {
                    ret += string + FormattingUtils.padRight(field.getName(), MAX_FIELD_NAME_SIZE);
                    ret += dumpObjectInternal(fieldObject, string, false, true);
                } else {
                    String fieldName = null;
                    // Nested fields are padded with padLeft and then padRight to
                    // MAX_FIELD_NAME_SIZE, which sets them apart from top-level names.
                    if (child) {
                        fieldName = FormattingUtils.padRight(FormattingUtils.padLeft(field.getName(), MAX_FIELD_NAME_SIZE), MAX_FIELD_NAME_SIZE);
                    } else {
                        fieldName = FormattingUtils.padRight(field.getName(), MAX_FIELD_NAME_SIZE);
                    }
                    // Each line is the separator, then the padded name, then one space, then the
                    // value.
                    ret += string + fieldName + " " + value;
                }
            }
        }
        return ret;
    }

}
