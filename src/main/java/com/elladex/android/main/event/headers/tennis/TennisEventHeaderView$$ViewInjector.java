/*
 * Binds every view field of TennisEventHeaderView to its view in the inflated header layout, and
 * clears those references again in reset. inject looks each id up in source through the finder,
 * casts the result to the field's declared type and stores it on target. It also attaches
 * debounced click listeners to the first home and first away avatar, and these forward taps to the
 * target's click handlers. reset is the counterpart of inject: every field set in one is nulled in
 * the other, so a binding added to inject also needs a matching line in reset.
 */
package com.elladex.android.main.event.headers.tennis;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

/**
 * Typed on the concrete header view so that inject and reset can write its package-visible fields
 * directly; T may also be a subclass of it.
 */
public class TennisEventHeaderView$$ViewInjector<T extends com.elladex.android.main.event.headers.tennis.TennisEventHeaderView> implements ButterKnife.Injector<T> {
  /**
   * Sets thirty fields and two click listeners on target, in the same order the fields are
   * declared in the view class. The first id that is missing or holds a view of the wrong type
   * stops the method with an exception, so every later field stays unset. source is what the
   * finder searches; the header view passes its inflated layout here.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each pair of lines overwrites it before reading
    // it, so nothing carries over from one binding to the next.
    View view;
    // The quoted description is used only in the error raised when the id is absent from source,
    // so it names the field that could not be bound.
    view = finder.findRequiredView(source, R.id.summary_text_view, "field 'mSummaryTextView'");
    // castView checks the found view against TextView. A layout that places a different widget
    // under this id therefore fails here at bind time rather than later at first use.
    target.mSummaryTextView = (TextView) finder.castView(view, R.id.summary_text_view, "field 'mSummaryTextView'");
    view = finder.findRequiredView(source, R.id.place_and_date_text_view, "field 'mPlaceAndDateTextView'");
    target.mPlaceAndDateTextView = (TextView) finder.castView(view, R.id.place_and_date_text_view, "field 'mPlaceAndDateTextView'");
    view = finder.findRequiredView(source, R.id.competion_text_view, "field 'mCompetionTextView'");
    target.mCompetionTextView = (TextView) finder.castView(view, R.id.competion_text_view, "field 'mCompetionTextView'");
    // The description names both the field and the method because this single view serves as a
    // bound field and as a click target.
    view = finder.findRequiredView(source, R.id.home_player_avatar_image_view1, "field 'mHomePlayerAvatarImageView1' and method 'onHomePlayerAvatarClicked'");
    target.mHomePlayerAvatarImageView1 = (ImageView) finder.castView(view, R.id.home_player_avatar_image_view1, "field 'mHomePlayerAvatarImageView1'");
    // The listener is attached to the found avatar view itself. The anonymous class captures
    // target, so the header view stays reachable for as long as the avatar holds this listener.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener passes to doClick only the clicks its debounce lets through,
        // so a quick double tap normally reaches the handler once.
        @Override public void doClick(
          android.view.View view
        ) {
          // The clicked view argument is ignored because the target's handler takes no parameters.
          target.onHomePlayerAvatarClicked();
        }
      });
    // Same pattern as the home avatar above, routed to the away handler instead.
    view = finder.findRequiredView(source, R.id.away_player_avatar_image_view1, "field 'mAwayPlayerAvatarImageView1' and method 'onAwayPlayerAvatarClicked'");
    target.mAwayPlayerAvatarImageView1 = (ImageView) finder.castView(view, R.id.away_player_avatar_image_view1, "field 'mAwayPlayerAvatarImageView1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onAwayPlayerAvatarClicked();
        }
      });
    // The second avatars, like all the name fields, are bound without a listener, so taps on them
    // trigger nothing here.
    view = finder.findRequiredView(source, R.id.home_player_avatar_image_view2, "field 'mHomePlayerAvatarImageView2'");
    target.mHomePlayerAvatarImageView2 = (ImageView) finder.castView(view, R.id.home_player_avatar_image_view2, "field 'mHomePlayerAvatarImageView2'");
    view = finder.findRequiredView(source, R.id.away_player_avatar_image_view2, "field 'mAwayPlayerAvatarImageView2'");
    target.mAwayPlayerAvatarImageView2 = (ImageView) finder.castView(view, R.id.away_player_avatar_image_view2, "field 'mAwayPlayerAvatarImageView2'");
    // The layout id says local while the field says home. This mapping is fixed here, and the view
    // class only ever sees mHomeSetsScoreTextView.
    view = finder.findRequiredView(source, R.id.local_player_sets_score_text_view, "field 'mHomeSetsScoreTextView'");
    target.mHomeSetsScoreTextView = (TextView) finder.castView(view, R.id.local_player_sets_score_text_view, "field 'mHomeSetsScoreTextView'");
    view = finder.findRequiredView(source, R.id.away_player_sets_score_text_view, "field 'mAwaySetsScoreTextView'");
    target.mAwaySetsScoreTextView = (TextView) finder.castView(view, R.id.away_player_sets_score_text_view, "field 'mAwaySetsScoreTextView'");
    view = finder.findRequiredView(source, R.id.home_player_name_text_view1, "field 'mHomePlayerNameTextView1'");
    target.mHomePlayerNameTextView1 = (TextView) finder.castView(view, R.id.home_player_name_text_view1, "field 'mHomePlayerNameTextView1'");
    view = finder.findRequiredView(source, R.id.away_player_name_text_view1, "field 'mAwayPlayerNameTextView1'");
    target.mAwayPlayerNameTextView1 = (TextView) finder.castView(view, R.id.away_player_name_text_view1, "field 'mAwayPlayerNameTextView1'");
    view = finder.findRequiredView(source, R.id.home_player_name_text_view2, "field 'mHomePlayerNameTextView2'");
    target.mHomePlayerNameTextView2 = (TextView) finder.castView(view, R.id.home_player_name_text_view2, "field 'mHomePlayerNameTextView2'");
    view = finder.findRequiredView(source, R.id.away_player_name_text_view2, "field 'mAwayPlayerNameTextView2'");
    target.mAwayPlayerNameTextView2 = (TextView) finder.castView(view, R.id.away_player_name_text_view2, "field 'mAwayPlayerNameTextView2'");
    // The layout fields that follow are cast to LinearLayout or RelativeLayout exactly, so
    // changing the container type in the layout breaks binding at this point.
    view = finder.findRequiredView(source, R.id.pre_post_players_names_area_layout, "field 'mPrePostPlayerNamesLayout'");
    target.mPrePostPlayerNamesLayout = (LinearLayout) finder.castView(view, R.id.pre_post_players_names_area_layout, "field 'mPrePostPlayerNamesLayout'");
    view = finder.findRequiredView(source, R.id.pre_post_doubles_players_names_area_layout, "field 'mPrePostDoublesPlayerNamesAreaLayout'");
    target.mPrePostDoublesPlayerNamesAreaLayout = (LinearLayout) finder.castView(view, R.id.pre_post_doubles_players_names_area_layout, "field 'mPrePostDoublesPlayerNamesAreaLayout'");
    view = finder.findRequiredView(source, R.id.status_text_view, "field 'mStatusTextView'");
    target.mStatusTextView = (TextView) finder.castView(view, R.id.status_text_view, "field 'mStatusTextView'");
    view = finder.findRequiredView(source, R.id.status_container_layout, "field 'mStatusContainerLayout'");
    target.mStatusContainerLayout = (RelativeLayout) finder.castView(view, R.id.status_container_layout, "field 'mStatusContainerLayout'");
    view = finder.findRequiredView(source, R.id.tennis_header_pre_post_players_section, "field 'mPrePostPlayersSection'");
    target.mPrePostPlayersSection = (LinearLayout) finder.castView(view, R.id.tennis_header_pre_post_players_section, "field 'mPrePostPlayersSection'");
    view = finder.findRequiredView(source, R.id.tennis_header_live_score_overview_section, "field 'mLiveScoreOverviewSectionLayout'");
    target.mLiveScoreOverviewSectionLayout = (RelativeLayout) finder.castView(view, R.id.tennis_header_live_score_overview_section, "field 'mLiveScoreOverviewSectionLayout'");
    view = finder.findRequiredView(source, R.id.live_home_player_avatar_image_view, "field 'mLiveHomePlayerAvatarImageView'");
    target.mLiveHomePlayerAvatarImageView = (ImageView) finder.castView(view, R.id.live_home_player_avatar_image_view, "field 'mLiveHomePlayerAvatarImageView'");
    // Bound to the id ending in 1 although the field name has no number; only one live away avatar
    // field exists.
    view = finder.findRequiredView(source, R.id.live_away_player_avatar_image_view1, "field 'mLiveAwayPlayerAvatarImageView'");
    target.mLiveAwayPlayerAvatarImageView = (ImageView) finder.castView(view, R.id.live_away_player_avatar_image_view1, "field 'mLiveAwayPlayerAvatarImageView'");
    view = finder.findRequiredView(source, R.id.live_home_player_current_set_text_view, "field 'mLiveHomePlayerCurrentSetScoreTextView'");
    target.mLiveHomePlayerCurrentSetScoreTextView = (TextView) finder.castView(view, R.id.live_home_player_current_set_text_view, "field 'mLiveHomePlayerCurrentSetScoreTextView'");
    view = finder.findRequiredView(source, R.id.live_away_player_current_set_text_view, "field 'mLiveAwayPlayerCurrentSetScoreTextView'");
    target.mLiveAwayPlayerCurrentSetScoreTextView = (TextView) finder.castView(view, R.id.live_away_player_current_set_text_view, "field 'mLiveAwayPlayerCurrentSetScoreTextView'");
    view = finder.findRequiredView(source, R.id.live_home_player_global_sets_score_text_view, "field 'mLiveHomePlayerGlobalSetsScoreTextView'");
    target.mLiveHomePlayerGlobalSetsScoreTextView = (TextView) finder.castView(view, R.id.live_home_player_global_sets_score_text_view, "field 'mLiveHomePlayerGlobalSetsScoreTextView'");
    view = finder.findRequiredView(source, R.id.live_away_player_global_sets_score_text_view, "field 'mLiveAwayPlayerGlobalSetsScoreTextView'");
    target.mLiveAwayPlayerGlobalSetsScoreTextView = (TextView) finder.castView(view, R.id.live_away_player_global_sets_score_text_view, "field 'mLiveAwayPlayerGlobalSetsScoreTextView'");
    view = finder.findRequiredView(source, R.id.live_home_player_name_text_view, "field 'mLiveHomePlayerNameTextView'");
    target.mLiveHomePlayerNameTextView = (TextView) finder.castView(view, R.id.live_home_player_name_text_view, "field 'mLiveHomePlayerNameTextView'");
    view = finder.findRequiredView(source, R.id.live_away_player_name_text_view, "field 'mLiveAwayPlayerNameTextView'");
    target.mLiveAwayPlayerNameTextView = (TextView) finder.castView(view, R.id.live_away_player_name_text_view, "field 'mLiveAwayPlayerNameTextView'");
    // There is no castView here because the field's type is plain View, so any widget under this
    // id is accepted.
    view = finder.findRequiredView(source, R.id.live_away_player_service_indicator_view, "field 'mLiveAwayPlayerServiceIndicatorView'");
    target.mLiveAwayPlayerServiceIndicatorView = view;
    view = finder.findRequiredView(source, R.id.live_home_player_service_indicator_view, "field 'mLiveHomePlayerServiceIndicatorView'");
    target.mLiveHomePlayerServiceIndicatorView = view;
    // Last lookup. If every earlier line succeeded, all thirty fields are non-null once this
    // assignment completes.
    view = finder.findRequiredView(source, R.id.tennis_header_live_post_score_detailed_section, "field 'mLivePostDetailedScoreLinearLayout'");
    target.mLivePostDetailedScoreLinearLayout = (LinearLayout) finder.castView(view, R.id.tennis_header_live_post_score_detailed_section, "field 'mLivePostDetailedScoreLinearLayout'");
  }

  /**
   * Nulls exactly the thirty fields inject set, in the same order, so target no longer holds its
   * child views. The click listeners attached in inject stay on the avatar views.
   */
  @Override public void reset(T target) {
    target.mSummaryTextView = null;
    target.mPlaceAndDateTextView = null;
    target.mCompetionTextView = null;
    target.mHomePlayerAvatarImageView1 = null;
    target.mAwayPlayerAvatarImageView1 = null;
    target.mHomePlayerAvatarImageView2 = null;
    target.mAwayPlayerAvatarImageView2 = null;
    target.mHomeSetsScoreTextView = null;
    target.mAwaySetsScoreTextView = null;
    target.mHomePlayerNameTextView1 = null;
    target.mAwayPlayerNameTextView1 = null;
    target.mHomePlayerNameTextView2 = null;
    target.mAwayPlayerNameTextView2 = null;
    target.mPrePostPlayerNamesLayout = null;
    target.mPrePostDoublesPlayerNamesAreaLayout = null;
    target.mStatusTextView = null;
    target.mStatusContainerLayout = null;
    target.mPrePostPlayersSection = null;
    target.mLiveScoreOverviewSectionLayout = null;
    target.mLiveHomePlayerAvatarImageView = null;
    target.mLiveAwayPlayerAvatarImageView = null;
    target.mLiveHomePlayerCurrentSetScoreTextView = null;
    target.mLiveAwayPlayerCurrentSetScoreTextView = null;
    target.mLiveHomePlayerGlobalSetsScoreTextView = null;
    target.mLiveAwayPlayerGlobalSetsScoreTextView = null;
    target.mLiveHomePlayerNameTextView = null;
    target.mLiveAwayPlayerNameTextView = null;
    target.mLiveAwayPlayerServiceIndicatorView = null;
    target.mLiveHomePlayerServiceIndicatorView = null;
    target.mLivePostDetailedScoreLinearLayout = null;
  }
}
