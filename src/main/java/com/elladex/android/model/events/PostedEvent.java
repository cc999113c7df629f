/*
 * Field-less message; only its type carries meaning to receivers.
 */
package com.elladex.android.model.events;

public class PostedEvent {

    public PostedEvent() {
    }
}
