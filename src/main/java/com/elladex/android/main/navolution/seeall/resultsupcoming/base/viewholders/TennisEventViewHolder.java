/*
 * Renders tennis event rows with one score text per shown set for each player. After the base
 * reset, a TennisEventItemPresenter calls back with the list of sets and a map whose keys choose
 * which sets to display. Summary handling matches the base class, and title and date calls are
 * ignored.
 */
package com.elladex.android.main.navolution.seeall.resultsupcoming.base.viewholders;

import android.view.View;
import android.widget.TextView;

import com.elladex.android.components.widget.events.TennisEventItemPresenter;
import com.elladex.android.components.widget.events.TennisEventItemView;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.events.Set;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class TennisEventViewHolder extends EventViewHolder
        implements TennisEventItemView {

    public TennisEventViewHolder(TaxonomyBaseResponse taxonomy, View itemView) {
        super(taxonomy, itemView);
    }

    @Override
    public void initView(Event event) {
        super.initView(event);

        // Built after super.initView so it sees the new event and an emptied score row.
        mPresenter = new TennisEventItemPresenter(this, mEvent, mTaxonomy);
        mPresenter.init();
    }

    @Override
    public void setTitle(String title) {
        //Title is not displayed
    }

    @Override
    public void setDate(Date startTime) {
        //Date does not need to be displayed
    }

    @Override
    public void setSummary(String summary) {
        mSummaryTextView.setVisibility(View.VISIBLE);
        mSummaryTextView.setText(summary);
    }

    @Override
    public void hideSummary() {
        mSummaryTextView.setVisibility(View.GONE);
    }

    @Override
    public void setAwayParticipantScore(List<Set> sets, Map<Integer, Boolean> showScores) {
        // Only the map keys are read, each one an index into sets; each count value inserts the
        // label after the previous one. For keys 0 and 2, labels for sets 0 and 2 land at
        // positions 0 and 1, ordered by the map's iteration order. A key at or beyond sets.size()
        // throws.
        int count = 0;
        for (Map.Entry<Integer, Boolean> entry : showScores.entrySet()) {
            Set s = sets.get(entry.getKey());
            TextView scoreTxt = getScoreText(String.valueOf(s.score));
            mAwayScoresLinearLayout.addView(scoreTxt, count);
            count++;
        }
    }

    @Override
    public void setHomeParticipantScore(List<Set> sets, Map<Integer, Boolean> showScores) {
        // Same as the away side but filling the home score row, so both rows list the same chosen
        // sets in the same order.
        int count = 0;
        for (Map.Entry<Integer, Boolean> entry : showScores.entrySet()) {
            Set s = sets.get(entry.getKey());
            TextView scoreTxt = getScoreText(String.valueOf(s.score));
            mHomeScoresLinearLayout.addView(scoreTxt, count);
            count++;
        }
    }
}
