package com.elladex.backend.utils;

/**
 * Bus event with a numeric code and a message, e.g. the FacebookHelper error codes.
 */
public class GenericEventNotifier {

    /**
     * Both stay 0 and null until set. A subscriber must allow for a message that was never set.
     */
    private int eventCode;
    private String message;

    public int getEventCode() {
        return eventCode;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
