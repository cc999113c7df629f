package com.elladex.android.model.events;

import android.content.Intent;

/**
 * An onActivityResult passed on over the bus to the fragments that need it.
 */
public class ActivityResultEvent {

    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    /**
     * data may be null, as in onActivityResult when the result carries no intent.
     */
    public ActivityResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
