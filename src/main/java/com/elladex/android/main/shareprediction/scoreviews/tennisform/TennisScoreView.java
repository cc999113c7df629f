/*
 * A RelativeLayout that inflates the tennis score card, binds its child views, and then creates a
 * presenter that fills them in straight away from the given Event. The presenter drives
 * everything; the setters here only show what they receive. Avatars load asynchronously through
 * Glide as rounded images. Each set score becomes a TextView built in code and placed into the
 * home or away row.
 */
package com.elladex.android.main.shareprediction.scoreviews.tennisform;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.elladex.android.R;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.utils.FontUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.ViewUtils;

import java.util.List;

/**
 * This class is responsible for setting the name, avatar and score of the home and away players.
 * This view is embedded in the share prediction menu of tennis events.
 */
public class TennisScoreView extends RelativeLayout implements TennisScoreMvp.View {

    @InjectView(R.id.home_player_avatar_image_view)
    ImageView mHomePlayerAvatarImageView;

    @InjectView(R.id.away_player_avatar_image_view1)
    ImageView mAwayPlayerAvatarImageView;

    @InjectView(R.id.home_player_name_text_view)
    TextView mHomePlayerNameTextView;

    @InjectView(R.id.away_player_name_text_view)
    TextView mAwayPlayerNameTextView;

    @InjectView(R.id.home_player_score_linear_layout)
    LinearLayout mHomePlayerScoreLinearLayout;

    @InjectView(R.id.away_player_score_linear_layout)
    LinearLayout mAwayPlayerScoreLinearLayout;

    @InjectView(R.id.sport_background_image_view)
    ImageView mSportBackgroundImageView;

    /**
     * Created in the constructor and holds a reference back to this view.
     */
    TennisScorePresenter mPresenter;

    public TennisScoreView(Context context, Event event) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the layout becomes this view's child. Injection must come after
        // inflating because it looks the ids up in that hierarchy, and init must come last because
        // the presenter calls setters that use the injected fields.
        View view = inflater.inflate(R.layout.tennis_score_prediction, this, true);
        ButterKnife.inject(this, view);

        init(event);
    }

    private void init(Event event) {
        // A new presenter is created for each view, and it runs synchronously inside the
        // constructor, so all data is set before the view is attached anywhere.
        mPresenter = new TennisScorePresenter(this, event);
        mPresenter.init();
    }

    @Override
    public void setHomePlayerName(String name) {
        mHomePlayerNameTextView.setText(name);
    }

    @Override
    public void setAwayPlayerName(String name) {
        mAwayPlayerNameTextView.setText(name);
    }

    @Override
    public void setHomePlayerAvatar(String url) {
        // The load runs asynchronously. The placeholder shows while loading and stays if the load
        // fails, and the image is center-cropped before the round transform is applied.
        Glide.with(getContext()).load(url).centerCrop()
                .transform(new ImageUtils.RoundImageTransform(getContext()))
                .placeholder(R.drawable.fanzone_placeholder)
                .error(R.drawable.fanzone_placeholder)
                .crossFade().into(mHomePlayerAvatarImageView);
    }

    @Override
    public void setAwayPlayerAvatar(String url) {
        Glide.with(getContext()).load(url).centerCrop()
                .transform(new ImageUtils.RoundImageTransform(getContext()))
                .placeholder(R.drawable.fanzone_placeholder)
                .error(R.drawable.fanzone_placeholder)
                .crossFade().into(mAwayPlayerAvatarImageView);
    }

    @Override
    public void setAwayParticipantScore(List<Integer> awayScore) {
        // Inserting at index i keeps the sets in order and places them before any children the
        // layout already had. Nothing is removed first, so each call adds another run of score
        // views.
        for(int i = 0; i < awayScore.size(); i++) {
            TextView scoreTextView = getScoreText(String.valueOf(awayScore.get(i)));
            mAwayPlayerScoreLinearLayout.addView(scoreTextView, i);
        }
    }

    @Override
    public void setHomeParticipantScore(List<Integer> homeScore) {
        for(int i = 0; i < homeScore.size(); i++) {
            TextView scoreTextView = getScoreText(String.valueOf(homeScore.get(i)));
            mHomePlayerScoreLinearLayout.addView(scoreTextView, i);
        }
    }

    /**
     * The 8dp left margin is converted to pixels. The text size uses COMPLEX_UNIT_PX because
     * getDimension already returns pixels, so scaling is not applied twice.
     */
    protected TextView getScoreText(String score) {
        TextView scoreTextView = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ViewUtils.pxFromDp(getContext(), 8.0f);
        scoreTextView.setLayoutParams(params);
        scoreTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getContext().getResources().getDimension(R.dimen.share_prediction_card_tennis_score_size));
        scoreTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.brand_black));
        String font = getContext().getString(R.string.roboto_medium);
        FontUtils.setCustomFont(scoreTextView, font, getContext());
        scoreTextView.setText(score);
        // Turning off font padding removes the extra space above and below the digits, which keeps
        // the scores tight to the row height.
        scoreTextView.setIncludeFontPadding(false);
        return scoreTextView;
    }

    @Override
    public void setBottomCardSportBackground(@IdRes int backgroundImageResource) {
        // This sets the background resource rather than the image source, so the icon fills the
        // view's background.
        mSportBackgroundImageView.setBackgroundResource(backgroundImageResource);
    }
}
