/*
 * Sets up the lobs widget for one fanzone. Init installs a presenter that loads that fanzone's
 * recent lobs with a pinned popular lob merged in. The title comes from the recent-lobs string,
 * and the intent opens the lobs feed activity with a request for its recent tab.
 */
package com.elladex.android.components.widget.lobs.singleFanzone;

import android.content.Intent;
import android.view.View;

import com.elladex.android.R;
import com.elladex.android.components.widget.BaseWidget;
import com.elladex.android.components.widget.lobs.LobsWidget;
import com.elladex.android.components.widget.lobs.LobsWidgetInteractor;
import com.elladex.android.main.navolution.seeall.lobs.LobsFeedActivity;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

public class SingleFanzoneLobsWidget extends LobsWidget {

    public SingleFanzoneLobsWidget(TaxonomyBaseResponse taxonomy, View rootView, BaseWidget.WidgetCallback widgetCallback) {
        super(taxonomy, rootView, widgetCallback);
    }

    @Override
    protected void init(View rootView) {
        super.init(rootView);
        mPresenter = new SingleFanzoneLobsWidgetPresenter(this, new LobsWidgetInteractor(), mTaxonomy);
    }


    @Override
    protected Intent getIntent() {
        Intent intent = new Intent(mContext, LobsFeedActivity.class);
        // This boolean extra is the only difference from the all-fanzones widget's intent, which
        // targets the same activity without extras.
        intent.putExtra("go_to_recent_tab", true);
        return intent;
    }

    @Override
    protected String getTitle() {
        return mContext.getString(R.string.recent_lobs_widget_title);
    }
}
