/*
 * Binds each injected field of TennisScoreView to the child view with its id, and clears those
 * fields again. inject looks up every id in the given source through the finder, then casts the
 * result to the field's type. reset sets all seven fields back to null, and the view must not be
 * used after that.
 */
package com.elladex.android.main.shareprediction.scoreviews.tennisform;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.android.R;

public class TennisScoreView$$ViewInjector<T extends com.elladex.android.main.shareprediction.scoreviews.tennisform.TennisScoreView> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails if the id is absent, and its message names the field, so a layout
   * missing any of these seven ids cannot be bound.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_player_avatar_image_view, "field 'mHomePlayerAvatarImageView'");
    target.mHomePlayerAvatarImageView = finder.castView(view, R.id.home_player_avatar_image_view, "field 'mHomePlayerAvatarImageView'");
    // The away avatar field is bound to away_player_avatar_image_view1, and its name differs from
    // the home id; both this call and the field annotation must use the same id.
    view = finder.findRequiredView(source, R.id.away_player_avatar_image_view1, "field 'mAwayPlayerAvatarImageView'");
    target.mAwayPlayerAvatarImageView = finder.castView(view, R.id.away_player_avatar_image_view1, "field 'mAwayPlayerAvatarImageView'");
    view = finder.findRequiredView(source, R.id.home_player_name_text_view, "field 'mHomePlayerNameTextView'");
    target.mHomePlayerNameTextView = finder.castView(view, R.id.home_player_name_text_view, "field 'mHomePlayerNameTextView'");
    view = finder.findRequiredView(source, R.id.away_player_name_text_view, "field 'mAwayPlayerNameTextView'");
    target.mAwayPlayerNameTextView = finder.castView(view, R.id.away_player_name_text_view, "field 'mAwayPlayerNameTextView'");
    view = finder.findRequiredView(source, R.id.home_player_score_linear_layout, "field 'mHomePlayerScoreLinearLayout'");
    target.mHomePlayerScoreLinearLayout = finder.castView(view, R.id.home_player_score_linear_layout, "field 'mHomePlayerScoreLinearLayout'");
    view = finder.findRequiredView(source, R.id.away_player_score_linear_layout, "field 'mAwayPlayerScoreLinearLayout'");
    target.mAwayPlayerScoreLinearLayout = finder.castView(view, R.id.away_player_score_linear_layout, "field 'mAwayPlayerScoreLinearLayout'");
    view = finder.findRequiredView(source, R.id.sport_background_image_view, "field 'mSportBackgroundImageView'");
    target.mSportBackgroundImageView = finder.castView(view, R.id.sport_background_image_view, "field 'mSportBackgroundImageView'");
  }

  /**
   * After this, every setter on the target would dereference a null field.
   */
  @Override public void reset(T target) {
    target.mHomePlayerAvatarImageView = null;
    target.mAwayPlayerAvatarImageView = null;
    target.mHomePlayerNameTextView = null;
    target.mAwayPlayerNameTextView = null;
    target.mHomePlayerScoreLinearLayout = null;
    target.mAwayPlayerScoreLinearLayout = null;
    target.mSportBackgroundImageView = null;
  }
}
