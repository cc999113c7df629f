/*
 * Fills find-friends rows and runs the follow and unfollow requests for them. The instance getView
 * hands drawing to PeopleListAdapter. The static getView binds a row itself, using a ViewHolder
 * cached in the view's tag, and wires its follow button to follow. follow marks the item in
 * progress and sends a follow or unfollow request based on the current state. Every response or
 * error ends in followResult, which clears the flag, stores the new state, updates
 * FollowingUsersManager and posts a FollowingUserEvent.
 */
package com.elladex.android.main.findfriends;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.components.lists.peopleList.PeopleListAdapter;
import com.elladex.android.model.events.FollowingUserEvent;
import com.elladex.android.model.models.user.User;
import com.elladex.android.model.singletons.FollowingUsersManager;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.builders.post.FollowUserRequestBuilder;
import com.elladex.backend.models.responses.FindFriendsContainerResponse;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;
import com.elladex.backend.models.responses.UserFullResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FindFriendsAdapter extends ArrayAdapter<FindFriendsContainerResponse> {

	/**
	 * The same list that is handed to the superclass; getSize reads its size.
	 */
	private final List<FindFriendsContainerResponse> list;

	public FindFriendsAdapter(Context context, List<FindFriendsContainerResponse> list) {
		super(context, R.layout.account_find_friends_contact_row, list);
		this.list = list;
	}

	/**
	 * Caches a row's child views so a recycled row skips findViewById; kept in the row's tag.
	 */
	static class ViewHolder {
		protected ImageView avatar;
		protected ImageView follow;
		protected TextView name;
		protected View verified;
		protected LinearLayout sports;

		protected TextView status;
		protected ProgressBar progress;

		protected TextView followers;
		protected TextView blogPoints;
		protected TextView predictionPoints;
	}

	/**
	 * Binds one item into a new or recycled row and returns that row. convertView must be null or
	 * a row built by this method, because its tag is cast to ViewHolder. isWhiteBackground only
	 * picks the not-following icon.
	 */
	public static View getView(View convertView, final FindFriendsContainerResponse item, final Context context, boolean isWhiteBackground) {
		View view = null;
		final ViewHolder holder;

		if (convertView == null) {
			view = View.inflate(context, R.layout.account_find_friends_contact_row, null);

			// Configure view holder
			holder = new ViewHolder();

			holder.avatar = (ImageView) view.findViewById(R.id.userProfileImage);
			holder.name = (TextView)  view.findViewById(R.id.userProfileName);
			holder.verified = view.findViewById(R.id.userProfileVerified);
			holder.sports = (LinearLayout) view.findViewById(R.id.userProfilePreferences);

			holder.status = (TextView) view.findViewById(R.id.findFriendsStatus);

			holder.followers = (TextView) view.findViewById(R.id.findFriendsFollowers);
			holder.predictionPoints = (TextView) view.findViewById(R.id.findFriendsPredictionPoints);
			holder.blogPoints = (TextView) view.findViewById(R.id.findFriendsBlogPoints);

			holder.follow = (ImageView) view.findViewById(R.id.findFriendsFollowBtn);
			holder.progress = (ProgressBar) view.findViewById(R.id.findFriendsProgress);

			// Adjust profile image size
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			// Fixes the avatar at 40dp each way, for example 80 pixels on a screen with density
			// 2.0.
			holder.avatar.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, metrics);
			holder.avatar.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, metrics);

			// Change text colors of find friends elements
			int textColor = context.getResources().getColor(android.R.color.black);
			holder.name.setTextColor(textColor);
			holder.status.setTextColor(context.getResources().getColor(R.color.profile_dark_grey));

			// Remove elements
			view.findViewById(R.id.userProfileEditFollowing).setVisibility(View.GONE);
			view.findViewById(R.id.userProfileCountsContainer).setVisibility(View.GONE);

			// Store holder in view
			view.setTag(holder);
		} 
		else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		// Set item on holder
		holder.name.setTag(item);

		// Get user
		final UserFullResponse user = item.user;

		// Set display name 
		holder.name.setText(user.display_name);

		// Set verified icon
		boolean verified = false;
		// The user counts as verified if either the permissions object or the account flag says
		// so; null permissions count as not verified.
		if ((user.permissions != null && user.permissions.verified) || user.verified_account) {
			verified = true;
		} 
		holder.verified.setVisibility(verified ? View.VISIBLE : View.GONE);

		// Set preferences
		setPreferenceIcons(holder.sports, user.taxonomies, context);

		// Get profile image url
		int imageSize = context.getResources().getDimensionPixelSize(R.dimen.fanzone_avatar_diameter);
		String profilePicURL = ImageUtils.getImageURLWithDimensionsInPixels(user.profile_image_resize_url, imageSize, imageSize);

		// Load profile image
		ImageLoader.getInstance().displayImage(profilePicURL, holder.avatar, ImageUtils.getAvatarOptionsHighQuality());

		// Set status
		if (user.about != null && !user.about.isEmpty()) {
			holder.status.setText(user.about);
			holder.status.setVisibility(View.VISIBLE);
		} else {
			holder.status.setVisibility(View.GONE);
		}

		// Set followers
		String followers = user.followers != null && !user.followers.isEmpty() ? user.getFormattedFollowers() : "0";
		holder.followers.setText(followers);

		// Set blog points
		String blogPoints = "0";
		holder.blogPoints.setText(blogPoints);

		// Set prediction points
		String predictionPoints = "0";
		holder.predictionPoints.setText(predictionPoints);

		final ViewHolder finalHolder = holder;
		
		// Set view on click to go to user profile
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FindFriendsContainerResponse user = (FindFriendsContainerResponse) finalHolder.name.getTag();
				LaunchActivityUtils.launchUserProfile(context, user.user.username, null);
			}
		});

		// While a request is pending the row shows the spinner in place of the button, so
		// rebinding during a request offers no second tap.
		if (item.getFollowingInProgress()) {
			holder.follow.setVisibility(View.GONE);
			holder.progress.setVisibility(View.VISIBLE);
		} else {
			// The account with username "brandaccount" gets no follow button; its progress bar
			// visibility is left as it was.
			if (!user.username.equals("brandaccount")) {
				holder.follow.setVisibility(View.VISIBLE);
				holder.progress.setVisibility(View.GONE);
	
				// Get icon
				if (isWhiteBackground) {
					holder.follow.setImageResource(user.user_following.booleanValue() ? R.drawable.ic_following_selector : R.drawable.ic_follow_selector_for_white_background);
				}
				else {
					holder.follow.setImageResource(user.user_following.booleanValue() ? R.drawable.ic_following_selector : R.drawable.ic_follow_selector_for_non_white_background);
				}
				
				// Set onclick listener
				holder.follow.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finalHolder.follow.setVisibility(View.GONE);
						finalHolder.progress.setVisibility(View.VISIBLE);
						follow(item, null);
					}
				});
			} else {
				holder.follow.setVisibility(View.GONE);
			}
		}

		return view;
	}

	/**
	 * Shows up to five taxonomy icons and, past five, a circle with the remaining count; for 7
	 * taxonomies it adds 5 icons and a "+2" badge. A null or empty list hides the container. Old
	 * views are removed first so a recycled row does not keep the previous user's icons.
	 */
	private static void setPreferenceIcons(LinearLayout preferences,ArrayList<TaxonomyBaseResponse> taxonomies, Context context) {
		preferences.removeAllViews();
		
		int size = taxonomies != null ? taxonomies.size() : 0;

		if (size > 0) {		
			int iconSize = context.getResources().getDimensionPixelSize(R.dimen.taxonomyIconSize);
			int rightMargin = context.getResources().getDimensionPixelSize(R.dimen.taxonomyIconMargin);
			
			for (int i = 0; i < size && i < 5; i++) {
				ImageView iv = new ImageView(context);
				
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconSize, iconSize);
				lp.rightMargin = rightMargin;
				iv.setLayoutParams(lp);
				
				String url = taxonomies.get(i).getAvatarUrl(iconSize, iconSize);
				ImageLoader.getInstance().displayImage(url, iv, ImageUtils.getAvatarOptionsHighQuality());
				preferences.addView(iv);
			}
			if (size > 5) {
				TextView tv = new TextView(context);
				tv.setBackgroundResource(R.drawable.circle_blue);
				tv.setGravity(Gravity.CENTER);
				tv.setPadding(0, 0, 0, 0);
				tv.setText("+" + (size - 5));
				tv.setTextColor(Color.WHITE);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				tv.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
				preferences.addView(tv);
			}
			preferences.setVisibility(View.VISIBLE);
		} else {
			preferences.setVisibility(View.GONE);
		}
	}

	/**
	 * This flips the current follow state. The in-progress flag is cleared on every response or
	 * error, and the existing state is kept unless the response reports true.
	 */
	public static void follow(final FindFriendsContainerResponse findFriendsContainerResponse, final FindFriendsAdapter adapter) {
		// Set following in progress
		findFriendsContainerResponse.setFollowingInProgress(true);
		// With a null adapter there is no redraw, either here or in followResult.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		// Set following if currently not following and vice versa
		if (!findFriendsContainerResponse.user.user_following) {
			FollowUserRequestBuilder.newBuilder(String.valueOf(findFriendsContainerResponse.user.id), true)
			.setTag("FindFriend")
			.setResponseListener(new Response.Listener<Boolean>() {
				@Override
				public void onResponse(Boolean success) {
					if (success) {
						MixpanelAnalyticsProvider.followedSomeone(findFriendsContainerResponse.user.display_name, String.valueOf(findFriendsContainerResponse.user.id));
						followResult(true, findFriendsContainerResponse, adapter);
					} else {
						followResult(findFriendsContainerResponse.user.user_following, findFriendsContainerResponse, adapter);
					}
				}
			}, Boolean.class)
			.setErrorListener(new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// An error goes to ErrorUtils and then ends like a false response, so the
					// in-progress flag is always cleared.
					ErrorUtils.dispatchVolleyError(error);
					followResult(findFriendsContainerResponse.user.user_following, findFriendsContainerResponse, adapter);
				}
			})
			.setTag("FollowFriend")
			.build()
			.execute();
		} else {
			FollowUserRequestBuilder.newBuilder(String.valueOf(findFriendsContainerResponse.user.id), false)
			.setTag("FindFriend")
			.setResponseListener(new Response.Listener<Boolean>() {
				@Override
				public void onResponse(Boolean success) {
					// In this branch a true response sets the state to false (unfollowed), and a
					// false response keeps the current state.
					if (success) {
						MixpanelAnalyticsProvider.unfollowedSomeone(findFriendsContainerResponse.user.display_name, String.valueOf(findFriendsContainerResponse.user.id));
						followResult(false, findFriendsContainerResponse, adapter);
					} else {
						followResult(findFriendsContainerResponse.user.user_following, findFriendsContainerResponse, adapter);
					}
				}
			}, Boolean.class)	
			.setErrorListener(new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					ErrorUtils.dispatchVolleyError(error);
					followResult(findFriendsContainerResponse.user.user_following, findFriendsContainerResponse, adapter);
				}
			})
			.setTag("unfollowFriends")
			.build()
			.execute();
		}
	}	

	/**
	 * Runs after success, failure and error alike, so FollowingUsersManager gets an add or remove
	 * and a FollowingUserEvent is posted even when the state did not change. Users are keyed by
	 * their id as a string.
	 */
	private static void followResult(boolean isFollowing, FindFriendsContainerResponse findFriendsContainerResponse, FindFriendsAdapter adapter) {
		// Set following in progress to false
		findFriendsContainerResponse.setFollowingInProgress(false);
		findFriendsContainerResponse.user.user_following = isFollowing;
		
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		if (isFollowing) {
			FollowingUsersManager.getInstance().addUser(new User(String.valueOf(findFriendsContainerResponse.user.id)));
		} else {
			FollowingUsersManager.getInstance().removeUser(new User(String.valueOf(findFriendsContainerResponse.user.id)));
		}

		// Post following change event
		EventBus.getDefault().post(new FollowingUserEvent(String.valueOf(findFriendsContainerResponse.user.id)));
	}

	public int getSize() {
		return list.size();
	}

	/**
	 * This adapter's rows are drawn by PeopleListAdapter.getView, not by the static getView in
	 * this class.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return PeopleListAdapter.getView(convertView, parent, getItem(position), getContext(), null, true);
	}

}
