package com.elladex.android.services;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;

/**
 * AsyncQueryHandler that hands each finished query to a listener, on the thread that created the
 * handler.
 */
public class NotifyingAsyncQueryHandler extends AsyncQueryHandler {

    public interface AsyncQueryListener {
        void onQueryComplete(int token, Object cookie, Cursor cursor);
    }

    private final AsyncQueryListener mListener;

    /**
     * The handler posts results to the looper of the thread that calls this constructor, so create
     * it on the thread that should receive them.
     */
    public NotifyingAsyncQueryHandler(Context context, AsyncQueryListener listener) {
        super(context.getContentResolver());
        mListener = listener;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        // The cursor passes to the listener as it is, and closing it is left to the listener.
        mListener.onQueryComplete(token, cookie, cursor);
    }
}
