// Stand-in for the Audience Network SDK's AdError (the served SDK does not load in the JVM).
package com.facebook.ads;

public class AdError {

    /**
     * No getters here, unlike the SDK's AdError.
     */
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

}
