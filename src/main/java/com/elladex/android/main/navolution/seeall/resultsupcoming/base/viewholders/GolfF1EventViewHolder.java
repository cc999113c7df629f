/*
 * Renders golf and Formula 1 event rows, where a single leader or winner replaces the home and
 * away layout. After the base reset, a GolfF1EventItemPresenter drives the row: it reads sport
 * titles and the leader and winner labels through the string getters, can hide the away row and
 * fills the leading row. Title and date calls are ignored.
 */
package com.elladex.android.main.navolution.seeall.resultsupcoming.base.viewholders;

import android.view.View;

import com.elladex.android.R;
import com.elladex.android.components.widget.events.GolfF1EventItemPresenter;
import com.elladex.android.components.widget.events.GolfF1EventItemView;
import com.elladex.android.model.models.events.Event;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.Date;

public class GolfF1EventViewHolder extends EventViewHolder
        implements GolfF1EventItemView {

    public GolfF1EventViewHolder(TaxonomyBaseResponse taxonomy, View itemView) {
        super(taxonomy, itemView);
    }

    @Override
    public void initView(Event event) {
        // Resets the row and stores the event before the presenter reads mEvent.
        super.initView(event);

        mPresenter = new GolfF1EventItemPresenter(this, mEvent, mTaxonomy);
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

    /**
     * These getters hand localized resource strings to the presenter, which decides where each one
     * is used.
     */
    @Override
    public String getF1Title() {
        return mContext.getString(R.string.formula1);
    }

    @Override
    public String getGolfTitle() {
        return mContext.getString(R.string.golf);
    }

    @Override
    public void hideAwayRow() {
        // The base resetView never restores the away row, so it stays hidden only for as long as a
        // presenter leaves it that way.
        mAwayRowLayout.setVisibility(View.GONE);
    }

    @Override
    public String getStringLeader() {
        return mContext.getString(R.string.leader);
    }

    @Override
    public void setLeadingRowInfo(String info, String leaderName) {
        // Setting VISIBLE here means the leading row appears only when the presenter supplies a
        // leader.
        mLeadingRowLayout.setVisibility(View.VISIBLE);
        mLeadingInfoTextView.setText(info);
        mLeadingNameTextView.setText(leaderName);
    }

    @Override
    public String getStringWinner() {
        return mContext.getString(R.string.winner);
    }
}
