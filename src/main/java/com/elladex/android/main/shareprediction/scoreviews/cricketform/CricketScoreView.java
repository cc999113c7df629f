/*
 * Custom RelativeLayout that inflates the cricket score layout into itself, binds its widgets with
 * ButterKnife and then hands the Event to a new CricketScorePresenter, which calls back into the
 * setters below. The order in the constructor matters: injection must run before init because the
 * presenter calls the setters synchronously during its own init, and they dereference the injected
 * fields.
 */
package com.elladex.android.main.shareprediction.scoreviews.cricketform;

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

public class CricketScoreView extends RelativeLayout implements CricketScoreMvp.View {
    @InjectView(R.id.game_title_text_view) TextView mGameTitleTextView;
    @InjectView(R.id.summary_text_view) TextView mSummaryTextView;
    @InjectView(R.id.sport_background_image_view) ImageView mSportBackgroundImageView;


    CricketScorePresenter mPresenter;

    public CricketScoreView(final Context context, final Event event) {
        super(context);
        LayoutInflater mInflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the layout's root is added under this view and the returned view
        // is this, which is what ButterKnife searches.
        View view = mInflater.inflate(R.layout.cricket_score_prediction, this, true);
        ButterKnife.inject(this, view);
        init(event);
    }

    private void init(final Event event) {
        // The presenter receives this view as its View and keeps it for its whole life.
        mPresenter = new CricketScorePresenter(this, event);
        mPresenter.init();
    }

    @Override
    public void setGameTitleText(String gameTitleText) {
        mGameTitleTextView.setText(gameTitleText);
    }

    @Override
    public void setSummaryText(String summaryText) {
        mSummaryTextView.setText(summaryText);
    }

    @Override
    public void setBottomCardSportBackground(@IdRes int resourceId) {
        mSportBackgroundImageView.setBackgroundResource(resourceId);
    }
}
