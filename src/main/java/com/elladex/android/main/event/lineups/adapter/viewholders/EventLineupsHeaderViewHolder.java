/*
 * Shows a two-team switcher at the head of a lineups list: two circular team avatars, a marker
 * under the chosen side and the chosen team's name. The constructor binds the views and starts on
 * Home. updateViewForViewModel sets the shown side instantly and loads both avatars, and avatar
 * taps go to the presenter. The animate methods switch sides over 300 ms. Both paths use
 * setViewAsSelected and setViewAsUnselected, which grow and brighten one avatar and shrink and dim
 * the other.
 */
package com.elladex.android.main.event.lineups.adapter.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.elladex.android.R;
import com.elladex.android.components.buttons.CustomFontTextView;
import com.elladex.android.main.event.lineups.EventLineupsPresenter;
import com.elladex.android.main.event.lineups.adapter.viewmodels.EventLineupsBaseViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventLineupsHeaderViewModel;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class EventLineupsHeaderViewHolder extends RecyclerView.ViewHolder {
  @InjectView(R.id.event_football_lineups_header_view_holder_home_imageview) ImageButton mHomeImageButton;
  @InjectView(R.id.event_football_lineups_header_view_holder_away_imageview) ImageButton mAwayImageButton;
  @InjectView(R.id.event_football_lineups_header_view_holder_home_selection_imageview) ImageView mHomeSelectionImageView;
  @InjectView(R.id.event_football_lineups_header_view_holder_away_selection_imageview) ImageView mAwaySelectionImageView;
  @InjectView(R.id.event_football_lineups_header_view_holder_selected_team_name) CustomFontTextView mSelectedTeamNameTextView;

  /**
   * Rebinding passes 0 instead of this, so recycled rows show their state without motion.
   */
  private long kAnimationDuration = 300; //ms
  /**
   * An unselected avatar ends at 70 percent of its size and 80 percent opacity, and the selected
   * one at full size and opacity.
   */
  private float mSmallScaleSize = 0.7f;
  private float mLargeScaleSize = 1f;
  private float mAlphaFull = 1f;
  private float mAlphaSemiTransparent = 0.8f;

  private EventLineupsPresenter mEventLineupsPresenter;

  public EventLineupsHeaderViewHolder(View itemView, EventLineupsPresenter eventLineupsPresenter) {
    super(itemView);
    // Injection must come before the calls below, which read the bound button fields.
    ButterKnife.inject(this, itemView);
    mEventLineupsPresenter = eventLineupsPresenter;
    // A zero duration makes each animation land on its end state at once, so the header starts
    // with Home large and opaque and Away small and dimmed.
    setViewAsSelected(mHomeImageButton, 0);
    setViewAsUnselected(mAwayImageButton, 0);
    mHomeImageButton.setAlpha(mAlphaFull);
    mAwayImageButton.setAlpha(mAlphaSemiTransparent);

  }

  public void updateViewForViewModel(EventLineupsHeaderViewModel viewModel) {
    // Any selectionState other than Home or Away leaves the name, markers and sizes as they were,
    // but both avatars below still load.
    if (viewModel.selectionState == EventLineupsBaseViewModel.EventLineupsViewModelTeam.Home) {
      mSelectedTeamNameTextView.setText(viewModel.homeTeamName);
      mHomeSelectionImageView.setVisibility(View.VISIBLE);
      mAwaySelectionImageView.setVisibility(View.INVISIBLE);
      setViewAsSelected(mHomeImageButton, 0);
      setViewAsUnselected(mAwayImageButton, 0);
    } else if (viewModel.selectionState == EventLineupsBaseViewModel.EventLineupsViewModelTeam.Away) {
      mSelectedTeamNameTextView.setText(viewModel.awayTeamName);
      mHomeSelectionImageView.setVisibility(View.INVISIBLE);
      mAwaySelectionImageView.setVisibility(View.VISIBLE);
      setViewAsSelected(mAwayImageButton, 0);
      setViewAsUnselected(mHomeImageButton, 0);
    }
    // CenterCrop runs before CropCircleTransformation, so each avatar is first cropped to fill the
    // button and then cut to a circle. The placeholder shows until the image arrives.
    Glide
      .with(mHomeImageButton.getContext())
      .load(viewModel.homeTeamAvatarURLString)
      .bitmapTransform(new CenterCrop(mHomeImageButton.getContext()), new CropCircleTransformation(mHomeImageButton.getContext()))
      .placeholder(R.drawable.fanzone_placeholder)
      .into(mHomeImageButton);
    Glide
      .with(mAwayImageButton.getContext())
      .load(viewModel.awayTeamAvatarURLString)
      .bitmapTransform(new CenterCrop(mAwayImageButton.getContext()), new CropCircleTransformation(mAwayImageButton.getContext()))
      .placeholder(R.drawable.fanzone_placeholder)
      .into(mAwayImageButton);
  }

  @OnClick(R.id.event_football_lineups_header_view_holder_home_imageview)
  public void tappedHomeButton() {
    // Passes this holder so the presenter gets the header whose avatar was tapped; the response is
    // decided there.
    mEventLineupsPresenter.tappedHomeImageButton(this);
  }

  @OnClick(R.id.event_football_lineups_header_view_holder_away_imageview)
  public void tappedAwayButton() {
    mEventLineupsPresenter.tappedAwayImageButton(this);
  }

  /**
   * Reaches the same end state as a Home rebind, but animated over kAnimationDuration. The markers
   * swap at once rather than fading, and the avatars are not reloaded.
   */
  public void animateSelectionToHomeWithHomeTeamName(String homeTeamName) {
    mSelectedTeamNameTextView.setText(homeTeamName);
    setViewAsSelected(mHomeImageButton, kAnimationDuration);
    setViewAsUnselected(mAwayImageButton, kAnimationDuration);
    mHomeSelectionImageView.setVisibility(View.VISIBLE);
    mAwaySelectionImageView.setVisibility(View.INVISIBLE);
  }

  public void animateSelectionToAwayWithAwayTeamName(String awayTeamName) {
    mSelectedTeamNameTextView.setText(awayTeamName);
    setViewAsSelected(mAwayImageButton, kAnimationDuration);
    setViewAsUnselected(mHomeImageButton, kAnimationDuration);
    mHomeSelectionImageView.setVisibility(View.INVISIBLE);
    mAwaySelectionImageView.setVisibility(View.VISIBLE);
  }

  private void setViewAsSelected(View view, long duration) {
    // Setting alpha to full first makes getAlpha return 1, so the fade always starts from 1. For a
    // selected view it runs from 1 to 1, and only the scale changes.
    view.setAlpha(mAlphaFull);
    AlphaAnimation fadeAnimation = new AlphaAnimation(view.getAlpha(), mAlphaFull);
    fadeAnimation.setDuration(duration);
    fadeAnimation.setFillAfter(true);
    // Scales from 0.7 to 1 about the view's centre, with pivots at half its width and height. The
    // overshoot interpolator briefly passes 1 before settling.
    Animation scale = new ScaleAnimation(mSmallScaleSize, mLargeScaleSize, mSmallScaleSize, mLargeScaleSize,
      Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
    scale.setDuration(duration);
    scale.setFillAfter(true);
    scale.setInterpolator(new OvershootInterpolator());

    // False keeps each child's own interpolator, so only the scale overshoots. Fill-after holds
    // the final size and opacity; without it the view would snap back to full size when the
    // animation ends.
    AnimationSet animSet = new AnimationSet(false);
    animSet.setFillEnabled(true);
    animSet.setFillAfter(true);
    animSet.addAnimation(fadeAnimation);
    animSet.addAnimation(scale);

    view.startAnimation(animSet);
  }

  private void setViewAsUnselected(View view, long duration) {
    view.setAlpha(mAlphaFull);
    // Fades from 1 to 0.8 while the scale shrinks from 1 to 0.7, overshooting slightly below 0.7
    // before settling.
    AlphaAnimation fadeAnimation = new AlphaAnimation(view.getAlpha(), mAlphaSemiTransparent);
    fadeAnimation.setDuration(duration);
    fadeAnimation.setFillAfter(true);
    Animation scale = new ScaleAnimation(mLargeScaleSize, mSmallScaleSize, mLargeScaleSize, mSmallScaleSize,
      Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
    scale.setDuration(duration);
    scale.setFillAfter(true);
    scale.setInterpolator(new OvershootInterpolator());

    AnimationSet animSet = new AnimationSet(false);
    animSet.setFillEnabled(true);
    animSet.setFillAfter(true);
    animSet.addAnimation(fadeAnimation);
    animSet.addAnimation(scale);

    view.startAnimation(animSet);
  }

}
