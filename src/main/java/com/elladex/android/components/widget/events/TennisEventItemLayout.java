/*
 * Android row view for tennis events. Each constructor runs init, which prepares the base layout,
 * then creates and starts a TennisEventItemPresenter. The presenter calls back here to show or
 * hide the summary. It also adds one score text per set to the home and away score containers.
 */
package com.elladex.android.components.widget.events;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.events.Set;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.List;
import java.util.Map;

public class TennisEventItemLayout extends EventItemLayout implements TennisEventItemView {

    public TennisEventItemLayout(Context context, TaxonomyBaseResponse taxonomy, Event event) {
        super(context, taxonomy, event);
        init();
    }

    public TennisEventItemLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TennisEventItemLayout(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void init() {
        super.init();
        this.mPresenter = new TennisEventItemPresenter(this, mEvent, mTaxonomy);
        mPresenter.init();
    }

    @Override
    public void setSummary(String description) {
        // The view is made visible before its text is set, so a summary hidden earlier reappears.
        mSummaryTextView.setVisibility(View.VISIBLE);
        mSummaryTextView.setText(description);
    }

    @Override
    public void hideSummary() {
        mSummaryTextView.setVisibility(View.GONE);
    }

    @Override
    public void setAwayParticipantScore(List<Set> awayParticipantsSets,
                                        Map<Integer, Boolean> awayParticipantsSetsMap) {
        int i = 0;
        // Entries are read in map order, which for the presenter's LinkedHashMap is set order 0,
        // 1, 2. Each key indexes the set list, and each view is inserted at position i. Scores
        // such as 6, 4, 7 therefore become the container's first three children in that order,
        // ahead of anything already there.
        for (Map.Entry entry : awayParticipantsSetsMap.entrySet()) {
            Set set = awayParticipantsSets.get((int) entry.getKey());
            TextView scoreTextView = getScoreText(String.valueOf(set.score));
            mAwayScoresLinearLayout.addView(scoreTextView, i);

            i++;
        }
    }

    @Override
    public void setHomeParticipantScore(List<Set> homeParticipantsSets,
                                        Map<Integer, Boolean> homeParticipantsSetsMap) {
        int i = 0;
        // Same as the away side: one score text per map entry, inserted in set order at the front
        // of the home container.
        for (Map.Entry entry : homeParticipantsSetsMap.entrySet()) {
            Set set = homeParticipantsSets.get((int) entry.getKey());
            TextView scoreTextView = getScoreText(String.valueOf(set.score));
            mHomeScoresLinearLayout.addView(scoreTextView, i);

            i++;
        }
    }
}
