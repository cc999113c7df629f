/*
 * Connects a GenericEventHeaderView to its inflated views through ButterKnife. inject looks up
 * each view by resource id in the given source, casts it to the declared type and stores it in the
 * target's matching field. It also attaches debounced click listeners to the two avatar images,
 * and those listeners call back into the target. reset undoes the field assignments. The target's
 * fields are package-private so they can be assigned from here, and inject must run before any
 * target method that reads them.
 */
package com.elladex.android.main.event.headers.generic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

/**
 * Generic in T so the same bindings apply to GenericEventHeaderView or any subclass of it;
 * ButterKnife.inject(target, source) dispatches to inject here.
 */
public class GenericEventHeaderView$$ViewInjector<T extends GenericEventHeaderView> implements ButterKnife.Injector<T> {
    /**
     * source is whatever ButterKnife.inject was given (the header passes its inflated root), and
     * finder abstracts how ids are resolved in it. Every lookup uses findRequiredView, so a
     * missing id throws instead of leaving a null field, and castView throws if the view is not of
     * the field's type. The quoted strings only name the field or method in those error messages.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The single view found here serves both the field and the click listener below, which is
        // why the description names both mHomeAvatarImageView and homeAvatarClicked.
        view = finder.findRequiredView(source, R.id.home_avatar_image_view, "field 'mHomeAvatarImageView' and method 'homeAvatarClicked'");
        target.mHomeAvatarImageView = finder.castView(view, R.id.home_avatar_image_view, "field 'mHomeAvatarImageView'");
        // The listener is attached to the local view before that variable is reassigned for the
        // next id, so this order matters. DebouncingOnClickListener drops clicks arriving in quick
        // succession after one is handled, so a double tap yields one homeAvatarClicked call; the
        // clicked View argument is ignored.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.homeAvatarClicked();
            }
          });
        // Same pattern for the away avatar, routing clicks to awayAvatarClicked on the target
        // captured through the final parameter.
        view = finder.findRequiredView(source, R.id.away_avatar_image_view, "field 'mAwayAvatarImageView' and method 'awayAvatarClicked'");
        target.mAwayAvatarImageView = finder.castView(view, R.id.away_avatar_image_view, "field 'mAwayAvatarImageView'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.awayAvatarClicked();
            }
          });
        // From here on each lookup only fills a field; none of these views gets a listener.
        view = finder.findRequiredView(source, R.id.home_top_card_indicator_text_view, "field 'mHomeTopCardIndicatorTextView'");
        target.mHomeTopCardIndicatorTextView = finder.castView(view, R.id.home_top_card_indicator_text_view, "field 'mHomeTopCardIndicatorTextView'");
        view = finder.findRequiredView(source, R.id.away_top_card_indicator_text_view, "field 'mAwayTopCardIndicatorTextView'");
        target.mAwayTopCardIndicatorTextView = finder.castView(view, R.id.away_top_card_indicator_text_view, "field 'mAwayTopCardIndicatorTextView'");
        view = finder.findRequiredView(source, R.id.home_bottom_card_indicator_text_view, "field 'mHomeBottomCardIndicatorTextView'");
        target.mHomeBottomCardIndicatorTextView = finder.castView(view, R.id.home_bottom_card_indicator_text_view, "field 'mHomeBottomCardIndicatorTextView'");
        view = finder.findRequiredView(source, R.id.away_bottom_card_indicator_text_view, "field 'mAwayBottomCardIndicatorTextView'");
        target.mAwayBottomCardIndicatorTextView = finder.castView(view, R.id.away_bottom_card_indicator_text_view, "field 'mAwayBottomCardIndicatorTextView'");
        // Resource id and field name differ here (local_team_score versus mHomeScoreTextView); the
        // id decides which view is bound, and the string only labels errors.
        view = finder.findRequiredView(source, R.id.local_team_score_text_view, "field 'mHomeScoreTextView'");
        target.mHomeScoreTextView = finder.castView(view, R.id.local_team_score_text_view, "field 'mHomeScoreTextView'");
        view = finder.findRequiredView(source, R.id.away_team_score_text_view, "field 'mAwayScoreTextView'");
        target.mAwayScoreTextView = finder.castView(view, R.id.away_team_score_text_view, "field 'mAwayScoreTextView'");
        view = finder.findRequiredView(source, R.id.status_text_view, "field 'mStatusTextView'");
        target.mStatusTextView = finder.castView(view, R.id.status_text_view, "field 'mStatusTextView'");
        view = finder.findRequiredView(source, R.id.status_period_text_view, "field 'mStatusPeriodTextView'");
        target.mStatusPeriodTextView = finder.castView(view, R.id.status_period_text_view, "field 'mStatusPeriodTextView'");
        view = finder.findRequiredView(source, R.id.status_container_layout, "field 'mStatusContainerLayout'");
        target.mStatusContainerLayout = finder.castView(view, R.id.status_container_layout, "field 'mStatusContainerLayout'");
        view = finder.findRequiredView(source, R.id.home_team_name_text_view, "field 'mHomeTeamNameTextView'");
        target.mHomeTeamNameTextView = finder.castView(view, R.id.home_team_name_text_view, "field 'mHomeTeamNameTextView'");
        view = finder.findRequiredView(source, R.id.away_team_name_text_view, "field 'mAwayTeamNameTextView'");
        target.mAwayTeamNameTextView = finder.castView(view, R.id.away_team_name_text_view, "field 'mAwayTeamNameTextView'");
        view = finder.findRequiredView(source, R.id.post_poned_text_view, "field 'mPostponedTextView'");
        target.mPostponedTextView = finder.castView(view, R.id.post_poned_text_view, "field 'mPostponedTextView'");
        view = finder.findRequiredView(source, R.id.penalties_text_view, "field 'mPenaltiesTextView'");
        target.mPenaltiesTextView = finder.castView(view, R.id.penalties_text_view, "field 'mPenaltiesTextView'");
        view = finder.findRequiredView(source, R.id.aggregate_text_view, "field 'mAggregateTextView'");
        target.mAggregateTextView = finder.castView(view, R.id.aggregate_text_view, "field 'mAggregateTextView'");
        view = finder.findRequiredView(source, R.id.place_and_date_text_view, "field 'mPlaceAndDateTextView'");
        target.mPlaceAndDateTextView = finder.castView(view, R.id.place_and_date_text_view, "field 'mPlaceAndDateTextView'");
        view = finder.findRequiredView(source, R.id.competion_text_view, "field 'mCompetionTextView'");
        target.mCompetionTextView = finder.castView(view, R.id.competion_text_view, "field 'mCompetionTextView'");
        view = finder.findRequiredView(source, R.id.team_names_area_layout, "field 'mTeamNamesLayout'");
        target.mTeamNamesLayout = finder.castView(view, R.id.team_names_area_layout, "field 'mTeamNamesLayout'");
        view = finder.findRequiredView(source, R.id.goalscorers_area_layout, "field 'mGoalscorersLayout'");
        target.mGoalscorersLayout = finder.castView(view, R.id.goalscorers_area_layout, "field 'mGoalscorersLayout'");
        view = finder.findRequiredView(source, R.id.home_goalscorers_layout, "field 'mHomeGoalscorersLayout'");
        target.mHomeGoalscorersLayout = finder.castView(view, R.id.home_goalscorers_layout, "field 'mHomeGoalscorersLayout'");
        view = finder.findRequiredView(source, R.id.away_goalscorers_layout, "field 'mAwayGoalscorersLayout'");
        target.mAwayGoalscorersLayout = finder.castView(view, R.id.away_goalscorers_layout, "field 'mAwayGoalscorersLayout'");
        view = finder.findRequiredView(source, R.id.red_cards_area_layout, "field 'mRedCardsLayout'");
        target.mRedCardsLayout = finder.castView(view, R.id.red_cards_area_layout, "field 'mRedCardsLayout'");
        view = finder.findRequiredView(source, R.id.home_red_cards_layout, "field 'mHomeRedCardsLayout'");
        target.mHomeRedCardsLayout = finder.castView(view, R.id.home_red_cards_layout, "field 'mHomeRedCardsLayout'");
        view = finder.findRequiredView(source, R.id.away_red_cards_layout, "field 'mAwayRedCardsLayout'");
        target.mAwayRedCardsLayout = finder.castView(view, R.id.away_red_cards_layout, "field 'mAwayRedCardsLayout'");
        view = finder.findRequiredView(source, R.id.summary_text_view, "field 'mSummaryTextView'");
        target.mSummaryTextView = finder.castView(view, R.id.summary_text_view, "field 'mSummaryTextView'");
        // The header later casts this image's drawable to an AnimationDrawable in initViews, so
        // this binding has to be in place before that runs.
        view = finder.findRequiredView(source, R.id.liveIndicatorImageView, "field 'mIndicatorView'");
        target.mIndicatorView = finder.castView(view, R.id.liveIndicatorImageView, "field 'mIndicatorView'");
    }

    /**
     * Clears every field set by inject so the target no longer references the views. The avatar
     * click listeners stay on the views themselves. Target methods that read these fields would
     * throw NullPointerException until inject runs again.
     */
    @Override public void reset(T target) {
        target.mHomeAvatarImageView = null;
        target.mAwayAvatarImageView = null;
        target.mHomeTopCardIndicatorTextView = null;
        target.mAwayTopCardIndicatorTextView = null;
        target.mHomeBottomCardIndicatorTextView = null;
        target.mAwayBottomCardIndicatorTextView = null;
        target.mHomeScoreTextView = null;
        target.mAwayScoreTextView = null;
        target.mStatusTextView = null;
        target.mStatusPeriodTextView = null;
        target.mStatusContainerLayout = null;
        target.mHomeTeamNameTextView = null;
        target.mAwayTeamNameTextView = null;
        target.mPostponedTextView = null;
        target.mPenaltiesTextView = null;
        target.mAggregateTextView = null;
        target.mPlaceAndDateTextView = null;
        target.mCompetionTextView = null;
        target.mTeamNamesLayout = null;
        target.mGoalscorersLayout = null;
        target.mHomeGoalscorersLayout = null;
        target.mAwayGoalscorersLayout = null;
        target.mRedCardsLayout = null;
        target.mHomeRedCardsLayout = null;
        target.mAwayRedCardsLayout = null;
        target.mSummaryTextView = null;
        target.mIndicatorView = null;
    }
}
