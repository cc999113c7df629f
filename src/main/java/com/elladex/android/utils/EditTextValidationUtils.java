/*
 * Validates the text of one EditText according to a field name, showing a tick or an error icon
 * with a message on the field. Each instance records its EditText, minimum length and field name,
 * and registers a CustomTextWatcher on construction. checkIfFieldIsValid chooses rules by field
 * name: username runs minimum length, maximum length and then a pattern, email and names use
 * patterns, and any other field checks only minimum length. The static pattern and icon helpers
 * work without an instance.
 */
package com.elladex.android.utils;

import android.graphics.drawable.Drawable;
import android.util.Patterns;
import android.widget.EditText;

import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.components.CustomTextWatcher;

import java.util.regex.Pattern;

import junit.framework.Assert;

public class EditTextValidationUtils {
    public EditText editText;
    public String modelField;

    public static final int MIN_FIELD_LENGTH = 2;
    public static final int MIN_FIELD_LENGTH_UNIQUE_CHAR = 1;
    public static final int MIN_FIELD_LENGTH_MOBILE_PHONE = 1;
    public static final int MIN_USERNAME_FIELD_LENGTH = 3;
    public static final int MAX_USERNAME_FIELD_LENGTH = 20;
    public static final int MIN_PASSWORD_LENGTH = 5;
    /**
     * Because the group is repeated by *, this accepts the empty string and any run of these
     * characters of length 3 or more (25 letters split as 20 plus 5), so the 3 to 20 limit comes
     * from the length checks in checkIfUsernameIsValid.
     */
    public static final String USERNAME_PATTERN = "^([a-zA-Z0-9_]{" + MIN_USERNAME_FIELD_LENGTH + "," + MAX_USERNAME_FIELD_LENGTH + "})*$";
    /**
     * Also allows dots and hyphens, with no length bound and the empty string accepted.
     */
    public static final String OLD_USERNAME_PATTERN = "^[a-zA-Z0-9_.\\-]*$";

    public int minLength = 0;
    /*
        Allowed characters: letters, -, ' and space
     */
    private final static Pattern FIRST_LAST_NAME_PATTERN = Pattern.compile("^[A-Za-z-' ]*$");

    /**
     * Static, so every instance shares one listener and the last setter call wins.
     */
    private static OnValidationStatusChanged onValidationStatusChanged;
    private boolean showValidIcon;

    /**
     * Each construction adds another watcher, so wrapping the same EditText twice registers two.
     */
    public EditTextValidationUtils(EditText _editText, int _minLength, String _modelField) {
        Assert.assertNotNull(_editText);
        Assert.assertNotNull(_minLength);
        Assert.assertNotNull(_modelField);
        this.editText = _editText;
        this.minLength = _minLength;
        this.modelField = _modelField;
        this.addTextChangedListener();
    }

    public EditTextValidationUtils(EditText _editText, int _minLength, String _modelField, boolean showValidIcon) {
        // Delegating first attaches the watcher before showValidIcon is set; the two-argument form
        // leaves it false, so success only clears the error.
        this(_editText, _minLength, _modelField);
        this.showValidIcon = showValidIcon;
    }

    private void addTextChangedListener() {
        editText.addTextChangedListener(new CustomTextWatcher(this.editText));
    }

    public static boolean isEmailValid(CharSequence string) {
        return string != null && Patterns.EMAIL_ADDRESS.matcher(string).matches();
    }

    public static boolean isNameValid(CharSequence string) {
        return string != null && FIRST_LAST_NAME_PATTERN.matcher(string).matches();
    }

    /**
     * The pattern is compiled on every call, and s must be non-null; checkIfUsernameIsValid guards
     * that before calling.
     */
    public static Boolean isUsernameValid(CharSequence s, boolean useOldValidation) {
        Pattern p = Pattern.compile(useOldValidation ? OLD_USERNAME_PATTERN : USERNAME_PATTERN);
        return p.matcher(s).matches();
    }

    public static void setOK(boolean showValidIcon, EditText editText) {
        if (showValidIcon) {
            Drawable d = editText.getContext().getResources().getDrawable(R.drawable.verification_tick);
            d.setBounds(0, 0, (int) (d.getIntrinsicWidth() * .7), (int) (d.getIntrinsicHeight() * .7));
            // Error and old icons are cleared before the tick is attached so only one right-hand
            // drawable remains.
            editText.setError(null, null);
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
        } else {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            editText.setError(null, null);
        }
    }

    public static void setError(EditText editText, String msg) {
        Drawable d = editText.getContext().getResources().getDrawable(R.drawable.incorrect_arrow);
        d.setBounds(0, 0, (int) (d.getIntrinsicWidth() * .7), (int) (d.getIntrinsicHeight() * .7));
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
        // Passing the same drawable to setError makes the error popup use the arrow icon.
        editText.setError(msg, d);
    }


    /**
     * 1- For username the minimum and maximum length are checked, then the text is matched against the username regEx.
     *
     * 2- For email the text is matched against the email address pattern.
     *
     * 3- For first and last name the minimum length is checked, then the text is matched against the name pattern.
     *
     * 4- For the rest of the fields only the minimum length is checked, and an error is reported if the text is shorter.
     *
     * @param s the text to validate; if null, the text of the edit text field is used
     * */

    public Boolean checkIfFieldIsValid(CharSequence s) {
        Boolean ret = false;
        if (s == null) {
            s = this.editText.getText();
        }
        if (this.modelField.equals("username")) {
            // Username validation here always uses the newer pattern.
            if (this.checkIfUsernameIsValid(s, false)) {
                EditTextValidationUtils.setOK(showValidIcon, this.editText);
                ret = true;
            }

        } else if (this.modelField.equals("email_address")) {
            if (!EditTextValidationUtils.isEmailValid(s)) {
                EditTextValidationUtils.setError(editText, this.editText.getContext().getString(R.string.validation_errors_invalid_email));
            } else {
                EditTextValidationUtils.setOK(showValidIcon, this.editText);
                ret = true;
            }

        } else if ((this.modelField.equals("first_name") | this.modelField.equals("last_name"))) {
            // minLength has already set the error message, so only the return value is set here.
            if (!this.minLength(s)) {
                ret = false;
            } else if (!EditTextValidationUtils.isNameValid(s)) {
                EditTextValidationUtils.setError(editText, this.editText.getContext().getString(R.string.validation_errors_invalid_username));
            } else {
                EditTextValidationUtils.setOK(showValidIcon, this.editText);
                ret = true;
            }
        } else {
            // Example: with minLength 2, "a" shows the min-chars error and returns false.
            ret = this.minLength(s);
        }
        return ret;
    }

    /**
     * Bound is the username maximum of 20 regardless of field; a 21-character string shows the
     * max-chars error.
     */
    private boolean maxLength(CharSequence s) {
        boolean valid = false;
        if (s.length() > MAX_USERNAME_FIELD_LENGTH) {
            EditTextValidationUtils.setError(this.editText, this.editText.getContext().getString(R.string.validation_errors_maxchars_generic, MAX_USERNAME_FIELD_LENGTH));
        } else {
            EditTextValidationUtils.setOK(showValidIcon, this.editText);
            valid = true;
        }
        return valid;
    }

    private boolean minLength(CharSequence s) {
        boolean valid = false;
        // Uses the instance minLength, not MIN_USERNAME_FIELD_LENGTH; with minLength 3, "ab" fails
        // and the message is formatted with 3.
        if (s.length() < this.minLength) {
            EditTextValidationUtils.setError(this.editText, this.editText.getContext().getString(R.string.validation_errors_minchars_generic, this.minLength));
        } else {
            EditTextValidationUtils.setOK(showValidIcon, this.editText);
            valid = true;
        }
        return valid;
    }

    /**
     * Checks stop at the first failure, each reporting its own error; length checks that pass call
     * setOK along the way, and a later pattern failure overwrites that with an error. A null input
     * clears icons and error and returns false.
     */
    public boolean checkIfUsernameIsValid(CharSequence s, boolean useOldValidation) {
        boolean valid = false;
        if (s == null) {
            this.editText.setCompoundDrawables(null, null, null, null);
            this.editText.setError(null, null);
        } else {
            if (this.minLength(s)) {
                if (this.maxLength(s)) {
                    Boolean isUsernameValid = EditTextValidationUtils.isUsernameValid(s, useOldValidation);
                    if (isUsernameValid) {
                        valid = true;
                    } else {
                        // The message comes from the application context rather than the field's
                        // context.
                        EditTextValidationUtils.setError(editText, EllaDexApplication.getAppContext().getString(R.string.error_username_invalid));
                    }
                }
            }
        }
        return valid;
    }

    /**
     * Sets the listener to be notified about validation status changes.
     */

    public void setOnValidationStatusChanged(OnValidationStatusChanged onValidationStatusChanged) {
        // Writes the static field, so the listener applies to all instances, not just this one.
        EditTextValidationUtils.onValidationStatusChanged = onValidationStatusChanged;
    }

    public interface OnValidationStatusChanged {
        void onValid();
        void onInvalid();
    }
}
