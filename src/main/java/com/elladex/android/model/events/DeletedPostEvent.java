/*
 * Carries the numeric id of a deleted post in a public field.
 */
package com.elladex.android.model.events;

public class DeletedPostEvent {

    public int postId;

    public DeletedPostEvent(int id) {
        this.postId = id;
    }

}
