/*
 * Connects the inflated profile header layout to a UserProfileHeaderView: inject looks up each
 * required view by id, stores it in the matching field of the target and attaches click listeners
 * that call the target's handler methods. reset drops those field references. inject has to run
 * after the layout exists, because every lookup is required and fails at once if its id is
 * missing. The description strings passed with each lookup only serve to name the field or method
 * in that failure message. The target keeps its fields and handler methods; this class only writes
 * the fields and calls the handlers.
 */
package com.elladex.android.main.userprofile;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meetme.android.horizontallistview.HorizontalListView;
import com.elladex.android.R;
import com.elladex.android.components.buttons.CustomFontTextView;

/**
 * Generic in T so that one binder works for UserProfileHeaderView and any subclass. The fields it
 * writes have no access modifier on the target, so this binder has to live in the same package.
 */
public class UserProfileHeaderView$$ViewInjector<T extends com.elladex.android.main.userprofile.UserProfileHeaderView> implements ButterKnife.Injector<T>
{
  /**
   * source is the inflated layout root, and finder resolves ids beneath it. The local view is
   * reused for each lookup and holds only the latest one, so each listener has to be attached
   * right after its own lookup and before the next.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    // findRequiredView fails with a message built from the description string if the id is not in
    // the layout. castView checks that the view fits the declared field type before it is
    // assigned.
    view = (View) finder.findRequiredView(source, R.id.profile_cover_image, "field 'profileCoverImage' and method 'onProfileCoverImageClick'");
    target.profileCoverImage = finder.castView(view, R.id.profile_cover_image, "field 'profileCoverImage'");
    // ButterKnife's debouncing listener forwards a click to doClick and suppresses rapid repeat
    // clicks until the current one has been handled. A double tap on the cover therefore opens the
    // full-screen image only once.
    view.setOnClickListener(
        new DebouncingOnClickListener()
        {
      @Override public void doClick(
              View p0
      )
      {
        // target is captured as a final parameter, so each listener keeps a reference to the
        // header view that was injected.
        target.onProfileCoverImageClick();
      }
        });
    view = (View) finder.findRequiredView(source, R.id.profile_user_image, "field 'profileUserImage' and method 'onProfileUserImageClick'");
    target.profileUserImage = finder.castView(view, R.id.profile_user_image, "field 'profileUserImage'");
    view.setOnClickListener(
        new DebouncingOnClickListener()
        {
      @Override public void doClick(
              View p0
      )
      {
        target.onProfileUserImageClick();
      }
        });
    // The verified badge is bound as a field only, with no listener; the target shows it through
    // showsVerifiedBadge.
    view = (View) finder.findRequiredView(source, R.id.userProfileVerified, "field 'userProfileVerified'");
    target.userProfileVerified = finder.castView(view, R.id.userProfileVerified, "field 'userProfileVerified'");
    // Each of the four preference images gets its own handler (onTaxonomy1Click to
    // onTaxonomy4Click). The target turns each handler into a zero-based slot index.
    view = (View) finder.findRequiredView(source, R.id.profile_preference_image_1, "field 'profilePreferenceImage1' and method 'onTaxonomy1Click'");
    target.profilePreferenceImage1 = finder.castView(view, R.id.profile_preference_image_1, "field 'profilePreferenceImage1'");
    view.setOnClickListener(
        new DebouncingOnClickListener()
        {
      @Override public void doClick(
              View p0
      )
      {
        target.onTaxonomy1Click();
      }
        });
    view = (View) finder.findRequiredView(source, R.id.profile_preference_image_2, "field 'profilePreferenceImage2' and method 'onTaxonomy2Click'");
    target.profilePreferenceImage2 = finder.castView(view, R.id.profile_preference_image_2, "field 'profilePreferenceImage2'");
    view.setOnClickListener(
        new DebouncingOnClickListener()
        {
      @Override public void doClick(
              View p0
      )
      {
        target.onTaxonomy2Click();
      }
        });
    view = (View) finder.findRequiredView(source, R.id.profile_preference_image_3, "field 'profilePreferenceImage3' and method 'onTaxonomy3Click'");
    target.profilePreferenceImage3 = finder.castView(view, R.id.profile_preference_image_3, "field 'profilePreferenceImage3'");
    view.setOnClickListener(
        new DebouncingOnClickListener()
        {
      @Override public void doClick(
              View p0
      )
      {
        target.onTaxonomy3Click();
      }
        });
    view = (View) finder.findRequiredView(source, R.id.profile_preference_image_4, "field 'profilePreferenceImage4' and method 'onTaxonomy4Click'");
    target.profilePreferenceImage4 = finder.castView(view, R.id.profile_preference_image_4, "field 'profilePreferenceImage4'");
    view.setOnClickListener(
        new DebouncingOnClickListener()
        {
      @Override public void doClick(
              View p0
      )
      {
        target.onTaxonomy4Click();
      }
        });
    // The "more" label gets its own click handler, apart from the four image slots.
    view = (View) finder.findRequiredView(source, R.id.profile_more_taxonomy, "field 'profileMoreTaxonomy' and method 'onMoreTaxonomiesClicked'");
    target.profileMoreTaxonomy = finder.castView(view, R.id.profile_more_taxonomy, "field 'profileMoreTaxonomy'");
    view.setOnClickListener(
        new DebouncingOnClickListener()
        {
      @Override public void doClick(
              View p0
      )
      {
        target.onMoreTaxonomiesClicked();
      }
        });
    view = (View) finder.findRequiredView(source, R.id.profile_name, "field 'profileName'");
    target.profileName = finder.castView(view, R.id.profile_name, "field 'profileName'");
    view = (View) finder.findRequiredView(source, R.id.profile_username, "field 'profileUsername'");
    target.profileUsername = finder.castView(view, R.id.profile_username, "field 'profileUsername'");
    view = (View) finder.findRequiredView(source, R.id.profile_bio, "field 'profileBio'");
    target.profileBio = finder.castView(view, R.id.profile_bio, "field 'profileBio'");
    view = (View) finder.findRequiredView(source, R.id.profile_followers_count, "field 'profileFollowersCount'");
    target.profileFollowersCount = finder.castView(view, R.id.profile_followers_count, "field 'profileFollowersCount'");
    view = (View) finder.findRequiredView(source, R.id.profile_following_count, "field 'profileFollowingCount'");
    target.profileFollowingCount = finder.castView(view, R.id.profile_following_count, "field 'profileFollowingCount'");
    view = (View) finder.findRequiredView(source, R.id.profile_mute_user_button, "field 'profileMuteUserButton' and method 'onMuteUserClicked'");
    target.profileMuteUserButton = finder.castView(view, R.id.profile_mute_user_button, "field 'profileMuteUserButton'");
    view.setOnClickListener(
        new DebouncingOnClickListener()
        {
      @Override public void doClick(
              View p0
      )
      {
        target.onMuteUserClicked();
      }
        });
    view = (View) finder.findRequiredView(source, R.id.profile_follow_user_button, "field 'profileFollowUserButton' and method 'onFollowUserClick'");
    target.profileFollowUserButton = finder.castView(view, R.id.profile_follow_user_button, "field 'profileFollowUserButton'");
    view.setOnClickListener(
        new DebouncingOnClickListener()
        {
      @Override public void doClick(
              View p0
      )
      {
        target.onFollowUserClick();
      }
        });
    view = (View) finder.findRequiredView(source, R.id.layout_follow_mute_profile, "field 'layoutFollowMuteProfile'");
    target.layoutFollowMuteProfile = finder.castView(view, R.id.layout_follow_mute_profile, "field 'layoutFollowMuteProfile'");
    view = (View) finder.findRequiredView(source, R.id.profile_predictions_count, "field 'profilePredictionsCount'");
    target.profilePredictionsCount = finder.castView(view, R.id.profile_predictions_count, "field 'profilePredictionsCount'");
    view = (View) finder.findRequiredView(source, R.id.profile_accuracy_percentage, "field 'profileAccuracyPercentage'");
    target.profileAccuracyPercentage = finder.castView(view, R.id.profile_accuracy_percentage, "field 'profileAccuracyPercentage'");
    view = (View) finder.findRequiredView(source, R.id.profile_points_count, "field 'profilePointsCount'");
    target.profilePointsCount = finder.castView(view, R.id.profile_points_count, "field 'profilePointsCount'");
    // The photo strip is an AdapterView, so it receives an item-click listener instead of a
    // debounced click listener. These item clicks are not debounced.
    view = (View) finder.findRequiredView(source, R.id.user_profile_image_list, "field 'userProfileImageList' and method 'onPhotosClick'");
    target.userProfileImageList = finder.castView(view, R.id.user_profile_image_list, "field 'userProfileImageList'");
    ((AdapterView<?>) view).setOnItemClickListener(
        new AdapterView.OnItemClickListener()
        {
      // Only the position p2 is passed on. The parent, the clicked child and the row id are
      // dropped, so the target has to look up the clicked item in its own adapter.
      @Override public void onItemClick(
              AdapterView<?> p0, View p1, int p2, long p3
      )
      {
        target.onPhotosClick(p2);
      }
        });
    view = (View) finder.findRequiredView(source, R.id.user_profile_image_list_progress, "field 'userProfileImageListProgress'");
    target.userProfileImageListProgress = finder.castView(view, R.id.user_profile_image_list_progress, "field 'userProfileImageListProgress'");
    view = (View) finder.findRequiredView(source, R.id.user_profile_image_list_container, "field 'userProfileImageListContainer'");
    target.userProfileImageListContainer = finder.castView(view, R.id.user_profile_image_list_container, "field 'userProfileImageListContainer'");
    view = (View) finder.findRequiredView(source, R.id.profile_edit_button, "field 'profileEditButton' and method 'onEditClicked'");
    target.profileEditButton = finder.castView(view, R.id.profile_edit_button, "field 'profileEditButton'");
    view.setOnClickListener(
        new DebouncingOnClickListener()
        {
      @Override public void doClick(
              View p0
      )
      {
        target.onEditClicked();
      }
        });
    view = (View) finder.findRequiredView(source, R.id.profile_follow_progress, "field 'followProgress'");
    target.followProgress = finder.castView(view, R.id.profile_follow_progress, "field 'followProgress'");
    view = (View) finder.findRequiredView(source, R.id.profile_mute_progress, "field 'muteProgress'");
    target.muteProgress = finder.castView(view, R.id.profile_mute_progress, "field 'muteProgress'");
    view = (View) finder.findRequiredView(source, R.id.profile_change_image, "field 'changeImageButton' and method 'onChangeImageClicked'");
    target.changeImageButton = finder.castView(view, R.id.profile_change_image, "field 'changeImageButton'");
    view.setOnClickListener(
        new DebouncingOnClickListener()
        {
      @Override public void doClick(
              View p0
      )
      {
        target.onChangeImageClicked();
      }
        });
    // The following and followers containers are never stored in fields; only a listener is
    // attached. That is why they do not appear in reset.
    view = (View) finder.findRequiredView(source, R.id.profile_following_container, "method 'onFollowingContainerClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener()
        {
      @Override public void doClick(
              View p0
      )
      {
        target.onFollowingContainerClick();
      }
        });
    view = (View) finder.findRequiredView(source, R.id.profile_followers_container, "method 'onFollowersContainerCLick'");
    view.setOnClickListener(
        new DebouncingOnClickListener()
        {
      @Override public void doClick(
              View p0
      )
      {
        // The handler name keeps its capital L ("CLick") because it has to match the target's
        // method exactly.
        target.onFollowersContainerCLick();
      }
        });
  }

  /**
   * Sets to null the same 26 fields that inject assigned. Listeners stay attached to the views;
   * only the target's references are dropped. After this call, any target method that reads these
   * fields without a null check will fail.
   */
  @Override public void reset(T target)
  {
    target.profileCoverImage = null;
    target.profileUserImage = null;
    target.userProfileVerified = null;
    target.profilePreferenceImage1 = null;
    target.profilePreferenceImage2 = null;
    target.profilePreferenceImage3 = null;
    target.profilePreferenceImage4 = null;
    target.profileMoreTaxonomy = null;
    target.profileName = null;
    target.profileUsername = null;
    target.profileBio = null;
    target.profileFollowersCount = null;
    target.profileFollowingCount = null;
    target.profileMuteUserButton = null;
    target.profileFollowUserButton = null;
    target.layoutFollowMuteProfile = null;
    target.profilePredictionsCount = null;
    target.profileAccuracyPercentage = null;
    target.profilePointsCount = null;
    target.userProfileImageList = null;
    target.userProfileImageListProgress = null;
    target.userProfileImageListContainer = null;
    target.profileEditButton = null;
    target.followProgress = null;
    target.muteProgress = null;
    target.changeImageButton = null;
  }
}
