/*
 * Binds the fragment's leagueAndEventsList field to the ExpandableListView with id
 * mainEventsLeaguesEventsList in the given source, and sets the field back to null on reset.
 */
package com.elladex.android.main.scores;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.elladex.android.R;

// Generated code from Butter Knife. Do not modify!
public class ScoresLeaguesFragment$$ViewInjector<T extends com.elladex.android.main.scores.ScoresLeaguesFragment> implements ButterKnife.Injector<T>{
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mainEventsLeaguesEventsList, "field 'leagueAndEventsList'");
    target.leagueAndEventsList = (ExpandableListView) finder.castView(view, R.id.mainEventsLeaguesEventsList, "field 'leagueAndEventsList'");
  }

  @Override public void reset(T target) {
    // Reached through ButterKnife.reset in the fragment's onDestroy, after which
    // leagueAndEventsList is null.
    target.leagueAndEventsList = null;
  }
}
