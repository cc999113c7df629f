/*
 * Drives a user profile header by turning a UserProfileModel's fields into display strings and
 * view states and pushing them into a UserProfileHeaderInterface. It also sends mute, follow and
 * photo requests through the interactor. The presenter passes itself as the callback for every
 * interactor request, so each request pairs with a success method and an error method below, and
 * these restore the button or progress state the request started. Mute and follow successes change
 * the held model, update the muted or following manager singleton and post an event on an event
 * bus. initViews reads the held user, and cancelApiTask stops the three kinds of request through
 * the interactor.
 */
package com.elladex.android.main.userprofile.presenter;

import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.main.userprofile.interactor.UserProfileHeaderInteractor;
import com.elladex.android.main.userprofile.viewinterface.UserProfileHeaderInterface;
import com.elladex.android.model.events.FollowingUserEvent;
import com.elladex.android.model.events.MutedUserEvent;
import com.elladex.android.model.models.user.User;
import com.elladex.android.model.singletons.FollowingUsersManager;
import com.elladex.android.model.singletons.MutedUsersManager;
import com.elladex.android.utils.ImageUtils;
import com.elladex.backend.models.responses.FollowUserResponse;
import com.elladex.backend.models.responses.MuteResponse;
import com.elladex.backend.models.responses.PostResponse;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.utils.EventBusProvider;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserProfileHeaderViewPresenter implements UserProfileHeaderInteractor.MuteCallback, UserProfileHeaderInteractor.UnMuteCallback, UserProfileHeaderInteractor.FollowPeopleCallback, UserProfileHeaderInteractor.UnFollowPeopleCallback, UserProfileHeaderInteractor.PhotosCallback
{
	private UserProfileHeaderInterface view;
	private UserProfileHeaderInteractor interactor;

	/**
	 * The profile being shown. It is compared with the UserProfileModel singleton to tell the
	 * signed-in user's own profile from someone else's, and the mute and follow callbacks change
	 * its mute, followers and user_following fields in place.
	 */
	private UserProfileModel user;

	//--------------------------------------------------------------------------------------------
	public UserProfileHeaderViewPresenter(UserProfileHeaderInterface view, UserProfileHeaderInteractor interactor, UserProfileModel userProfileModel)
	{
		this.view = view;
		this.interactor = interactor;
		this.user = userProfileModel;
	}

	//--------------------------------------------------------------------------------------------
	public void setUser(UserProfileModel user)
	{
		// Only swaps the model; nothing on screen changes until initViews runs again with the new
		// user.
		this.user = user;
	}

	//--------------------------------------------------------------------------------------------
	public void initViews(int heightCoverImage, int widthCoverImage, int profileImageDiamenter, int taxonomyDiameter)
	{
		// The progress is shown before the request starts; onLoadPhotosSuccess or
		// onLoadPhotosError later dismisses it or hides the whole photos layout.
		view.showPhotosProgress();

		interactor.loadPhotos(user.id, this);
        String username = "@" + user.username;
        String name = user.display_name;
        String urlCoverImage = user.getCoverImageUrl(widthCoverImage, heightCoverImage);
		String userPredictionsCount;
		// Each missing count falls back to the string "0", so the view always receives a non-null
		// value for the four counters.
		if (user.prediction_count == null)
		{
			userPredictionsCount = "0";
		}
		else
		{
			userPredictionsCount = user.prediction_count;
		}

		String userFollowersCount;
		if (user.followers == null)
		{
			userFollowersCount = "0";
		}
		else
		{
			userFollowersCount = user.getFormattedFollowers();
		}

		String userFollowingCount;
		if (user.following == null)
		{
			userFollowingCount = "0";
		}
		else
		{
			userFollowingCount = user.getFormattedFollowing();
		}

		String userPointCount;
		if (user.prediction_points == null)
		{
			userPointCount = "0";
		}
		else
		{
			userPointCount = user.prediction_points;
		}

		String bio = user.about;
		String profileUserImage = ImageUtils.getImageURLWithDimensionsInPixels(user.profile_image_resize_url, profileImageDiamenter, profileImageDiamenter);
		String accuracy;
		if (user.predictions_win != null)
		{
			// The win value is parsed as a whole number and suffixed, so "57" becomes "57%"; a
			// string that is not an integer, such as "57.5", makes parseInt throw
			// NumberFormatException.
			accuracy = Integer.parseInt(user.predictions_win) + "%";
		}
		else
		{
			accuracy = "0%";
		}

		// A null or empty bio hides the bio area, but the value is still passed to view.initViews
		// at the end.
		if (bio == null || "".equals(bio))
		{
			view.hideBio();
		}
		else
		{
			view.showBio();
		}

		//If the profile user is verified show verification badge
		if ((user != null && user.permissions != null && user.permissions.verified) || (user != null && user.verified_account))
		{
			view.showsVerifiedBadge();
		}

		//If the current user is equal to the loaded user dont show mute/follow buttons
		if (user.id == UserProfileModel.getInstance().id)
		{
			view.hideMuteFollowLayout();
			view.showsEditProfile();
			view.showChangeImageButton();
		}
		else
		{
			view.showMuteFollowLayout();
			view.hideEditProfile();

			// The mute and follow states are set only for another user's profile, because the
			// own-profile branch hides that layout.
			if (user.mute)
			{
				view.setUserMute();
			}
			else
			{
				view.setUserUnmute();
			}

			if (user.user_following)
			{
				view.setUserIsFollowed();
			}
			else
			{
				view.setUserIsNotFollowed();
			}
		}

		// All slots are reset before any is filled, so a list shorter than four sets only its
		// leading slots.
		view.resetTaxonomyImages();
		List<TaxonomyBaseResponse> taxonomies = user.taxonomies;
		if (taxonomies != null && !taxonomies.isEmpty())
		{
			// At most four avatars are shown; the rest become a count, so six taxonomies fill all
			// four slots and set the text "+2".
			if (taxonomies.size() > 4)
			{
				view.setFirstTaxonomyImage(taxonomies.get(0).getAvatarUrl(taxonomyDiameter, taxonomyDiameter));
				view.setSecondTaxonomyImage(taxonomies.get(1).getAvatarUrl(taxonomyDiameter, taxonomyDiameter));
				view.setThirdTaxonomyImage(taxonomies.get(2).getAvatarUrl(taxonomyDiameter, taxonomyDiameter));
				view.setFourthTaxonomyImage(taxonomies.get(3).getAvatarUrl(taxonomyDiameter, taxonomyDiameter));
				view.setMoreTaxonomyText("+" + (taxonomies.size() - 4));
			}
			else if (taxonomies.size() == 4)
			{
				view.setFirstTaxonomyImage(taxonomies.get(0).getAvatarUrl(taxonomyDiameter, taxonomyDiameter));
				view.setSecondTaxonomyImage(taxonomies.get(1).getAvatarUrl(taxonomyDiameter, taxonomyDiameter));
				view.setThirdTaxonomyImage(taxonomies.get(2).getAvatarUrl(taxonomyDiameter, taxonomyDiameter));
				view.setFourthTaxonomyImage(taxonomies.get(3).getAvatarUrl(taxonomyDiameter, taxonomyDiameter));
			}
			else if (taxonomies.size() == 3)
			{
				view.setFirstTaxonomyImage(taxonomies.get(0).getAvatarUrl(taxonomyDiameter, taxonomyDiameter));
				view.setSecondTaxonomyImage(taxonomies.get(1).getAvatarUrl(taxonomyDiameter, taxonomyDiameter));
				view.setThirdTaxonomyImage(taxonomies.get(2).getAvatarUrl(taxonomyDiameter, taxonomyDiameter));

			}
			else if (taxonomies.size() == 2)
			{
				view.setFirstTaxonomyImage(taxonomies.get(0).getAvatarUrl(taxonomyDiameter, taxonomyDiameter));
				view.setSecondTaxonomyImage(taxonomies.get(1).getAvatarUrl(taxonomyDiameter, taxonomyDiameter));
			}
			else if (taxonomies.size() == 1)
			{
				view.setFirstTaxonomyImage(taxonomies.get(0).getAvatarUrl(taxonomyDiameter, taxonomyDiameter));
			}
		}

		// The view receives everything in one call after the badge, buttons and taxonomy slots
		// have already been set above.
		view.initViews(
            name,
            username,
            urlCoverImage,
            profileUserImage,
            bio,
			userPredictionsCount,
			userFollowersCount,
			userFollowingCount,
			userPointCount,
            accuracy
            );
	}

	//--------------------------------------------------------------------------------------------
	public void muteUser(int userId, boolean isMuted)
	{
		// isMuted is the user's current state, so true sends an unmute request and false a mute
		// request. The button stays hidden until one of the four mute callbacks shows it again.
		view.hideMuteButton();
		view.showMuteProgress();

		if (isMuted)
		{
			interactor.unMuteUser(userId, this);
		}
		else
		{
			interactor.muteUser(userId, this);
		}
	}

	//--------------------------------------------------------------------------------------------
	public void followUser(int userId, boolean isFollowing)
	{
		// Same pattern as muteUser: isFollowing true unfollows, false follows, and the follow
		// callbacks restore the button.
		view.hideFollowButton();
		view.showFollowProgress();
		if (isFollowing)
		{
			interactor.unFollowUser(userId, this);
		}
		else
		{
			interactor.followUser(userId, this);
		}
	}

	//Mute and unmute callbacks-------------------------------------------------------------------

	@Override
	public void onMuteSuccess(MuteResponse muteResponse)
	{
		// When the server reports no success, nothing changes except restoring the button, and no
		// message is shown.
		if (muteResponse.success)
		{
			user.mute = true;
			view.syncUserProfile();
			view.setUserMute();

			EventBusProvider.getInstance().post(new MutedUserEvent(user.id, true));

			// The success message appears only when the response reports a muted_count of exactly
			// 1.
			if (muteResponse.muted_count == 1)
			{
				view.showCroutonSuccessMessage(R.string.user_muted_crouton);
			}
			// The manager is keyed by the muted_id from the response, while both events carry the
			// id of the held user.
			MutedUsersManager.getInstance().addUser(new User(String.valueOf(muteResponse.muted_id)));

            EventBus.getDefault().post(new MutedUserEvent(user.id, true));
		}
		view.showMuteButton();
		view.dismissMuteProgress();
	}

	//--------------------------------------------------------------------------------------------
	@Override
	public void onMuteError(VolleyError error)
	{
		view.showMuteButton();
		view.dismissMuteProgress();
		view.showCroutonErrorMessage(R.string.user_mute_error_crouton);
	}

	//--------------------------------------------------------------------------------------------
	@Override
	public void onUnMuteSuccess(MuteResponse muteResponse)
	{
		// Mirrors onMuteSuccess, with the same success check and muted_count rule, and it clears
		// the mute flag instead of setting it.
		if (muteResponse.success)
		{
			user.mute = false;
			view.setUserUnmute();
			view.syncUserProfile();
			EventBusProvider.getInstance().post(new MutedUserEvent(user.id, false));
			if (muteResponse.muted_count == 1)
			{
				view.showCroutonSuccessMessage(R.string.user_unmuted_crouton);
			}
			// The unmuted id leaves the manager, which the mute path added it to.
			MutedUsersManager.getInstance().removeUser(new User(String.valueOf(muteResponse.muted_id)));

            EventBus.getDefault().post(new MutedUserEvent(user.id, false));
		}
		view.showMuteButton();
		view.dismissMuteProgress();
	}

	//--------------------------------------------------------------------------------------------
	@Override
	public void onUnMuteError(VolleyError error)
	{
		view.showMuteButton();
		view.dismissMuteProgress();
		view.showCroutonErrorMessage(R.string.user_unmute_error_crouton);
	}

	//Follow and unfollow callbacks---------------------------------------------------------------

	@Override
	public void onFollowSuccess(FollowUserResponse response)
	{
		// A null response skips every state change, but the follow button is still restored below.
		if (response != null)
		{
			view.analyticFollowedSomeone(response.display_name, String.valueOf(response.id));

			// The follower count is held as a string, so it is parsed, incremented and stored
			// back: "120" becomes "121". onUnFollowSuccess decrements the same way.
			user.followers = String.valueOf(Integer.valueOf(user.followers) + 1);
			view.setNumberOfFollowers(user.getFormattedFollowers());
			user.user_following = true;
			view.setUserIsFollowed();

			FollowingUsersManager.getInstance().addUser(new User(String.valueOf(user.id)));
			// The same event type is posted for both follow and unfollow, and it carries only the
			// user id.
			EventBus.getDefault().post(new FollowingUserEvent(String.valueOf(user.id)));
		}
		view.hideFollowProgress();
		view.showFollowButton();
	}

	//--------------------------------------------------------------------------------------------
	@Override
	public void onFollowError(VolleyError error)
	{
		// Unlike the mute error callbacks, follow failures restore the button without showing a
		// message.
		view.hideFollowProgress();
		view.showFollowButton();
	}

	//--------------------------------------------------------------------------------------------
	@Override
	public void onUnFollowSuccess(FollowUserResponse response)
	{
		if (response != null)
		{
			view.analyticUnfollowedSomeone(response.display_name, String.valueOf(response.id));

			user.followers = String.valueOf(Integer.valueOf(user.followers) - 1);
			view.setNumberOfFollowers(user.getFormattedFollowers());
			user.user_following = false;
			view.setUserIsNotFollowed();

			FollowingUsersManager.getInstance().removeUser(new User(String.valueOf(user.id)));
			EventBus.getDefault().post(new FollowingUserEvent(String.valueOf(user.id)));
		}
		view.hideFollowProgress();
		view.showFollowButton();
	}

	//--------------------------------------------------------------------------------------------
	@Override
	public void onUnFollowError(VolleyError error)
	{
		view.hideFollowProgress();
		view.showFollowButton();
	}

	//--------------------------------------------------------------------------------------------
	public void onTaxonomyClick(int index)
	{
		// index addresses user.taxonomies in the same order that initViews used to fill the slots,
		// so slot 0 opens the first taxonomy.
		if (user.taxonomies != null && !user.taxonomies.isEmpty())
		{
			if (user.taxonomies.get(index) != null)
			{
				view.openTaxonomy(user.taxonomies.get(index));
			}
		}
	}

	//--------------------------------------------------------------------------------------------
	@Override
	public void onLoadPhotosError(VolleyError volleyError)
	{
		view.hidePhotosLayout();
	}

	//--------------------------------------------------------------------------------------------
	@Override
	public void onLoadPhotosSuccess(List<PostResponse> response)
	{
		// An empty or null list is handled like an error: the photos layout is hidden instead of
		// showing an empty grid.
		if (response != null && !response.isEmpty())
		{
			view.dismissPhotosProgress();
			view.setPhotos(response);
		}
		else
		{
			view.hidePhotosLayout();
		}
	}

	//--------------------------------------------------------------------------------------------
	public void cancelApiTask()
	{
		// Stops, through the interactor, the three kinds of request this presenter starts: photos,
		// mute or unmute, and follow or unfollow.
		interactor.stopLoadPhotos();
		interactor.stopMuteUnMuteApiCalls();
		interactor.stopFollowUnfollowApiCalls();
	}

	public void profileUserImageClick()
	{
		// Uses the same own-profile test as initViews, with an added null check on the held user.
		if (user != null && user.id == UserProfileModel.getInstance().id)
		{
			view.onProfileUserImageClickCurrentUser();
		}
		else
		{
			view.onProfileUserImageClickNotCurrentUser();
		}
	}
}
