/*
 * RelativeLayout that inflates the Formula One score layout into itself, binds four widgets, then
 * creates a FormulaOneScorePresenter with the event and prediction option and runs it at once. The
 * presenter's callbacks land in the setters below, so inject must come before init, or the setters
 * would hit unbound fields. The summary text view is shared: setPredictionSummaryText and
 * showEventWinner both write to it, and the latter also reveals the static winner label.
 */
package com.elladex.android.main.shareprediction.scoreviews.formulaoneform;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elladex.android.R;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.predictionoption.PredictionOption;

public class FormulaOneScoreView extends RelativeLayout implements FormulaOneScoreMvp.View {
    @InjectView(R.id.race_title_text_view) TextView mRaceTitleTextView;
    @InjectView(R.id.summary_text_view) TextView mSummaryTextView;
    @InjectView(R.id.winner_static_text_view) TextView mWinnerStaticTextView;
    @InjectView(R.id.sport_background_image_view) ImageView mSportBackgroundImageView;

    FormulaOneScorePresenter mPresenter;

    public FormulaOneScoreView(final Context context, final Event event,
        final PredictionOption predictionOption) {
        super(context);
        LayoutInflater mInflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true adds the layout under this view and returns this, which ButterKnife
        // then searches for the ids.
        View view = mInflater.inflate(R.layout.formula_one_score_prediction, this, true);
        ButterKnife.inject(this, view);
        init(event, predictionOption);
    }

    private void init(final Event event,final PredictionOption predictionOption) {
        // The presenter keeps this view and calls its setters from inside its init.
        mPresenter = new FormulaOneScorePresenter(this, event, predictionOption);
        mPresenter.init();
    }

    @Override
    public void setRaceTitleText(String raceTitleText) {
        mRaceTitleTextView.setText(raceTitleText);
    }

    @Override
    public void setPredictionSummaryText(String predictionSummaryText) {
        mSummaryTextView.setText(predictionSummaryText);
    }

    @Override
    public void setBottomCardSportBackground(@IdRes int resourceId) {
        mSportBackgroundImageView.setBackgroundResource(resourceId);
    }

    @Override
    public void showEventWinner(String winnerName) {
        // This is the only place the winner label is made visible, and nothing in this view hides
        // it again.
        mWinnerStaticTextView.setVisibility(View.VISIBLE);
        // The winner's name goes into the same text view that head-to-head summaries use.
        mSummaryTextView.setText(winnerName);
    }
}
