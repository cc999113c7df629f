/*
 * Profile header widget that displays a user's name, images, counters, preference icons and photo
 * strip, and lets the user follow or mute the shown person. Construction inflates the layout,
 * binds it through the generated injector and creates a presenter and an empty photo adapter.
 * setUserProfile then hands the model to the presenter, which pushes content back through the
 * UserProfileHeaderInterface methods here. Clicks go one of two ways: either to the presenter
 * (user image, preference slots, follow, mute) or, when a FlowCallback is set, to the host for
 * navigation. Detaching from the window nulls every bound view field.
 */
package com.elladex.android.main.userprofile;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.meetme.android.horizontallistview.HorizontalListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.components.buttons.CustomFontTextView;
import com.elladex.android.main.userprofile.interactor.UserProfileHeaderInteractor;
import com.elladex.android.main.userprofile.presenter.UserProfileHeaderViewPresenter;
import com.elladex.android.main.userprofile.viewinterface.UserProfileHeaderInterface;
import com.elladex.android.model.events.DeletedPostEvent;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.android.utils.HomeFeedUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.SyncUtils;
import com.elladex.backend.models.responses.PostResponse;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.utils.ServicesUtils;

import java.util.ArrayList;
import java.util.List;

public class UserProfileHeaderView extends LinearLayout implements UserProfileHeaderInterface
{
    /**
     * Optional navigation hooks supplied by the host. Every use is null-checked, so with no
     * callback set, the navigation clicks do nothing.
     */
    private FlowCallback flowCallback;

    /**
     * Created once in init and never replaced. It receives every state-changing click.
     */
    private UserProfileHeaderViewPresenter presenter;

    /**
     * Backs the horizontal photo list. It starts empty and is refilled only through setPhotos or
     * trimmed through removePostFromImageAdapter.
     */
    private UserProfileImageAdapter adapter;

    /**
     * Null until setUserProfile runs. The cover, mute, follow and other-user avatar handlers read
     * it directly, so those clicks need setUserProfile to have been called first.
     */
    private UserProfileModel userProfileModel;

    @InjectView(R.id.profile_cover_image)
    ImageView profileCoverImage;

    @InjectView(R.id.profile_user_image)
    ImageView profileUserImage;

    @InjectView(R.id.userProfileVerified)
    ImageView userProfileVerified;

    @InjectView(R.id.profile_preference_image_1)
    ImageView profilePreferenceImage1;

    @InjectView(R.id.profile_preference_image_2)
    ImageView profilePreferenceImage2;

    @InjectView(R.id.profile_preference_image_3)
    ImageView profilePreferenceImage3;

    @InjectView(R.id.profile_preference_image_4)
    ImageView profilePreferenceImage4;

    @InjectView(R.id.profile_more_taxonomy)
    TextView profileMoreTaxonomy;

    @InjectView(R.id.profile_name)
    CustomFontTextView profileName;

    @InjectView(R.id.profile_username)
    CustomFontTextView profileUsername;

    @InjectView(R.id.profile_bio)
    CustomFontTextView profileBio;

    @InjectView(R.id.profile_followers_count)
    CustomFontTextView profileFollowersCount;

    @InjectView(R.id.profile_following_count)
    CustomFontTextView profileFollowingCount;

    @InjectView(R.id.profile_mute_user_button)
    ImageView profileMuteUserButton;

    @InjectView(R.id.profile_follow_user_button)
    ImageView profileFollowUserButton;

    @InjectView(R.id.layout_follow_mute_profile)
    LinearLayout layoutFollowMuteProfile;

    @InjectView(R.id.profile_predictions_count)
    CustomFontTextView profilePredictionsCount;

    @InjectView(R.id.profile_accuracy_percentage)
    CustomFontTextView profileAccuracyPercentage;

    @InjectView(R.id.profile_points_count)
    CustomFontTextView profilePointsCount;

    @InjectView(R.id.user_profile_image_list)
    HorizontalListView userProfileImageList;

    @InjectView(R.id.user_profile_image_list_progress)
    ProgressBar userProfileImageListProgress;

    @InjectView(R.id.user_profile_image_list_container)
    RelativeLayout userProfileImageListContainer;

    @InjectView(R.id.profile_edit_button)
    TextView profileEditButton;

    @InjectView(R.id.profile_follow_progress)
    ProgressBar followProgress;

    @InjectView(R.id.profile_mute_progress)
    ProgressBar muteProgress;

    @InjectView(R.id.profile_change_image)
    ImageView changeImageButton;

    /**
     * All three constructors end in init, so binding and presenter setup happen whether the view
     * is built in code or inflated from XML.
     */
    public UserProfileHeaderView(Context context)
    {
        super(context);

        init(context);
    }

    public UserProfileHeaderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(context);
    }

    public UserProfileHeaderView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        init(context);
    }

    /**
     * The steps run in a fixed order: inflate, bind, attach, then create the presenter and
     * adapter. The adapter step reads userProfileImageList, which is only non-null once binding
     * has run.
     */
    private void init(Context context)
    {
        // Inflating with a null root means the layout's own layout_ attributes are not applied.
        // addView then gives the child this LinearLayout's default layout params.
        View view = inflate(context, R.layout.user_profile_header, null);

        ButterKnife.inject(this, view);

        addView(view);

        // userProfileModel is still null at this point, so the presenter starts without a user.
        // The real model reaches it later through setUser in setUserProfile.
        this.presenter = new UserProfileHeaderViewPresenter(this, new UserProfileHeaderInteractor(), this.userProfileModel);
        this.adapter = new UserProfileImageAdapter(context, new ArrayList<PostResponse>());
        this.userProfileImageList.setAdapter(this.adapter);
    }

    /**
     * Bindings are dropped on detach but only restored by init, which runs only in the
     * constructors. A view that is re-attached therefore keeps null fields; the photo-list methods
     * below check for that null.
     */
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        ButterKnife.reset(this);
    }

    /**
     * Entry point for showing a user. The sizes are measured here in pixels and handed to the
     * presenter so that it can ask for image URLs at fitting sizes. For example, on a screen 1080
     * px wide, the cover is requested at a width of 1080 and at the height given by the
     * profile_cover_image_height dimension.
     */
    public void setUserProfile(UserProfileModel userResponse)
    {
        int heightCover = getResources().getDimensionPixelSize(R.dimen.profile_cover_image_height);
        int widthCover = DeviceUtils.getScreenWidth(getContext());

        int diameterProfileImage = getResources().getDimensionPixelSize(R.dimen.profile_user_image_diameter);

        int taxonomyDiameter = getResources().getDimensionPixelSize(R.dimen.taxonomyIconSize);

        // The model is stored locally and given to the presenter before initViews, so the
        // presenter lays out the new user and the click handlers here read the same model.
        this.userProfileModel = userResponse;
        this.presenter.setUser(this.userProfileModel);
        this.presenter.initViews(heightCover, widthCover, diameterProfileImage, taxonomyDiameter);
    }

    /**
     * Called back by the presenter with strings that are already formatted; no number formatting
     * happens in this view.
     */
    @Override
    public void initViews(String name,
                          String username,
                          String coverImageUrl,
                          String profileImageUrl,
                          String bio,
                          String userPredictionsCount,
                          String userFollowersCount,
                          String userFollowingCount,
                          String userPointCount,
                          String accuracy)
    {
        this.profileName.setText(name);
        this.profileUsername.setText(username);
        // ImageLoader loads asynchronously and sets the bitmap when it arrives, so this call
        // returns before the cover is visible.
        ImageLoader.getInstance().displayImage(coverImageUrl, this.profileCoverImage);
        this.profileBio.setText(bio);
        this.profilePredictionsCount.setText(userPredictionsCount);
        this.profileFollowersCount.setText(userFollowersCount);
        this.profileFollowingCount.setText(userFollowingCount);
        this.profilePointsCount.setText(userPointCount);
        // The avatar uses the high-quality avatar options, unlike the cover, which uses the loader
        // defaults.
        ImageLoader.getInstance().displayImage(profileImageUrl,
                                               this.profileUserImage,
                                               ImageUtils.getAvatarOptionsHighQuality());
        this.profileAccuracyPercentage.setText(accuracy);
    }

    /**
     * The position is resolved against this view's own adapter, so the clicked post is whatever
     * setPhotos last loaded at that index.
     */
    @OnItemClick(R.id.user_profile_image_list)
    public void onPhotosClick(int position)
    {
        if(this.flowCallback != null)
        {
            this.flowCallback.photosClick(this.adapter.getItem(position));
        }
    }

    /**
     * Asks the model for a cover URL sized to the screen width, passing 0 as the second size
     * argument.
     */
    @OnClick(R.id.profile_cover_image)
    public void onProfileCoverImageClick()
    {
        if(this.flowCallback != null)
        {
            this.flowCallback.launchFullScreenImageActivity(this.userProfileModel.getCoverImageUrl(DeviceUtils.getScreenWidth(getContext()),
                                                                                                   0));
        }
    }

    /**
     * Goes to the presenter instead of flowCallback. The outcomes this view offers for it are
     * onProfileUserImageClickCurrentUser and onProfileUserImageClickNotCurrentUser further down.
     */
    @OnClick(R.id.profile_user_image)
    public void onProfileUserImageClick()
    {
        this.presenter.profileUserImageClick();
    }

    @OnClick(R.id.profile_following_container)
    public void onFollowingContainerClick()
    {
        if(this.flowCallback != null)
        {
            this.flowCallback.onFollowingContainerClick();
        }
    }

    @OnClick(R.id.profile_followers_container)
    public void onFollowersContainerCLick()
    {
        if(this.flowCallback != null)
        {
            this.flowCallback.onFollowersContainerClick();
        }
    }

    @OnClick(R.id.profile_edit_button)
    public void onEditClicked()
    {
        if(this.flowCallback != null)
        {
            this.flowCallback.onEditProfileClick();
        }
    }

    /**
     * The four slots map to zero-based indexes: image 1 → 0 through image 4 → 3. The presenter
     * resolves the index to a taxonomy and comes back through openTaxonomy.
     */
    @OnClick(R.id.profile_preference_image_1)
    public void onTaxonomy1Click()
    {
        this.presenter.onTaxonomyClick(0);
    }

    @OnClick(R.id.profile_preference_image_2)
    public void onTaxonomy2Click()
    {
        this.presenter.onTaxonomyClick(1);
    }

    @OnClick(R.id.profile_preference_image_3)
    public void onTaxonomy3Click()
    {
        this.presenter.onTaxonomyClick(2);
    }

    @OnClick(R.id.profile_preference_image_4)
    public void onTaxonomy4Click()
    {
        this.presenter.onTaxonomyClick(3);
    }

    @OnClick(R.id.profile_more_taxonomy)
    public void onMoreTaxonomiesClicked()
    {
        if(this.flowCallback != null)
        {
            this.flowCallback.onMoreTaxonomiesClick();
        }
    }

    @OnClick(R.id.profile_change_image)
    public void onChangeImageClicked()
    {
        if(this.flowCallback != null)
        {
            this.flowCallback.onChangeImageClicked();
        }
    }

    /**
     * Passes the shown user's id and current mute flag so the presenter can decide the action and
     * update the icon through setUserMute or setUserUnmute.
     */
    @OnClick(R.id.profile_mute_user_button)
    public void onMuteUserClicked()
    {
        this.presenter.muteUser(this.userProfileModel.id, this.userProfileModel.mute);
    }

    /**
     * Same pattern as mute, using the user_following flag; the icon changes through
     * setUserIsFollowed or setUserIsNotFollowed.
     */
    @OnClick(R.id.profile_follow_user_button)
    public void onFollowUserClick()
    {
        this.presenter.followUser(this.userProfileModel.id, this.userProfileModel.user_following);
    }

    @Override
    public UserProfileHeaderViewPresenter getPresenter()
    {
        return this.presenter;
    }

    @Override
    public void showsVerifiedBadge()
    {
        this.userProfileVerified.setVisibility(VISIBLE);

    }

    @Override
    public void hideMuteFollowLayout()
    {
        this.layoutFollowMuteProfile.setVisibility(GONE);
    }

    @Override
    public void showsEditProfile()
    {
        this.profileEditButton.setVisibility(VISIBLE);
    }

    @Override
    public void showMuteFollowLayout()
    {
        this.layoutFollowMuteProfile.setVisibility(VISIBLE);
    }

    @Override
    public void hideEditProfile()
    {
        this.profileEditButton.setVisibility(GONE);
    }

    /**
     * Each set…TaxonomyImage call makes its own slot visible before loading into it, which undoes
     * the GONE state left by resetTaxonomyImages.
     */
    @Override
    public void setFirstTaxonomyImage(String avatarUrl)
    {
        this.profilePreferenceImage1.setVisibility(VISIBLE);
        ImageLoader.getInstance()
                   .displayImage(avatarUrl, this.profilePreferenceImage1, ImageUtils.getFanzoneImageOptions(false,
                                                                                                            false));
    }

    @Override
    public void setSecondTaxonomyImage(String avatarUrl)
    {
        this.profilePreferenceImage2.setVisibility(VISIBLE);
        ImageLoader.getInstance()
                   .displayImage(avatarUrl, this.profilePreferenceImage2, ImageUtils.getFanzoneImageOptions(false,
                                                                                                            false));
    }

    @Override
    public void setThirdTaxonomyImage(String avatarUrl)
    {
        this.profilePreferenceImage3.setVisibility(VISIBLE);
        ImageLoader.getInstance()
                   .displayImage(avatarUrl, this.profilePreferenceImage3, ImageUtils.getFanzoneImageOptions(false,
                                                                                                            false));
    }

    @Override
    public void setFourthTaxonomyImage(String avatarUrl)
    {
        this.profilePreferenceImage4.setVisibility(VISIBLE);
        ImageLoader.getInstance()
                   .displayImage(avatarUrl, this.profilePreferenceImage4, ImageUtils.getFanzoneImageOptions(false,
                                                                                                            false));
    }

    @Override
    public void setMoreTaxonomyText(String moreText)
    {
        this.profileMoreTaxonomy.setVisibility(VISIBLE);
        this.profileMoreTaxonomy.setText(moreText);
    }

    @Override
    public void setUserMute()
    {
        this.profileMuteUserButton.setImageResource(R.drawable.muted_profile_selector);
    }

    @Override
    public void setUserUnmute()
    {
        this.profileMuteUserButton.setImageResource(R.drawable.mute_profile_selector);
    }

    @Override
    public void setUserIsFollowed()
    {
        this.profileFollowUserButton.setImageResource(R.drawable.ic_following_selector);
    }

    @Override
    public void setUserIsNotFollowed()
    {
        this.profileFollowUserButton.setImageResource(R.drawable.ic_follow_selector_for_white_background);
    }

    /**
     * Crouton messages need an Activity, so when the context is some other kind of Context, a long
     * Toast with the same string resource is shown instead.
     */
    @Override
    public void showCroutonErrorMessage(@StringRes int messageId)
    {
        if(getContext() instanceof Activity)
        {
            CroutonUtils.error((Activity) getContext(), messageId);
        }
        else
        {
            Toast.makeText(getContext(), messageId, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showMuteProgress()
    {
        this.muteProgress.setVisibility(VISIBLE);
    }

    /**
     * Syncs the account returned by ServicesUtils.getElladexAccount, not the user held in
     * userProfileModel.
     */
    @Override
    public void syncUserProfile()
    {
        SyncUtils.syncUserProfile(ServicesUtils.getElladexAccount());
    }

    @Override
    public void showCroutonSuccessMessage(@StringRes int messageId)
    {
        if(getContext() instanceof Activity)
        {
            CroutonUtils.success((Activity) getContext(), messageId);
        }
        else
        {
            Toast.makeText(getContext(), messageId, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void dismissMuteProgress()
    {
        this.muteProgress.setVisibility(GONE);
    }

    @Override
    public void hideMuteButton()
    {
        this.profileMuteUserButton.setVisibility(GONE);
    }

    @Override
    public void showMuteButton()
    {
        this.profileMuteUserButton.setVisibility(VISIBLE);
    }

    @Override
    public void hideFollowProgress()
    {
        this.followProgress.setVisibility(GONE);
    }

    @Override
    public void showFollowButton()
    {
        this.profileFollowUserButton.setVisibility(VISIBLE);
    }

    @Override
    public void hideFollowButton()
    {
        this.profileFollowUserButton.setVisibility(GONE);
    }

    @Override
    public void showFollowProgress()
    {
        this.followProgress.setVisibility(VISIBLE);
    }

    /**
     * Only reaches the host when a FlowCallback is set; otherwise the taxonomy chosen by the
     * presenter is dropped.
     */
    @Override
    public void openTaxonomy(TaxonomyBaseResponse taxonomyBaseResponse)
    {
        if(this.flowCallback != null)
        {
            this.flowCallback.onTaxonomyClick(taxonomyBaseResponse);
        }
    }

    @Override
    public void setNumberOfFollowers(String formattedFollowers)
    {
        this.profileFollowersCount.setText(formattedFollowers);
    }

    /**
     * Replaces the strip's contents: clear, then addAll, then one notifyDataSetChanged, so the
     * list redraws once with the new posts.
     */
    @Override
    public void setPhotos(List<PostResponse> responseList)
    {
        this.adapter.clear();
        this.adapter.addAll(responseList);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * These photo-list methods check their field for null, so they do nothing if they are called
     * after detach has nulled the bindings.
     */
    @Override
    public void hidePhotosLayout()
    {
        if(this.userProfileImageListContainer != null)
        {
            this.userProfileImageListContainer.setVisibility(GONE);
        }
    }

    @Override
    public void dismissPhotosProgress()
    {
        if(this.userProfileImageListProgress != null)
        {
            this.userProfileImageListProgress.setVisibility(GONE);
        }
    }

    /**
     * Shows the photo container; the progress bar's own visibility is not changed here.
     */
    @Override
    public void showPhotosProgress()
    {
        if(this.userProfileImageListContainer != null)
        {
            this.userProfileImageListContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * Takes the post named in the event out of this view's adapter through the shared
     * HomeFeedUtils helper.
     */
    @Override
    public void removePostFromImageAdapter(DeletedPostEvent postEvent)
    {
        HomeFeedUtils.removePostFromImageAdapter(this.adapter, postEvent);
    }

    @Override
    public void cancelApiTask()
    {
        this.presenter.cancelApiTask();
    }

    @Override
    public void showChangeImageButton()
    {
        this.changeImageButton.setVisibility(VISIBLE);
    }

    @Override
    public void onProfileUserImageClickCurrentUser()
    {
        if(this.flowCallback != null)
        {
            this.flowCallback.openProfilePhotoDialog();
        }
    }

    /**
     * Asks for the avatar at twice the screen width on both sides. For example, a 1080 px screen
     * requests a 2160 × 2160 image for the full-screen viewer.
     */
    @Override
    public void onProfileUserImageClickNotCurrentUser()
    {
        if(this.flowCallback != null)
        {
            int deviceWidth = DeviceUtils.getScreenWidth(getContext());
            this.flowCallback.launchFullScreenImageActivity(this.userProfileModel.getProfileImageUrl(deviceWidth * 2,
                                                                                                     deviceWidth * 2));
        }
    }

    @Override
    public void analyticFollowedSomeone(String displayName, String userId)
    {
        MixpanelAnalyticsProvider.followedSomeone(displayName, userId);
    }

    @Override
    public void analyticUnfollowedSomeone(String displayName, String userId)
    {
        MixpanelAnalyticsProvider.unfollowedSomeone(displayName, userId);
    }

    @Override
    public void hideBio()
    {
        this.profileBio.setVisibility(GONE);
    }

    @Override
    public void showBio()
    {
        this.profileBio.setVisibility(VISIBLE);
    }

    /**
     * Hides all four preference slots and the "more" label, so after a reset only the slots that
     * are set again become visible.
     */
    @Override
    public void resetTaxonomyImages()
    {
        this.profilePreferenceImage1.setVisibility(GONE);
        this.profilePreferenceImage2.setVisibility(GONE);
        this.profilePreferenceImage3.setVisibility(GONE);
        this.profilePreferenceImage4.setVisibility(GONE);
        this.profileMoreTaxonomy.setVisibility(GONE);
    }

    /**
     * Passing null turns the navigation clicks back into no-ops.
     */
    public void setFlowCallback(FlowCallback flowCallback)
    {
        this.flowCallback = flowCallback;
    }

    /**
     * Navigation hooks that this view cannot carry out itself. Each one is invoked only from a
     * click or presenter callback above and only when a callback is set.
     */
    public interface FlowCallback
    {
        void launchFullScreenImageActivity(String imageUrl);

        void onTaxonomyClick(TaxonomyBaseResponse taxonomyBaseResponse);

        void onMoreTaxonomiesClick();

        void onFollowingContainerClick();

        void onFollowersContainerClick();

        void onChangeImageClicked();

        void onEditProfileClick();

        void photosClick(PostResponse postResponse);

        void openProfilePhotoDialog();
    }
}
