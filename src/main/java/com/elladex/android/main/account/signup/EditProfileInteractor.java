/*
 * Starts Digits authentication by passing the callback and debug key straight to
 * DigitsTwitterUtils and returning its OAuth holder. VOLLEY_TAG is the class's canonical name.
 */
package com.elladex.android.main.account.signup;

import android.support.annotation.NonNull;

import com.elladex.android.main.account.digittwitter.DigitsAuthCallbackInteractor;
import com.elladex.android.main.account.digittwitter.DigitsTwitterUtils;

public class EditProfileInteractor {
    public static final String VOLLEY_TAG = EditProfileInteractor.class.getCanonicalName();

    public DigitsTwitterUtils.DigitsTwitterOauth authenticateDigits(@NonNull DigitsAuthCallbackInteractor digitsAuthCallback, String debugKey) {
        return DigitsTwitterUtils.authenticateDigits(digitsAuthCallback, debugKey);
    }

}
