/*
 * Connects the lobs widget to the popular-lobs presenter. After the base class initialises the
 * root view, init installs a presenter that loads the user's popular lobs. When the lob action is
 * tapped, that presenter asks the view for the fanzone selection screen. The widget's intent opens
 * the lobs feed activity with no extras, and its title comes from the popular-lobs string.
 */
package com.elladex.android.components.widget.lobs.allFanzones;

import android.content.Intent;
import android.view.View;

import com.elladex.android.R;
import com.elladex.android.components.widget.BaseWidget;
import com.elladex.android.components.widget.lobs.LobsWidget;
import com.elladex.android.components.widget.lobs.LobsWidgetInteractor;
import com.elladex.android.main.navolution.seeall.lobs.LobsFeedActivity;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

public class AllFanzonesLobsWidget extends LobsWidget {

    public AllFanzonesLobsWidget(TaxonomyBaseResponse taxonomy, View rootView, BaseWidget.WidgetCallback widgetCallback) {
        super(taxonomy, rootView, widgetCallback);
    }

    @Override
    protected void init(View rootView) {
        super.init(rootView);
        mPresenter = new AllFanzonesLobsWidgetPresenter(this, new LobsWidgetInteractor(), mTaxonomy);
    }

    @Override
    protected Intent getIntent() {
        return new Intent(mContext, LobsFeedActivity.class);
    }

    @Override
    protected String getTitle() {
        return mContext.getString(R.string.popular_lobs_widget_title);
    }
}
