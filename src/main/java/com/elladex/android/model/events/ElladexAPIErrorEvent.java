/*
 * Wraps an API exception together with a message string that ErrorUtils derives from it at
 * construction.
 */
package com.elladex.android.model.events;

import com.elladex.android.utils.ErrorUtils;

public class ElladexAPIErrorEvent {

    public Exception e;
    public String message;

    public ElladexAPIErrorEvent(Exception e) {
        this.e = e;
        this.message = ErrorUtils.getErrorMessage(e);
    }
}
