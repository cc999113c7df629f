/*
 * Hosts the league table screen by handing SimpleFragmentActivity a new EventLeagueListFragment
 * whenever it asks for its fragment.
 */
package com.elladex.android.components.event.leaguetable;

import android.support.v4.app.Fragment;

import com.elladex.android.components.SimpleFragmentActivity;

public class EventLeagueListActivity extends SimpleFragmentActivity {

  @Override
  protected Fragment getFragment() {
    return new EventLeagueListFragment();
  }
}
