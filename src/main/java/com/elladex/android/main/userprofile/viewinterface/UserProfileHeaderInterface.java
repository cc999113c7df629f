/*
 * Lists the calls a profile header view must provide for UserProfileHeaderViewPresenter to drive
 * it. The presenter fills the view through initViews and the taxonomy setters, then toggles
 * buttons and progress indicators in show and hide pairs around each request. getPresenter,
 * removePostFromImageAdapter and cancelApiTask are not called by the presenter.
 */
package com.elladex.android.main.userprofile.viewinterface;

import android.support.annotation.StringRes;

import com.elladex.android.main.userprofile.presenter.UserProfileHeaderViewPresenter;
import com.elladex.android.model.events.DeletedPostEvent;
import com.elladex.backend.models.responses.PostResponse;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.List;

public interface UserProfileHeaderInterface
{
	UserProfileHeaderViewPresenter getPresenter();
	/**
	 * All values arrive already formatted: missing counts come as "0" and accuracy ends in "%".
	 */
	void initViews(String name, String username, String urlCoverImage, String profileUserImage, String bio, String userPredictionsCount, String userFollowersCount, String userFollowingCount, String userPointCount, String accuracy);
	//Title methods-----------------------------------------------------------------------------------------
	void showsVerifiedBadge();
	//Bio methods-------------------------------------------------------------------------------------------
	void hideBio();
	void showBio();
	//Mute and Follow buttons methods-----------------------------------------------------------------------
	void hideMuteFollowLayout();
	void showMuteFollowLayout();
	/**
	 * The presenter calls these in pairs, hiding the button while a request runs and showing it
	 * again in every success and error callback.
	 */
	void showMuteButton();
	void hideMuteButton();
	void showFollowButton();
	void hideFollowButton();
	void setUserMute();
	void setUserUnmute();
	void setUserIsFollowed();
	void setUserIsNotFollowed();
	void showMuteProgress();
	void dismissMuteProgress();
	void showFollowProgress();
	void hideFollowProgress();
	/**
	 * Called before any set*TaxonomyImage call, which then fills only as many slots as there are
	 * taxonomies, up to four.
	 */
	void resetTaxonomyImages();
	void setFirstTaxonomyImage(String imageUrl);
	void setSecondTaxonomyImage(String imageUrl);
	void setThirdTaxonomyImage(String imageUrl);
	void setFourthTaxonomyImage(String imageUrl);
	/**
	 * Called only when there are more than four taxonomies, with text such as "+2".
	 */
	void setMoreTaxonomyText(String text);
	void openTaxonomy(TaxonomyBaseResponse taxonomyBaseResponse);
	void showPhotosProgress();
	void dismissPhotosProgress();
	void hidePhotosLayout();
	void setPhotos(List<PostResponse> photos);
	/**
	 * Receives the display_name and id from the follow response, with the id already turned into a
	 * string.
	 */
	void analyticFollowedSomeone(String userProfileModelUserName, String follwedUserId);
	void analyticUnfollowedSomeone(String userProfileModelUserName, String follwedUserId);
	void removePostFromImageAdapter(DeletedPostEvent event);
	void syncUserProfile();
	void showsEditProfile();
	void hideEditProfile();
	void showChangeImageButton();
	void cancelApiTask();
	/**
	 * Takes a string resource id rather than text, so callers pass an R.string constant.
	 */
	void showCroutonErrorMessage(@StringRes int messageId);
	void showCroutonSuccessMessage(@StringRes int messageId);
	/**
	 * Receives the model's formatted follower count after the presenter has adjusted it by one.
	 */
	void setNumberOfFollowers(String followers);
	void onProfileUserImageClickCurrentUser();
	void onProfileUserImageClickNotCurrentUser();
}
