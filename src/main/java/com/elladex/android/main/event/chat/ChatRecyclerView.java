package com.elladex.android.main.event.chat;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The list of chat messages, in the chat and the conversation overlay layouts.
 */
public class ChatRecyclerView extends RecyclerView {

    /**
     * The constructors match RecyclerView's; the two-argument one is the one the layout inflater
     * calls.
     */
    public ChatRecyclerView(Context context) {
        super(context);
    }

    public ChatRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
