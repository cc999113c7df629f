/*
 * Binds the three views of the golf score layout into GolfScoreView's fields. inject looks each id
 * up in the source, casts it to the field's type and assigns it. reset nulls the fields again so
 * the view objects can be released. The quoted field names are the descriptions ButterKnife puts
 * in its error when a required view is missing.
 */
package com.elladex.android.main.shareprediction.scoreviews.golfform;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.android.R;

public class GolfScoreView$$ViewInjector<T extends com.elladex.android.main.shareprediction.scoreviews.golfform.GolfScoreView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.competition_title_text_view, "field 'mCompetitionTitleTextView'");
    target.mCompetitionTitleTextView = finder.castView(view, R.id.competition_title_text_view, "field 'mCompetitionTitleTextView'");
    view = finder.findRequiredView(source, R.id.winner_player_text_view, "field 'mWinnerPlayerTextView'");
    target.mWinnerPlayerTextView = finder.castView(view, R.id.winner_player_text_view, "field 'mWinnerPlayerTextView'");
    view = finder.findRequiredView(source, R.id.sport_background_image_view, "field 'mSportBackgroundImageView'");
    target.mSportBackgroundImageView = finder.castView(view, R.id.sport_background_image_view, "field 'mSportBackgroundImageView'");
  }

  @Override public void reset(T target) {
    target.mCompetitionTitleTextView = null;
    target.mWinnerPlayerTextView = null;
    target.mSportBackgroundImageView = null;
  }
}
