/*
 * Binds the seven views of the simple form score layout into SimpleFormScoreView's fields: two
 * avatar images, two name texts, two score texts and the background image. inject looks up each id
 * in the source, casts it to the field type and stores it. reset sets each of those fields back to
 * null.
 */
package com.elladex.android.main.shareprediction.scoreviews.simpleform;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.android.R;

public class SimpleFormScoreView$$ViewInjector<T extends com.elladex.android.main.shareprediction.scoreviews.simpleform.SimpleFormScoreView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the quoted field name in its message, when the layout lacks the
    // id, so the layout and these ids must change together.
    view = finder.findRequiredView(source, R.id.home_team_avatar_image_view, "field 'mHomeTeamAvatarImageView'");
    target.mHomeTeamAvatarImageView = finder.castView(view, R.id.home_team_avatar_image_view, "field 'mHomeTeamAvatarImageView'");
    view = finder.findRequiredView(source, R.id.away_team_avatar_image_view, "field 'mAwayTeamAvatarImageView'");
    target.mAwayTeamAvatarImageView = finder.castView(view, R.id.away_team_avatar_image_view, "field 'mAwayTeamAvatarImageView'");
    view = finder.findRequiredView(source, R.id.home_team_name_text_view, "field 'mHomeTeamNameTextView'");
    target.mHomeTeamNameTextView = finder.castView(view, R.id.home_team_name_text_view, "field 'mHomeTeamNameTextView'");
    view = finder.findRequiredView(source, R.id.away_team_name_text_view, "field 'mAwayTeamNameTextView'");
    target.mAwayTeamNameTextView = finder.castView(view, R.id.away_team_name_text_view, "field 'mAwayTeamNameTextView'");
    view = finder.findRequiredView(source, R.id.home_team_score_text_view, "field 'mHomeTeamScoreTextView'");
    target.mHomeTeamScoreTextView = finder.castView(view, R.id.home_team_score_text_view, "field 'mHomeTeamScoreTextView'");
    view = finder.findRequiredView(source, R.id.away_team_score_text_view, "field 'mAwayTeamScoreTextView'");
    target.mAwayTeamScoreTextView = finder.castView(view, R.id.away_team_score_text_view, "field 'mAwayTeamScoreTextView'");
    view = finder.findRequiredView(source, R.id.sport_background_image_view, "field 'mSportBackgroundImageView'");
    target.mSportBackgroundImageView = finder.castView(view, R.id.sport_background_image_view, "field 'mSportBackgroundImageView'");
  }

  /**
   * After reset, any setter call on the target would dereference a null field.
   */
  @Override public void reset(T target) {
    target.mHomeTeamAvatarImageView = null;
    target.mAwayTeamAvatarImageView = null;
    target.mHomeTeamNameTextView = null;
    target.mAwayTeamNameTextView = null;
    target.mHomeTeamScoreTextView = null;
    target.mAwayTeamScoreTextView = null;
    target.mSportBackgroundImageView = null;
  }
}
