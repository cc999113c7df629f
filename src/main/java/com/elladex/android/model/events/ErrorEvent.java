package com.elladex.android.model.events;

/**
 * An error message for the screen in front to show.
 */
public class ErrorEvent {

    private final String message;

    /**
     * The message is kept as given; nothing checks it for null or empty.
     */
    public ErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
