/*
 * Android row view for golf and motorsport events. Each constructor runs init, which prepares the
 * base layout, then creates and starts a GolfF1EventItemPresenter. That presenter calls back into
 * this view for localized labels and row visibility. The row shows a single home row and a leading
 * row, with the away row removed.
 */
package com.elladex.android.components.widget.events;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.elladex.android.R;
import com.elladex.android.model.models.events.Event;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

public class GolfF1EventItemLayout extends EventItemLayout implements GolfF1EventItemView {

    public GolfF1EventItemLayout(Context context, TaxonomyBaseResponse taxonomy, Event event) {
        super(context, taxonomy, event);
        init();
    }

    public GolfF1EventItemLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GolfF1EventItemLayout(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void init() {
        // The presenter is built only after the base init returns, and its init immediately calls
        // back into this view.
        super.init();

        // setup presenter
        this.mPresenter = new GolfF1EventItemPresenter(this, mEvent, mTaxonomy);
        mPresenter.init();
    }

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
        // GONE removes the away row from the layout entirely, so it takes no space.
        mAwayRowLayout.setVisibility(View.GONE);
    }

    @Override
    public String getStringLeader() {
        return mContext.getString(R.string.leader);
    }

    @Override
    public String getStringWinner() {
        return mContext.getString(R.string.winner);
    }

    @Override
    public void setLeadingRowInfo(String leading, String name) {
        // The leading row becomes visible only here, so it shows only when the presenter has a
        // leader or winner to report.
        mLeadingRowLayout.setVisibility(View.VISIBLE);

        mLeadingInfoTextView.setText(leading);
        mLeadingNameTextView.setText(name);
    }
}
