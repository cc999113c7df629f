/*
 * Renders a cricket event row in the results and upcoming list. The base holder first clears the
 * row, then a CricketEventItemPresenter built over this holder, the event and the taxonomy calls
 * back into the view methods here. Each innings string becomes one more score text in the home or
 * away score row. The summary and the day count appear only when the presenter asks for them, and
 * title and date calls are ignored.
 */
package com.elladex.android.main.navolution.seeall.resultsupcoming.base.viewholders;

import android.view.View;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.components.widget.events.CricketEventItemPresenter;
import com.elladex.android.components.widget.events.CricketEventItemView;
import com.elladex.android.model.models.events.Event;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.Date;

public class CricketEventViewHolder extends EventViewHolder
        implements CricketEventItemView {

    public CricketEventViewHolder(TaxonomyBaseResponse taxonomy, View itemView) {
        super(taxonomy, itemView);
    }

    @Override
    public void initView(Event event) {
        // Must run first: it stores the event in mEvent, empties both score rows and hides summary
        // and day, so a recycled row keeps no innings from its previous event.
        super.initView(event);

        // A fresh presenter per bind keeps mPresenter tied to the current event, which matters
        // because the base onAlertEvent forwards to it.
        mPresenter = new CricketEventItemPresenter(this, mEvent, mTaxonomy);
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
    public void setAwayParticipantInnings(String innings) {
        // Appends without clearing; the rows are only emptied by resetView, so two innings calls
        // give two score texts side by side.
        TextView scoreTxt = getScoreText(innings);
        mAwayScoresLinearLayout.addView(scoreTxt);
    }

    @Override
    public void setHomeParticipantInnings(String innings) {
        TextView scoreTxt = getScoreText(innings);
        mHomeScoresLinearLayout.addView(scoreTxt);
    }

    @Override
    public void showDays(int numDays) {
        mDayTextView.setVisibility(View.VISIBLE);
        // numDays is passed as the format argument of the day_num string resource.
        mDayTextView.setText(mContext.getString(R.string.day_num, numDays));
    }
}
