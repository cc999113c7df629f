// Stand-in for Digits' DigitsException (not served): a failed or cancelled phone sign-in.
package com.digits.sdk.android;

public class DigitsException extends RuntimeException {

    public DigitsException(String message) {
        super(message);
    }
}
