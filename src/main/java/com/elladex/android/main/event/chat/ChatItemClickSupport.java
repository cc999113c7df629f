/*
 * Attaches to a RecyclerView of chat rows and turns taps on other users' messages into calls on an
 * OnItemClickListener, passing the row's adapter position. addTo stores one instance in the view's
 * tag, so repeated calls reuse it, and registers a child attach listener. As each text, audio,
 * image or video row that is not the sender's own attaches, a shared click listener goes on its
 * bubble or on its username and timestamp container. Detach clears that listener again. removeFrom
 * unregisters the attach listener and clears the tag.
 */
package com.elladex.android.main.event.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elladex.android.R;
import com.elladex.android.main.event.chat.audio.ChatAudioViewHolder;
import com.elladex.android.main.event.chat.image.ChatImageViewHolder;
import com.elladex.android.main.event.chat.video.ChatVideoViewHolder;

public class ChatItemClickSupport {

    /**
     * Final so every listener reads the same RecyclerView that the instance was tagged on.
     */
    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    /**
     * One listener instance is shared by all tapped containers. It finds the row from the tapped
     * view itself rather than capturing a position, so it stays right as rows are recycled.
     */
    private View.OnClickListener onOtherUserMessageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                RecyclerView recyclerView = mRecyclerView;
                // Assumes the tapped container is a direct child of the row view, because
                // getChildViewHolder only accepts direct children of the RecyclerView.
                View childView = (View) v.getParent();
                if (childView != null) {
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(childView);
                    // NO_POSITION appears for a row that has been removed or whose adapter
                    // position is not yet known, and such taps are ignored.
                    if (holder != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // Repeats the type check from attach so only the four message row types
                        // reach the listener.
                        if (holder instanceof ChatAdapter.ChatTextViewHolder ||
                                holder instanceof ChatAudioViewHolder ||
                                holder instanceof ChatImageViewHolder ||
                                holder instanceof ChatVideoViewHolder) {
                            mOnItemClickListener.onOtherUserMessageClicked(mRecyclerView,
                                    holder.getAdapterPosition(), v);
                        }
                    }
                }
            }
        }
    };

    private RecyclerView.OnChildAttachStateChangeListener mAttachListener
            = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Sender rows of every type are skipped, so the user's own messages never report a
            // tap.
            RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
            // Text and audio rows take taps on the whole bubble, while image and video rows take
            // them only on the username and timestamp container.
            if (holder instanceof ChatAdapter.ChatTextViewHolder && !((ChatAdapter.ChatTextViewHolder) holder).isSender()) {
                View messageContainerView = ((ChatAdapter.ChatTextViewHolder) holder).bubbleLayout;
                messageContainerView.setOnClickListener(onOtherUserMessageClickListener);
            }
            else if (holder instanceof ChatAudioViewHolder && !((ChatAudioViewHolder) holder).isSender()) {
                View messageContainerView = ((ChatAudioViewHolder) holder).bubbleLayout;
                messageContainerView.setOnClickListener(onOtherUserMessageClickListener);
            }
            else if (holder instanceof ChatImageViewHolder && !((ChatImageViewHolder) holder).isSender()) {
                View messageContainerView = ((ChatImageViewHolder) holder).mUsernameAndTimestampContainerLayout;
                messageContainerView.setOnClickListener(onOtherUserMessageClickListener);
            }
            else if (holder instanceof ChatVideoViewHolder && !((ChatVideoViewHolder) holder).isSender()) {
                View messageContainerView = ((ChatVideoViewHolder) holder).mUsernameAndTimestampContainerLayout;
                messageContainerView.setOnClickListener(onOtherUserMessageClickListener);
            }
        }

        // Every row type that gets a listener on attach has it cleared here on detach.
        @Override
        public void onChildViewDetachedFromWindow(View view) {
            RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
            if (holder instanceof ChatAdapter.ChatTextViewHolder && !((ChatAdapter.ChatTextViewHolder) holder).isSender()) {
                View messageContainerView = ((ChatAdapter.ChatTextViewHolder) holder).bubbleLayout;
                messageContainerView.setOnClickListener(null);
            } else if(holder instanceof ChatAudioViewHolder && !((ChatAudioViewHolder) holder).isSender()) {
                View messageContainerView = ((ChatAudioViewHolder) holder).bubbleLayout;
                messageContainerView.setOnClickListener(null);
            } else if (holder instanceof ChatImageViewHolder && !((ChatImageViewHolder) holder).isSender()) {
                View messageContainerView = ((ChatImageViewHolder) holder).mUsernameAndTimestampContainerLayout;
                messageContainerView.setOnClickListener(null);
            } else if (holder instanceof ChatVideoViewHolder && !((ChatVideoViewHolder) holder).isSender()) {
                View messageContainerView = ((ChatVideoViewHolder) holder).mUsernameAndTimestampContainerLayout;
                messageContainerView.setOnClickListener(null);
            }
        }
    };

    /**
     * Reuses the instance stored under the item_click_support tag, so calling this twice on one
     * RecyclerView does not add a second attach listener.
     */
    public static ChatItemClickSupport addTo(RecyclerView view) {
        ChatItemClickSupport support = (ChatItemClickSupport) view.getTag(R.id.item_click_support);
        if (support == null) {
            support = new ChatItemClickSupport(view);
        }
        return support;
    }

    public static ChatItemClickSupport removeFrom(RecyclerView view) {
        // Returns null when nothing was attached; otherwise it returns the detached instance,
        // whose listener fields are still set.
        ChatItemClickSupport support = (ChatItemClickSupport) view.getTag(R.id.item_click_support);
        if (support != null) {
            support.detach(view);
        }
        return support;
    }

    public interface OnItemClickListener {
        void onOtherUserMessageClicked(RecyclerView parent, int position, View v);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClicked(RecyclerView parent, int position, View v);
    }

    private ChatItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // Storing itself in the tag is what lets addTo and removeFrom find this instance later.
        mRecyclerView.setTag(R.id.item_click_support, this);
        // Only rows that attach after this point get a listener; rows already on screen when addTo
        // runs are not visited.
        mRecyclerView.addOnChildAttachStateChangeListener(mAttachListener);
    }

    /**
     * Returns this so setup can be chained after addTo; a null listener makes taps do nothing.
     */
    public ChatItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public ChatItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
        return this;
    }

    private void detach(RecyclerView view) {
        view.removeOnChildAttachStateChangeListener(mAttachListener);
        view.setTag(R.id.item_click_support, null);
    }
}
