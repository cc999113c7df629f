/*
 * Binds the views of a JoinPrivateLeaderBoardFragment from its layout and later clears them.
 * inject looks up each required view by id, casts the code field to EditText, routes clicks on the
 * join button to joinPrivateLeague, and collects the field and the button into enableableViews.
 * reset nulls the same four fields, so the fragment holds no view references afterwards.
 */
package com.elladex.android.main.leaderboards.joincreate;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

public class JoinPrivateLeaderBoardFragment$$ViewInjector<T extends JoinPrivateLeaderBoardFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.joinLeaguePrivateEdit, "field 'joinLeaguePrivateEdit'");
    target.joinLeaguePrivateEdit = finder.<EditText>castView(view, R.id.joinLeaguePrivateEdit, "field 'joinLeaguePrivateEdit'");
    view = finder.findRequiredView(source, R.id.joinLeaguePrivateProgress, "field 'joinLeaguePrivateProgress'");
    target.joinLeaguePrivateProgress = view;
    view = finder.findRequiredView(source, R.id.joinLeaguePrivateButton, "field 'joinLeaguePrivateButton' and method 'joinPrivateLeague'");
    target.joinLeaguePrivateButton = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap on the join button
    // triggers joinPrivateLeague once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.joinPrivateLeague();
      }
    });
    // The field and the button are looked up a second time for this list, which setProgress
    // enables and disables together.
    target.enableableViews = ButterKnife.Finder.listOf(
        finder.<View>findRequiredView(source, R.id.joinLeaguePrivateEdit, "field 'enableableViews'"),
        finder.<View>findRequiredView(source, R.id.joinLeaguePrivateButton, "field 'enableableViews'")
    );
  }

  @Override public void reset(T target) {
    target.joinLeaguePrivateEdit = null;
    target.joinLeaguePrivateProgress = null;
    target.joinLeaguePrivateButton = null;
    target.enableableViews = null;
  }
}
