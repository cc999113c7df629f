/*
 * Receives the result of a Digits phone authentication: the session plus OAuth holder on success,
 * or the exception.
 */
package com.elladex.android.main.account.digittwitter;

import com.digits.sdk.android.DigitsException;
import com.digits.sdk.android.DigitsSession;

public interface DigitsAuthCallbackInteractor {

    void digitsAuthSucceded(DigitsSession session, DigitsTwitterUtils.DigitsTwitterOauth oauth);

    void digitsAuthFailure(DigitsException exception);
}
