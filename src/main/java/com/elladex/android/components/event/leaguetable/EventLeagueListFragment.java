/*
 * Shows one league's standings. The fragment arguments give the league id and sport. onViewCreated
 * sends a league table request, and the response listener flattens the reply into rows for
 * LeagueAdapter or shows a message in the empty view. The request is tagged so onDestroyView can
 * cancel it, and the fragment sits on the event bus only between onResume and onPause. onCreate
 * must run before onViewCreated and onResume, because both rely on leagueId and leagueType.
 */
package com.elladex.android.components.event.leaguetable;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.backend.builders.get.GetLeagueTableRequestBuilder;
import com.elladex.backend.models.enums.SportTypeEnum;
import com.elladex.backend.models.responses.LeagueTableResponse;
import com.elladex.backend.models.responses.LeagueTeamResponse;
import com.elladex.backend.network.VolleySingleton;
import com.elladex.backend.utils.EventBusProvider;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class EventLeagueListFragment extends Fragment {

  /**
   * Filled by ButterKnife.inject in onCreateView, so these are null before that call.
   */
  @InjectView(android.R.id.list) public StickyListHeadersListView list;
  @InjectView(R.id.empty) public TextView empty;
  @InjectView(R.id.progress) public View progress;

  private static final String LEAGUE_TAG = "LEAGUE_TAG";
  /**
   * Argument keys that the caller must put in the fragment's arguments bundle.
   */
  public static final String LEAGUE_TYPE = "LEAGUE_TYPE";
  public static final String LEAGUE_ID = "LEAGUE_ID";

  private int leagueId;
  private SportTypeEnum leagueType;
  private LeagueAdapter adapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getArguments() must be non-null. A missing id falls back to 0, which is still sent as "0".
    leagueId = getArguments().getInt(LEAGUE_ID, 0);
    leagueType = SportTypeEnum.fromString(getArguments().getString(LEAGUE_TYPE));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.event_league_table, container, false);
    // Injection happens before onViewCreated, which needs list, empty and progress.
    ButterKnife.inject(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // The adapter must exist before the request goes out, because the response listener adds rows
    // to it.
    setupList();

    // The request is tagged with LEAGUE_TAG so that onDestroyView can cancel it, and then no callback
    // touches views that are going away.
    GetLeagueTableRequestBuilder.newBuilder(String.valueOf(leagueId))
        .setErrorListener(new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError volleyError) {
            // The error goes out on the event bus as well; onElladexAPIError swallows it
            // while this fragment is registered.
            ErrorUtils.dispatchVolleyError(volleyError);
            // A failed request shows the same error text as a reply that yields no rows.
            empty.setText(R.string.league_table_error);
            empty.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
          }
        })
        .setResponseListener(listener, LeagueTableResponse.class)
        .setTag(LEAGUE_TAG)
        .build()
        .execute();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Pairs with unregister in onPause.
    EventBusProvider.getInstance().register(this);
    // leagueType must be non-null here, because a switch on a null enum throws
    // NullPointerException. Sports with no case log no analytics event. Both rugby codes share one
    // event, and FORMULA1 and MOTORSPORT share the F1 event.
    switch (leagueType) {
      case BASKETBALL: {
        MixpanelAnalyticsProvider.trackStandingsPageLoadedBasketball();
        break;
      }
      case FOOTBALL: {
        MixpanelAnalyticsProvider.trackStandingsPageLoadedFootball();
        break;
      }
      case TENNIS: {
        MixpanelAnalyticsProvider.trackStandingsPageLoadedTennis();
        break;
      }
      case GOLF: {
        MixpanelAnalyticsProvider.trackStandingsPageLoadedGolf();
        break;
      }
      case ICE_HOCKEY: {
        MixpanelAnalyticsProvider.trackStandingsPageLoadedIceHockey();
        break;
      }
      case RUGBY_UNION:
      case RUGBY_LEAGUE: {
        MixpanelAnalyticsProvider.trackStandingsPageLoadedRugby();
        break;
      }
      case CRICKET: {
        MixpanelAnalyticsProvider.trackStandingsPageLoadedCricket();
        break;
      }
      case AMERICAN_FOOTBALL: {
        MixpanelAnalyticsProvider.trackStandingsPageLoadedAmericanFootball();
        break;
      }
      case FORMULA1:
      case MOTORSPORT: {
        MixpanelAnalyticsProvider.trackStandingsPageLoadedF1();
        break;
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    EventBusProvider.getInstance().unregister(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cancelling drops any reply still in flight. The request is sent again from
    // onViewCreated when a new view is made.
    VolleySingleton.getInstance().getRequestQueue().cancelAll(LEAGUE_TAG);
  }

  @Subscribe
  public void onElladexAPIError(ElladexAPIErrorEvent event){
    // Do nothing
  }

  private void setupList() {
    // The sport type lets the adapter hide or widen columns per sport.
    adapter = new LeagueAdapter(getActivity(), leagueType);
    list.setAdapter(adapter);
    list.setOverScrollMode(View.OVER_SCROLL_NEVER);
  }

  /**
   * Created with the fragment, so it already exists when onViewCreated passes it to the request
   * builder.
   */
  private Response.Listener<LeagueTableResponse> listener = new Response.Listener<LeagueTableResponse>() {

    @Override
    public void onResponse(LeagueTableResponse response) {
      if (progress != null) {
        // The spinner is hidden for every reply, whether or not it holds data.
        progress.setVisibility(View.GONE);
      }

      if (response != null) {
        LeagueTableResponse leagueTable = response;

        // detail must be non-null here.
        int size = leagueTable.detail.size();
        ArrayList<LeagueTeamResponse> list = new ArrayList<>();

        // Each detail entry is one group. Entries with teams become rows labelled "table name -
        // group name", and entries with divisions are flattened one level deeper. For example,
        // detail [A with 3 teams, B with divisions [D1 with 2 teams, D2 with 4 teams]] gives 3
        // rows under "name - A", 2 under "B - D1" and 4 under "B - D2": 9 rows in all.
        for (int i = 0; i < size; i++) {
          if (leagueTable.detail.get(i).teams != null) {
            list.addAll(LeagueTableParsingUtils
                    .parseTeams(leagueTable.detail.get(i).teams, leagueTable.name, leagueTable.detail.get(i).name));
          } else if (leagueTable.detail.get(i).divisions != null) {
            list.addAll(LeagueTableParsingUtils
                    .parseDivisions(leagueTable.detail.get(i).divisions, leagueTable.detail.get(i).name));
          } else {
            // An entry with neither teams nor divisions marks the whole detail list as a list of
            // players, so parsePlayers takes all of detail at once.
            list.addAll(LeagueTableParsingUtils
                    .parsePlayers(leagueTable.detail, leagueTable.name));
            // Stops the loop so that later entries are not added again, either as players or as
            // teams.
            break;
          }
        }

        ArrayList<LeagueTeamResponse> titledRows = new ArrayList<>();
        for (LeagueTeamResponse item : list) {
          item.setWinsTitle(R.string.league_table_w);
          item.setNameTitle(item.isTennis() ? R.string.league_table_player : R.string.league_table_team);
          // A position title of 0 makes LeagueAdapter leave the header's position label at its
          // layout text.
          item.setPoistionTitle(item.isTennis() ? R.string.league_table_rank : 0);
          item.setPointsTitle(R.string.league_table_points);
          titledRows.add(item);
        }

        // A reply that parses to no rows counts as an error, while a null reply counts as
        // unavailable.
        if(!titledRows.isEmpty()) {
          adapter.addAll(titledRows);
          adapter.notifyDataSetChanged();
        } else {
          empty.setText(R.string.league_table_error);
          empty.setVisibility(View.VISIBLE);
          progress.setVisibility(View.GONE);
        }

      } else {
        empty.setText(R.string.league_table_unavailable);
        empty.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
      }
    }
  };
}
