package com.elladex.android.components;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Clears the error and validation icon of the field as soon as its text changes, so a new entry
 * is judged afresh; subclasses add their own checks in onTextChanged.
 */
public class CustomTextWatcher implements TextWatcher {

    protected EditText mEditText;

    /**
     * The watcher only holds the field; it must also be added to that field with
     * addTextChangedListener to have any effect.
     */
    public CustomTextWatcher(EditText editText) {
        mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs on every change, including text set from code, so an error shown earlier is
        // gone until a subclass sets it again.
        mEditText.setError(null, null);
        // This also removes any drawables the layout put on the field.
        mEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
