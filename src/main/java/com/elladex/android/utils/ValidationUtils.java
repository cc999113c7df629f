package com.elladex.android.utils;

import java.util.regex.Pattern;

/**
 * Format checks for signup and profile fields.
 */
public class ValidationUtils {
    public static final int MIN_PASSWORD_LENGTH = 5;
    public static final int MIN_FULLNAME_FIELD_LENGTH = 3;
    public static final int MAX_FULLNAME_FIELD_LENGTH = 40;
    public static final int MAX_USERNAME_FIELD_LENGTH = 20;
    public static final int MIN_MOBILE_NUMBER_FIELD_LENGTH = 10;
    public static final int MAX_MOBILE_NUMBER_FIELD_LENGTH = 13;

    /**
     * Usernames are 3 to 40 letters, digits or underscores, although MAX_USERNAME_FIELD_LENGTH is
     * 20.
     */
    public static final Pattern USERNAME_PATTERN = Pattern.compile("^([a-zA-Z0-9_]{3,40})$");
    /**
     * Optional leading '+', then 10 to 13 digits.
     */
    public static final Pattern MOBILE_NUMBER_PATTERN = Pattern.compile("^[+]?[0-9]{10,13}$");
    public static final Pattern EMAIL_ADDRESS = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
    private static final Pattern FIRST_LAST_NAME_PATTERN = Pattern.compile("^[A-Za-z-' ]+$");

    /**
     * method is used for checking valid email id format.
     *
     * @param string
     * @return boolean true for valid false for invalid
     */
    public static boolean isEmailValid(CharSequence string) {

        if (string == null)
            return false;
        return EMAIL_ADDRESS.matcher(string).matches();
    }

    /**
     * method is used for checking valid first name, last
     * name and fullname format.
     *
     * @param string
     * @return boolean true for valid false for invalid
     */
    public static boolean isNameValid(CharSequence string) {

        // Letters, spaces, hyphens and apostrophes only; a name of spaces alone is rejected.
        if (string == null || string.toString().trim().length() <= 0 || !FIRST_LAST_NAME_PATTERN.matcher(string).matches())
            return false;
        return true;
    }

    /**
     * method is used for checking valid username format.
     *
     * @param s
     * @return boolean true for valid false for invalid
     */
    public static boolean isUsernameValid(CharSequence s) {

        // Throws on null input, unlike the email and name checks.
        return USERNAME_PATTERN.matcher(s).matches();

    }

    /**
     * method is used for checking valid password
     *
     * @param s
     * @return boolean true for valid false for invalid
     */
    public static boolean isPasswordValid(CharSequence s) {
        return (s != null && s.length() >= MIN_PASSWORD_LENGTH);
    }

    public static boolean isMobileNumberValid(String mobileNumber) {
        // Throws on null input.
        return MOBILE_NUMBER_PATTERN.matcher(mobileNumber).matches();
    }
}
