/*
 * Draws one row per person and runs that row's follow request. getView builds or reuses a row
 * holder, tags the name view with the item now shown, fills in the texts and avatar, and hands the
 * follow area to bindFollow. bindFollow shows nothing, a spinner or a follow button, depending on
 * the item's state. A tap calls follow, which marks the item in progress, redraws it and sends the
 * request. followResult then stores the final state on the item, redraws the row, and, if the
 * state changed, updates FollowingUsersManager and posts a FollowingUserEvent. The item's
 * user_following and in-progress flag are the state that these steps share.
 */
package com.elladex.android.components.lists.peopleList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.model.events.FollowingUserEvent;
import com.elladex.android.model.models.user.User;
import com.elladex.android.model.singletons.FollowingUsersManager;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.builders.post.FollowUserRequestBuilder;
import com.elladex.backend.models.responses.FindFriendsContainerResponse;
import com.elladex.backend.models.responses.UserFullResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Rows of people: avatar, name, username and a follow toggle. The static getView lets other lists
 * (search, find friends) draw the same row.
 */
public class PeopleListAdapter extends ArrayAdapter<FindFriendsContainerResponse> {

    /**
     * Chooses the icon of a not-followed row; it is passed down to the static methods with each
     * bind.
     */
    private boolean isWhiteBackground;

    /**
     * The views of one row, kept in the row's tag so that a recycled row needs no new lookups.
     */
    static class ViewHolder {
        protected ImageView avatar;
        protected TextView name;
        protected TextView username;
        protected View verified;
        protected ImageView follow;
        protected ProgressBar progress;
    }

    public PeopleListAdapter(Context context, List<FindFriendsContainerResponse> list, boolean isWhiteBackground) {
        super(context, R.layout.comp_list_people_row, list);
        this.isWhiteBackground = isWhiteBackground;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passing this adapter means a finished follow redraws the whole list through
        // notifyDataSetChanged.
        return getView(convertView, parent, getItem(position), getContext(), this, isWhiteBackground);
    }

    /**
     * A recycled convertView must be a row made here, carrying its holder in the tag. With a null
     * adapter only this row is redrawn when a follow completes.
     */
    public static View getView(View convertView, ViewGroup parent, final FindFriendsContainerResponse item, final Context context,
                               final PeopleListAdapter adapter, final boolean isWhiteBackground) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.comp_list_people_row, null);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.compListPeopleRowImage);
            holder.name = (TextView) convertView.findViewById(R.id.compListPeopleRowName);
            holder.username = (TextView) convertView.findViewById(R.id.compListPeopleRowUsername);
            holder.verified = convertView.findViewById(R.id.compListPeopleRowVerified);
            holder.follow = (ImageView) convertView.findViewById(R.id.findFriendsFollowBtn);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.findFriendsProgress);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The name view's tag is the item the row shows now. The click listener reads it at click
        // time, and followResult checks it before redrawing a row that may have been recycled for
        // another person.
        holder.name.setTag(item);

        final UserFullResponse user = item.user;
        holder.name.setText(user.display_name);
        if (user.username != null) {
            holder.username.setVisibility(View.VISIBLE);
            holder.username.setText("@" + user.username);
        } else {
            holder.username.setVisibility(View.GONE);
        }
        // Verified if either permissions.verified or verified_account says so; a null permissions
        // object counts as not verified.
        boolean verified = (user.permissions != null && user.permissions.verified) || user.verified_account;
        holder.verified.setVisibility(verified ? View.VISIBLE : View.GONE);

        // The resize URL is asked for a square image of the avatar diameter, in pixels.
        int imageSize = context.getResources().getDimensionPixelSize(R.dimen.peopleListAvatarDiameter);
        String profilePicURL = ImageUtils.getImageURLWithDimensionsInPixels(user.profile_image_resize_url, imageSize, imageSize);
        ImageLoader.getInstance().displayImage(profilePicURL, holder.avatar, ImageUtils.getAvatarOptionsLowQuality());

        // A new listener is set on each bind, but it reads the tag at click time, so it opens the
        // profile of the row's current item.
        convertView.findViewById(R.id.compListPeopleRowContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindFriendsContainerResponse tagged = (FindFriendsContainerResponse) holder.name.getTag();
                LaunchActivityUtils.launchUserProfile(context, tagged.user.username, null);
            }
        });

        bindFollow(holder, item, adapter, isWhiteBackground);
        return convertView;
    }

    /**
     * The signed-in user gets no follow button on his own row.
     */
    private static void bindFollow(final ViewHolder holder, final FindFriendsContainerResponse item,
                                   final PeopleListAdapter adapter, final boolean isWhiteBackground) {
        if (item.user.id == UserProfileModel.getInstance().id) {
            holder.follow.setVisibility(View.GONE);
            holder.progress.setVisibility(View.GONE);
        } else if (item.getFollowingInProgress()) {
            holder.follow.setVisibility(View.GONE);
            holder.progress.setVisibility(View.VISIBLE);
        } else {
            holder.progress.setVisibility(View.GONE);
            holder.follow.setVisibility(View.VISIBLE);
            // A null user_following counts as not following.
            boolean following = item.user.user_following != null && item.user.user_following;
            holder.follow.setImageResource(following ? R.drawable.ic_following_selector
                    : isWhiteBackground ? R.drawable.ic_follow_selector_for_white_background
                    : R.drawable.ic_follow_selector_for_non_white_background);
            holder.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    follow(holder, item, adapter, isWhiteBackground);
                }
            });
        }
    }

    /**
     * Flips the follow state at the server; on an error the old state is kept.
     */
    private static void follow(final ViewHolder holder, final FindFriendsContainerResponse item,
                               final PeopleListAdapter adapter, final boolean isWhiteBackground) {
        // The wanted state is the opposite of the current one: true gives an unfollow (false),
        // while false or null gives a follow (true).
        final boolean follow = item.user.user_following == null || !item.user.user_following;
        // Marking and redrawing before the request swaps the button for the spinner at once.
        item.setFollowingInProgress(true);
        bindFollow(holder, item, adapter, isWhiteBackground);
        FollowUserRequestBuilder.newBuilder(String.valueOf(item.user.id), follow)
                .setResponseListener(new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        followResult(holder, item, adapter, isWhiteBackground, follow);
                    }
                }, Object.class)
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ErrorUtils.dispatchVolleyError(error);
                        // A failure ends with !follow, the state before the tap; for example, a
                        // failed follow of a user at false stores false again.
                        followResult(holder, item, adapter, isWhiteBackground, !follow);
                    }
                })
                .setTag("PeopleList")
                .build()
                .execute();
    }

    private static void followResult(ViewHolder holder, FindFriendsContainerResponse item, PeopleListAdapter adapter,
                                     boolean isWhiteBackground, boolean isFollowing) {
        // Clearing the flag first makes the redraw below show the button again.
        item.setFollowingInProgress(false);
        // The result counts as a change when the old state was unknown (null) or differs. For
        // example, a failed follow from false to false is no change and posts nothing.
        boolean changed = item.user.user_following == null || item.user.user_following != isFollowing;
        item.user.user_following = isFollowing;
        // Without an adapter, only this holder is redrawn, and only if its tag still points to
        // this item, so a recycled row keeps its new person's state.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else if (holder.name.getTag() == item) {
            bindFollow(holder, item, null, isWhiteBackground);
        }
        // Only a real change updates the shared set of followed users and posts the event with the
        // user's id.
        if (changed) {
            User user = new User(String.valueOf(item.user.id));
            if (isFollowing) {
                FollowingUsersManager.getInstance().addUser(user);
            } else {
                FollowingUsersManager.getInstance().removeUser(user);
            }
            EventBus.getDefault().post(new FollowingUserEvent(String.valueOf(item.user.id)));
        }
    }
}
