/*
 * Field-less message whose type alone signals that a countdown ended.
 */
package com.elladex.android.model.events;

public class CountDownFinishedEvent {
    public CountDownFinishedEvent() {

    }

}
