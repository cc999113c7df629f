/*
 * Binds and unbinds the competition title view of a TableViewHolder through Butter Knife. inject
 * finds the required view by its id in the source and casts it into the holder's field, and reset
 * sets that field back to null.
 */
package com.elladex.android.main.navolution.seeall.resultsupcoming.base.viewholders.table;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.android.R;

public class TableViewHolder$$ViewInjector<T extends com.elladex.android.main.navolution.seeall.resultsupcoming.base.viewholders.table.TableViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted field name is used in the error raised when no view with this id exists.
        view = finder.findRequiredView(source, R.id.competitionTitleTextView, "field 'mCompetitionTitleTextView'");
        target.mCompetitionTitleTextView = finder.castView(view, R.id.competitionTitleTextView, "field 'mCompetitionTitleTextView'");
    }

    @Override public void reset(T target) {
        target.mCompetitionTitleTextView = null;
    }
}
