/*
 * Shows the lineups header, where the user switches between the home and away teams: two circular
 * team badges, an indicator image under the selected badge and the selected team's name. Taps on
 * either badge go to the presenter together with this holder. The animateSelection methods switch
 * the selection with 300 ms animations, while updateViewForViewModel applies a view model's state
 * instantly through the same helpers with duration 0. The two private helpers give a badge its
 * selected look (full alpha, full size) or its unselected look (0.8 alpha, 0.7 scale).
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
import com.elladex.android.main.event.lineups.EventFootballLineupsPresenter;
import com.elladex.android.main.event.lineups.adapter.viewmodels.EventLineupsBaseViewModel;
import com.elladex.android.main.event.lineups.adapter.viewmodels.subclasses.EventLineupsHeaderViewModel;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class EventFootballLineupsHeaderViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.event_football_lineups_header_view_holder_home_imageview)
    ImageButton mHomeImageButton;

    @InjectView(R.id.event_football_lineups_header_view_holder_away_imageview)
    ImageButton mAwayImageButton;

    @InjectView(R.id.event_football_lineups_header_view_holder_home_selection_imageview)
    ImageView mHomeSelectionImageView;

    @InjectView(R.id.event_football_lineups_header_view_holder_away_selection_imageview)
    ImageView mAwaySelectionImageView;

    @InjectView(R.id.event_football_lineups_header_view_holder_selected_team_name)
    CustomFontTextView mSelectedTeamNameTextView;

    /**
     * Length of the selection animations in milliseconds, the unit that Animation.setDuration
     * takes.
     */
    private long kAnimationDuration = 300;

    /**
     * Badge scale when unselected (0.7) and when selected (1.0).
     */
    private float mSmallScaleSize = 0.7f;
    private float mLargeScaleSize = 1.0f;

    private float mAlphaFull = 1.0f;
    private float mAlphaSemiTransparent = 0.8f;

    /**
     * Receives badge taps; it is supplied at construction and never replaced.
     */
    private EventFootballLineupsPresenter mEventLineupsPresenter;

    /**
     * Starts with home shown as selected and away as unselected, with no animation, before any
     * view model is bound.
     */
    public EventFootballLineupsHeaderViewHolder(View cellView, EventFootballLineupsPresenter eventLineupsPresenter) {
        super(cellView);

        ButterKnife.inject(this, cellView);

        this.mEventLineupsPresenter = eventLineupsPresenter;

        setViewAsSelected(this.mHomeImageButton, 0);
        setViewAsUnselected(this.mAwayImageButton, 0);

        this.mHomeImageButton.setAlpha(this.mAlphaFull);
        this.mAwayImageButton.setAlpha(this.mAlphaSemiTransparent);
    }

    /**
     * Applies a header view model without animation: for Home or Away it sets the label, the
     * indicator visibility and the badge looks, and any other selectionState leaves those as they
     * were. Both badge images are reloaded on every call, whatever the selection.
     */
    public void updateViewForViewModel(EventLineupsHeaderViewModel viewModel) {
        if (viewModel.selectionState == EventLineupsBaseViewModel.EventLineupsViewModelTeam.Home){

            this.mSelectedTeamNameTextView.setText(viewModel.homeTeamName);

            this.mHomeSelectionImageView.setVisibility(View.VISIBLE);
            this.mAwaySelectionImageView.setVisibility(View.INVISIBLE);

            setViewAsSelected(this.mHomeImageButton, 0);
            setViewAsUnselected(this.mAwayImageButton,  0);

        } else if (viewModel.selectionState == EventLineupsBaseViewModel.EventLineupsViewModelTeam.Away){

            this.mSelectedTeamNameTextView.setText(viewModel.awayTeamName);

            this.mHomeSelectionImageView.setVisibility(View.INVISIBLE);
            this.mAwaySelectionImageView.setVisibility(View.VISIBLE);

            setViewAsSelected(this.mAwayImageButton, 0);
            setViewAsUnselected(this.mHomeImageButton,  0);
        }


        // Glide loads the avatar asynchronously, centre-crops it and then circle-crops it, and
        // shows the placeholder drawable until the image arrives.
        Glide.with(this.mHomeImageButton.getContext())
                .load(viewModel.homeTeamAvatarURLString)
                .bitmapTransform(new CenterCrop(this.mHomeImageButton.getContext()), new CropCircleTransformation(this.mHomeImageButton.getContext()))
                .placeholder(R.drawable.fanzone_placeholder)
                .into(this.mHomeImageButton);

        Glide.with(this.mAwayImageButton.getContext())
                .load(viewModel.awayTeamAvatarURLString)
                .bitmapTransform(new CenterCrop(this.mAwayImageButton.getContext()), new CropCircleTransformation(this.mAwayImageButton.getContext()))
                .placeholder(R.drawable.fanzone_placeholder)
                .into(this.mAwayImageButton);
    }

    /**
     * Reached through the injector's click listener; it passes this holder so the presenter can
     * call back into it.
     */
    @OnClick(R.id.event_football_lineups_header_view_holder_home_imageview)
    public void tappedHomeButton(){
        this.mEventLineupsPresenter.tappedHomeImageButton(this);
    }

    @OnClick(R.id.event_football_lineups_header_view_holder_away_imageview)
    public void tappedAwayButton(){
        this.mEventLineupsPresenter.tappedAwayImageButton(this);
    }

    /**
     * The label changes at once, the badges animate over 300 ms, and the indicators swap without
     * animation.
     */
    public void animateSelectionToHomeWithHomeTeamName(String homeTeamName) {
        this.mSelectedTeamNameTextView.setText(homeTeamName);

        setViewAsSelected(this.mHomeImageButton, this.kAnimationDuration);
        setViewAsUnselected(this.mAwayImageButton,  this.kAnimationDuration);

        this.mHomeSelectionImageView.setVisibility(View.VISIBLE);
        this.mAwaySelectionImageView.setVisibility(View.INVISIBLE);
    }

    public void animateSelectionToAwayWithAwayTeamName(String awayTeamName) {
        this.mSelectedTeamNameTextView.setText(awayTeamName);

        setViewAsSelected(this.mAwayImageButton, this.kAnimationDuration);
        setViewAsUnselected(this.mHomeImageButton, this.kAnimationDuration);

        this.mHomeSelectionImageView.setVisibility(View.INVISIBLE);
        this.mAwaySelectionImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Animates a badge to the selected look over duration milliseconds; with 0 the end state shows
     * immediately because fill-after keeps it.
     */
    private void setViewAsSelected(View view, long duration) {
        view.setAlpha(this.mAlphaFull);

        AlphaAnimation fadeAnimation = new AlphaAnimation(view.getAlpha(), this.mAlphaFull);
        fadeAnimation.setDuration(duration);
        fadeAnimation.setFillAfter(true);

        // Scales both axes from 0.7 to 1.0 about the view's centre (the pivot is at half its own
        // size); OvershootInterpolator briefly carries it past 1.0 before it settles.
        Animation scale = new ScaleAnimation(this.mSmallScaleSize, this.mLargeScaleSize, this.mSmallScaleSize, this.mLargeScaleSize, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(duration);
        scale.setFillAfter(true);
        scale.setInterpolator(new OvershootInterpolator());

        // false lets each child keep its own interpolator, so only the scale overshoots;
        // fill-after on the set keeps both end values once the set ends.
        AnimationSet animSet = new AnimationSet(false);
        animSet.setFillEnabled(true);
        animSet.setFillAfter(true);
        animSet.addAnimation(fadeAnimation);
        animSet.addAnimation(scale);
        view.startAnimation(animSet);
    }

    private void setViewAsUnselected(View view, long duration) {
        view.setAlpha(this.mAlphaFull);

        // Alpha was just set to 1.0, so this fade runs from 1.0 to 0.8.
        AlphaAnimation fadeAnimation = new AlphaAnimation(view.getAlpha(), this.mAlphaSemiTransparent);
        fadeAnimation.setDuration(duration);
        fadeAnimation.setFillAfter(true);

        // Shrinks from 1.0 to 0.7 about the centre; the overshoot dips slightly below 0.7 before
        // it settles.
        Animation scale = new ScaleAnimation(this.mLargeScaleSize, this.mSmallScaleSize, this.mLargeScaleSize, this.mSmallScaleSize, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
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
