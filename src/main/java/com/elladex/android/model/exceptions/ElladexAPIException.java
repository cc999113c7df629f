/*
 * Exception carrying a user-readable message, kept in its own field and returned unchanged by
 * getMessage.
 */
package com.elladex.android.model.exceptions;

/**
 * User facing user readable exceptions
 */
public class ElladexAPIException extends Exception {

    private String message;

    public ElladexAPIException(String exception) {
        this.message = exception;
    }

    @Override
    public String getMessage() {
        return message;
    }

}
