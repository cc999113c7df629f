/*
 * Binds FormulaOneScoreView's four widget fields to views found by id in the given source, and
 * nulls them all on reset. Each field is looked up with findRequiredView and then cast to its type
 * with castView, the quoted text naming the field if either step fails. The static winner label is
 * bound here so the view can reveal it later.
 */
package com.elladex.android.main.shareprediction.scoreviews.formulaoneform;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.android.R;

@SuppressWarnings("ALL")
public class FormulaOneScoreView$$ViewInjector<T extends FormulaOneScoreView> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.race_title_text_view, "field 'mRaceTitleTextView'");
        target.mRaceTitleTextView = finder.castView(view, R.id.race_title_text_view, "field 'mRaceTitleTextView'");
        view = finder.findRequiredView(source, R.id.summary_text_view, "field 'mSummaryTextView'");
        target.mSummaryTextView = finder.castView(view, R.id.summary_text_view, "field 'mSummaryTextView'");
        view = finder.findRequiredView(source, R.id.winner_static_text_view, "field 'mWinnerStaticTextView'");
        target.mWinnerStaticTextView = finder.castView(view, R.id.winner_static_text_view, "field 'mWinnerStaticTextView'");
        view = finder.findRequiredView(source, R.id.sport_background_image_view, "field 'mSportBackgroundImageView'");
        target.mSportBackgroundImageView = finder.castView(view, R.id.sport_background_image_view, "field 'mSportBackgroundImageView'");
    }

    /**
     * Once reset, the view's setters would dereference null fields, so they must not run until
     * inject is called again.
     */
    @Override public void reset(T target) {
        target.mRaceTitleTextView = null;
        target.mSummaryTextView = null;
        target.mWinnerStaticTextView = null;
        target.mSportBackgroundImageView = null;
    }
}
