/*
 * A cricket event row: each constructor runs the shared setup, then init replaces the presenter
 * with a cricket one that pushes innings scores, summary and match day into the row through the
 * methods below. Innings strings become extra TextViews appended to the home or away score rows.
 */
package com.elladex.android.components.widget.events;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.InjectView;

import com.elladex.android.R;
import com.elladex.android.model.models.events.Event;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

public class CricketEventItemLayout extends EventItemLayout implements CricketEventItemView {
    @InjectView(R.id.dayTextView)
    TextView mDayTextView;

    @SuppressWarnings("unused")
    public CricketEventItemLayout(Context context, TaxonomyBaseResponse taxonomy, Event event) {
        super(context, taxonomy, event);
        init();
    }

    @SuppressWarnings("unused")
    public CricketEventItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressWarnings("unused")
    public CricketEventItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void init() {
        super.init();
        // The presenter is built after super.init() so the injected views, including mDayTextView,
        // already exist when its init writes to them.
        mPresenter = new CricketEventItemPresenter(this, mEvent, mTaxonomy);
        mPresenter.init();
    }

    // cricket specific functions
    @Override
    public void setSummary(String summary) {
        mSummaryTextView.setVisibility(VISIBLE);
        mSummaryTextView.setText(summary);
    }

    @Override
    public void setAwayParticipantInnings(String awayParticipantInnings) {
        TextView awayScores = getScoreText(awayParticipantInnings);
        // Each call appends a new TextView rather than replacing text, so two calls show two score
        // entries side by side.
        mAwayScoresLinearLayout.addView(awayScores);
    }

    @Override
    public void setHomeParticipantInnings(String homeParticipantInnings) {
        TextView homeScores = getScoreText(homeParticipantInnings);
        mHomeScoresLinearLayout.addView(homeScores);
    }

    @Override
    public void showDays(int days) {
        mDayTextView.setVisibility(VISIBLE);
        // The day number is filled into the day_num string resource, which takes the int as its
        // format argument.
        mDayTextView.setText(mContext.getString(R.string.day_num, days));
    }
}
