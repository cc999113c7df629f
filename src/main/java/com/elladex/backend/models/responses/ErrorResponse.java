package com.elladex.backend.models.responses;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * The server's error answer as a VolleyError, so error listeners get the server's error text,
 * exception name and code.
 */
public class ErrorResponse extends VolleyError {

    public String error;
    public String exception;
    public int errorCode;

    public ErrorResponse(ErrorBodyResponse body, NetworkResponse response) {
        // Passing the response keeps networkResponse, so the status code and headers stay
        // available to listeners.
        super(response);
        this.error = body.error;
        this.exception = body.exception;
        this.errorCode = body.errorCode;
    }

    @Override
    public String getMessage() {
        // The message is the server's error text, and it is null when the body had none.
        return error;
    }
}
