package com.elladex.android.components.event.leaguetable;

import android.support.v4.app.Fragment;

import com.elladex.android.components.SimpleFragmentActivity;

public class EventLeagueListActivity extends SimpleFragmentActivity {

  @Override
  protected Fragment getFragment() {
    return new EventLeagueListFragment();
  }
}
