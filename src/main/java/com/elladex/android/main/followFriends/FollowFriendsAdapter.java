/*
 * Renders three kinds of rows, chosen per entry: placeholders for isContainer entries, the
 * select-all toggle row and real friends. Taps flip flags stored on the UserResponse objects
 * themselves and report through FollowFriendsAdapterInterface; the select-all label shows the
 * listener's count. Because the state lives in the list items, rebinding a recycled row redraws
 * the correct icon.
 */
package com.elladex.android.main.followFriends;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.utils.ImageUtils;
import com.elladex.backend.models.responses.UserResponse;

import java.util.List;

public class FollowFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int EMPTY_USER = 0;
    private static final int SELECT_ALL_USER = 1;
    private static final int REAL_USER = 2;

    FollowFriendsAdapterInterface listener;

    /**
     * Held by reference as passed in, so later changes to that list show up on the next bind.
     */
    List<UserResponse> userList;

    public FollowFriendsAdapter(List<UserResponse> userList, FollowFriendsAdapterInterface listener) {
        this.userList = userList;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case EMPTY_USER:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.facebook_empty_friend_item, parent, false);
                viewHolder = new EmptyFriendViewHolder(view);
                break;
            case REAL_USER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.real_friend_item, parent, false);
                viewHolder = new RealFriendViewHolder(view);
                break;
            case SELECT_ALL_USER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.friends_select_all_item, parent, false);
                viewHolder = new SelectAllViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Captured as final so the click listeners below act on the entry bound at this position.
        final UserResponse user = userList.get(position);
        if (holder instanceof EmptyFriendViewHolder) {
            // Nothing to bind
        } else if (holder instanceof SelectAllViewHolder) {
            // The label and icon follow the stored flag, so a rebind keeps the toggle state.
            if (!user.allFriendsIsSelected) {
                ((SelectAllViewHolder) holder).iconImageView.setImageResource(R.drawable.select_all_friends);
                ((SelectAllViewHolder) holder).actionTextView.setText("Select all " + '(' + listener.getCount() + ')');
            } else {
                ((SelectAllViewHolder) holder).iconImageView.setImageResource(R.drawable.unselect_all_friends);
                ((SelectAllViewHolder) holder).actionTextView.setText("Unselect all " + '(' + listener.getCount() + ')');
            }
            // The listener is replaced on every bind, so a recycled holder always acts on its
            // current entry.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectAllButtonTapped(holder, user);
                }
            });
        } else if (holder instanceof RealFriendViewHolder) {
            ((RealFriendViewHolder) holder).nameTextView.setText(user.display_name);
            // The image is requested at the size given by the suggest-friend dimension resources.
            ImageLoader.getInstance().displayImage(userList.get(position).getProfileImageUrl(holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.facebook_suggest_friend_width), holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.facebook_suggest_friend_height)), ((RealFriendViewHolder) holder).photoImageView, ImageUtils.getAvatarOptionsFacebookSuggest());
            if (user.isSelected) {
                ((RealFriendViewHolder) holder).followImageView.setImageResource(R.drawable.friend_added_check_press);
            } else {
                ((RealFriendViewHolder) holder).followImageView.setImageResource(R.drawable.friend_unchecked_static);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Updates the icon directly without notifying the adapter, then stores the new
                    // state on the entry and reports it; the false flag marks a single-row tap.
                    if (!user.isSelected) {
                        ((RealFriendViewHolder) holder).followImageView.setImageResource(R.drawable.friend_added_check_press);
                        user.isSelected = true;
                        listener.friendWasSelected(user.id, false);
                    } else {
                        ((RealFriendViewHolder) holder).followImageView.setImageResource(R.drawable.friend_unchecked_static);
                        user.isSelected = false;
                        listener.friendWasRemoved(user.id, false);
                    }
                }
            });
        }
    }

    /**
     * Flips the stored flag and redraws the label before calling the listener, so the row already
     * shows the new state while the listener works.
     */
    public void selectAllButtonTapped(RecyclerView.ViewHolder holder, UserResponse user) {
        if (user.allFriendsIsSelected) {
            user.allFriendsIsSelected = false;
            ((SelectAllViewHolder) holder).iconImageView.setImageResource(R.drawable.select_all_friends);
            ((SelectAllViewHolder) holder).actionTextView.setText("Select all " + '(' + listener.getCount() + ')');
            listener.unSelectAllButtonClicked();
        } else {
            user.allFriendsIsSelected = true;
            ((SelectAllViewHolder) holder).iconImageView.setImageResource(R.drawable.unselect_all_friends);
            ((SelectAllViewHolder) holder).actionTextView.setText("Unselect all " + '(' + listener.getCount() + ')');
            listener.selectAllButtonClicked();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // isContainer is checked first, so a placeholder row wins even if its select-all flag is
        // also set.
        return userList.get(position).isContainer ? EMPTY_USER : userList.get(position).isSelectAllButtonType ? SELECT_ALL_USER : REAL_USER;
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    public static class SelectAllViewHolder extends RecyclerView.ViewHolder {

        ImageView iconImageView;
        TextView actionTextView;

        public SelectAllViewHolder(View itemView) {
            super(itemView);
            this.iconImageView = (ImageView) itemView.findViewById(R.id.iconImageView);
            this.actionTextView = (TextView) itemView.findViewById(R.id.actionTextView);
        }
    }

    public static class RealFriendViewHolder extends RecyclerView.ViewHolder {

        ImageView photoImageView;
        ImageView followImageView;
        TextView nameTextView;

        public RealFriendViewHolder(View itemView) {
            super(itemView);
            this.photoImageView = (ImageView) itemView.findViewById(R.id.photoImageView);
            this.followImageView = (ImageView) itemView.findViewById(R.id.followImageView);
            this.nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
        }
    }

    public static class EmptyFriendViewHolder extends RecyclerView.ViewHolder {

        ImageView photoImageView;

        public EmptyFriendViewHolder(View itemView) {
            super(itemView);
            this.photoImageView = (ImageView) itemView.findViewById(R.id.photoImageView);
        }
    }
}
