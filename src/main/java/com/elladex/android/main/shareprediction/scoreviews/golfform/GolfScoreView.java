/*
 * Custom RelativeLayout that renders one golf event for a shared prediction. The constructor
 * inflates the golf layout into itself and binds the child views with ButterKnife. It then creates
 * a GolfScorePresenter and runs its init, which calls back into the setters here to fill the
 * title, winner and background.
 */
package com.elladex.android.main.shareprediction.scoreviews.golfform;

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

public class GolfScoreView extends RelativeLayout implements GolfScoreMvp.View {


    GolfScorePresenter mPresenter;
    @InjectView(R.id.competition_title_text_view)
    TextView mCompetitionTitleTextView;
    @InjectView(R.id.winner_player_text_view)
    TextView mWinnerPlayerTextView;
    @InjectView(R.id.sport_background_image_view)
    ImageView mSportBackgroundImageView;

    public GolfScoreView(Context context, Event event) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root with attachToRoot true makes this layout the parent of the inflated
        // views.
        View v = inflater.inflate(R.layout.golf_score_prediction, this, true);
        // Binding must happen before init because the presenter calls the setters straight away,
        // and they dereference the injected fields.
        ButterKnife.inject(this,v);
        init(event);
    }


    private void init(Event event) {
        mPresenter = new GolfScorePresenter(this,event);
        mPresenter.init();
    }

    public void setCompetitionTitleText(String mCompetitionTitleText) {
        mCompetitionTitleTextView.setText(mCompetitionTitleText);
    }

    public void setWinnerText(String mWinnerText) {
        mWinnerPlayerTextView.setText(mWinnerText);
    }

    @Override
    public void setBottomCardSportBackground(@IdRes int id) {
        mSportBackgroundImageView.setBackgroundResource(id);
    }


}
