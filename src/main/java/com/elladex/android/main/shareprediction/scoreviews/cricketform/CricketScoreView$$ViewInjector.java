/*
 * Binds CricketScoreView's three widget fields to views found by id in the given source, and
 * clears them again on reset. Each field is looked up with findRequiredView and then cast to the
 * field's type by castView. The quoted field text is only used to describe the field if the lookup
 * or cast fails.
 */
package com.elladex.android.main.shareprediction.scoreviews.cricketform;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.android.R;

@SuppressWarnings("ALL")
public class CricketScoreView$$ViewInjector<T extends CricketScoreView> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.game_title_text_view, "field 'mGameTitleTextView'");
        target.mGameTitleTextView = finder.castView(view, R.id.game_title_text_view, "field 'mGameTitleTextView'");
        view = finder.findRequiredView(source, R.id.summary_text_view, "field 'mSummaryTextView'");
        target.mSummaryTextView = finder.castView(view, R.id.summary_text_view, "field 'mSummaryTextView'");
        view = finder.findRequiredView(source, R.id.sport_background_image_view, "field 'mSportBackgroundImageView'");
        target.mSportBackgroundImageView = finder.castView(view, R.id.sport_background_image_view, "field 'mSportBackgroundImageView'");
    }

    /**
     * After reset the fields are null, so the view's setters must not be called again until inject
     * runs.
     */
    @Override public void reset(T target) {
        target.mGameTitleTextView = null;
        target.mSummaryTextView = null;
        target.mSportBackgroundImageView = null;
    }
}
