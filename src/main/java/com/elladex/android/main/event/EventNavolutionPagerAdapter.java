/*
 * Builds one pager page per entry in the tab list, choosing the fragment by the string resource id
 * stored in that entry. FragmentStatePagerAdapter calls getItem whenever a page is needed, so each
 * fragment is made from the event id, name, sport type and legacy model held at that moment.
 * Because getItemPosition always answers POSITION_NONE, a data-set change rebuilds every page, and
 * those rebuilt pages pick up a model swapped in through updateOldEvent.
 */
package com.elladex.android.main.event;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.elladex.android.R;
import com.elladex.android.components.event.EventDetailsFragmentPredictions;
import com.elladex.android.main.event.chat.EventNavolutionChatFragment;
import com.elladex.android.main.event.lineups.EventLineupsFragment;
import com.elladex.android.main.event.stats.EventNavolutionStatsWebWidgetFragment;
import com.elladex.android.main.event.table.EventNavolutionTableFragment;
import com.elladex.backend.models.responses.EventBaseResponse;

import java.util.List;

public class EventNavolutionPagerAdapter extends FragmentStatePagerAdapter {


  /**
   * Each entry is a string resource id naming a tab. The list order is the page order, and its
   * size is the page count.
   */
  private List<Integer> mTabs;
  private String mEventId;
  private String mEventName;
  private String mEventSportType;

  /**
   * Legacy event model, passed on to the fragments that still rely on it
   */
  private EventBaseResponse mOldEvent;

  public EventNavolutionPagerAdapter(
      FragmentManager fm,
      List<Integer> tabs,
      String eventId,
      String eventName,
      String eventSportType,
      EventBaseResponse oldEvent) {
    super(fm);
    mTabs = tabs;
    mEventId = eventId;
    mEventName = eventName;
    mEventSportType = eventSportType;
    mOldEvent = oldEvent;
  }

  @Override
  public Fragment getItem(int position) {
    Fragment fragment = null;

    Bundle bundle = new Bundle();

    // A tab id that matches no case leaves fragment null, and that null is what getItem returns.
    switch (mTabs.get(position)) {
      case R.string.event_chat_overview_tab:
        fragment = EventFragmentsFactory.getHighlightsFragment(mOldEvent);
        break;
      case R.string.event_chat_teams_tab:
        fragment = EventLineupsFragment.newInstance(mOldEvent);
        break;
      case R.string.event_chat_predictions_tab:
        // Only this tab passes the legacy model through an arguments bundle, under the key "EVENT"
        // and with a fixed true flag. The bundle is unused for the other tabs.
        fragment = new EventDetailsFragmentPredictions();
        bundle.putParcelable("EVENT", mOldEvent);
        bundle.putBoolean("football_event", true);
        fragment.setArguments(bundle);
        break;
      case R.string.event_chat_chat_tab:
        fragment = EventNavolutionChatFragment.newInstance(mEventId, mEventName, mEventSportType);
        break;
      case R.string.event_chat_stats_tab:
        fragment = EventNavolutionStatsWebWidgetFragment.newInstance(mEventId);
        break;
      // Ranking and table tabs share one case, so both get a table fragment created with no
      // arguments.
      case R.string.event_chat_ranking_tab:
      case R.string.event_chat_table_tab:
        fragment = EventNavolutionTableFragment.newInstance();
        break;
    }
    return fragment;
  }

  //Forces all pages to be recreated whenever the data set changes
  @Override
  public int getItemPosition(Object object) {
    return POSITION_NONE;
  }

  @Override
  public int getCount() {
    return mTabs.size();
  }


  /**
   * Only stores the model. Fragments that already exist keep the one they were built with, and
   * only pages built later by getItem receive this one.
   */
  public void updateOldEvent(EventBaseResponse oldEvent) {
    this.mOldEvent = oldEvent;
  }
}
