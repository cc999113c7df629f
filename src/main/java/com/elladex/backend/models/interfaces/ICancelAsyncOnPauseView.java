package com.elladex.backend.models.interfaces;

/**
 * Declares one method for an implementer to cancel its running asynchronous tasks.
 */
public interface ICancelAsyncOnPauseView {
    void cancelAsyncTasks();
}
