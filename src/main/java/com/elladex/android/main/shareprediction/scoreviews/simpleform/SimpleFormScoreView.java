/*
 * Custom RelativeLayout that renders a two-sided event score for a shared prediction. The
 * constructor inflates the simple form layout into itself, binds its child views, then creates a
 * SimpleFormScorePresenter whose init immediately calls the setters here. The text setters write
 * straight to TextViews, the avatar setters load remote images with Glide, and the background
 * setter applies a resource.
 */
package com.elladex.android.main.shareprediction.scoreviews.simpleform;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.elladex.android.R;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.utils.ImageUtils;

public class SimpleFormScoreView extends RelativeLayout implements SimpleFormScoreMvp.View {


    @InjectView(R.id.home_team_avatar_image_view)
    ImageView mHomeTeamAvatarImageView;
    @InjectView(R.id.away_team_avatar_image_view)
    ImageView mAwayTeamAvatarImageView;
    @InjectView(R.id.home_team_name_text_view)
    TextView mHomeTeamNameTextView;
    @InjectView(R.id.away_team_name_text_view)
    TextView mAwayTeamNameTextView;
    @InjectView(R.id.home_team_score_text_view)
    TextView mHomeTeamScoreTextView;
    @InjectView(R.id.away_team_score_text_view)
    TextView mAwayTeamScoreTextView;
    @InjectView(R.id.sport_background_image_view)
    ImageView mSportBackgroundImageView;

    /**
     * The presenter does its work during init; this field keeps it referenced afterwards.
     */
    SimpleFormScorePresenter mPresenter;

    public SimpleFormScoreView(Context context, Event event) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        View v = inflater.inflate(R.layout.simple_form_score_prediction, this, true);
        // Injection must come before init, since the presenter's first calls reach the bound
        // fields.
        ButterKnife.inject(this, v);
        init(event);
    }

    private void init(Event event) {
        mPresenter = new SimpleFormScorePresenter(this, event);
        mPresenter.init();
    }

    @Override
    public void setHomeTeamName(String value) {
        mHomeTeamNameTextView.setText(value);
    }

    @Override
    public void setAwayTeamName(String value) {
        mAwayTeamNameTextView.setText(value);
    }

    @Override
    public void setHomeTeamScore(String value) {
        mHomeTeamScoreTextView.setText(value);
    }

    @Override
    public void setAwayTeamScore(String value) {
        mAwayTeamScoreTextView.setText(value);
    }

    @Override
    public void setHomeTeamAvatar(String urlImage) {
        // Loads the URL asynchronously, crops it to fill the view, rounds it with
        // ImageUtils.RoundImageTransform and cross-fades it in. The placeholder shows while
        // loading and also if loading fails.
        Glide.with(getContext())
                .load(urlImage)
                .centerCrop()
                .transform(new ImageUtils.RoundImageTransform(getContext()))
                .placeholder(R.drawable.fanzone_placeholder)
                .error(R.drawable.fanzone_placeholder)
                .crossFade()
                .into(mHomeTeamAvatarImageView);
    }

    @Override
    public void setAwayTeamAvatar(String urlImage) {
        // Same pipeline as the home avatar, aimed at the away image view. A later call for the
        // same view replaces the earlier Glide request.
        Glide.with(getContext())
                .load(urlImage)
                .centerCrop()
                .transform(new ImageUtils.RoundImageTransform(getContext()))
                .placeholder(R.drawable.fanzone_placeholder)
                .error(R.drawable.fanzone_placeholder)
                .crossFade()
                .into(mAwayTeamAvatarImageView);
    }

    @Override
    public void setBottomCardSportBackground(@IdRes int id) {
        // The int is used as a drawable resource for the background; the presenter skips this call
        // when its lookup returns -1.
        mSportBackgroundImageView.setBackgroundResource(id);
    }
}
