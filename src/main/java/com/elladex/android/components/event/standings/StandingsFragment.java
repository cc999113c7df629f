/*
 * Chooses a loader from the SPORT extra of the hosting activity's intent. American football goes
 * through the tables widget presenter, which answers through this fragment's TablesWidgetInterface
 * methods. Golf, tennis and all other sports fetch a league table by id with Volley, and a
 * listener for each sport turns it into rows. Every path ends in showRows, which fills the
 * sticky-header adapter or shows the error text when nothing came back. All Volley requests share
 * one tag, so onDestroyView can cancel the ones still running.
 */
package com.elladex.android.components.event.standings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.components.event.leaguetable.LeagueAdapter;
import com.elladex.android.components.widget.tables.TablesWidgetInteractor;
import com.elladex.android.components.widget.tables.TablesWidgetInterface;
import com.elladex.android.components.widget.tables.TablesWidgetPresenter;
import com.elladex.android.model.models.competition.Competition;
import com.elladex.android.model.models.competition.Group;
import com.elladex.android.model.models.competition.Participant;
import com.elladex.android.model.models.competition.Round;
import com.elladex.android.model.models.mapper.ParticipantViewModelMapper;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.backend.builders.get.GetLeagueTableRequestBuilder;
import com.elladex.backend.models.enums.SportTypeEnum;
import com.elladex.backend.models.interfaces.ILeagueTable;
import com.elladex.backend.models.responses.Formula1LeagueTableResponse;
import com.elladex.backend.models.responses.FormulaDriverResponse;
import com.elladex.backend.models.responses.GolfLeagueTableResponse;
import com.elladex.backend.models.responses.GolfPlayerResponse;
import com.elladex.backend.models.responses.TennisLeagueTableResponse;
import com.elladex.backend.models.responses.TennisPlayerResponse;
import com.elladex.backend.network.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Standings of one sport, in the league table list: golf, tennis and Formula One rankings for the
 * league in the LEAGUE extra, or the groups of an American football competition given in the
 * competition or competition_id extra.
 */
public class StandingsFragment extends Fragment implements TablesWidgetInterface {

    /**
     * The tag for every league-table request, used by onDestroyView to cancel them.
     */
    private static final String STANDINGS_TAG = "STANDINGS_TAG";
    /**
     * Extra of the launch intent naming the sport, set by the hosting activity.
     */
    static final String SPORT = "SPORT";

    private StickyListHeadersListView list;
    private TextView empty;
    private View progress;
    /**
     * Null until onViewCreated reads it from the extras.
     */
    private SportTypeEnum sport;
    private LeagueAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.event_league_table, container, false);
        list = (StickyListHeadersListView) view.findViewById(android.R.id.list);
        empty = (TextView) view.findViewById(R.id.empty);
        progress = view.findViewById(R.id.progress);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The sport and the launch extras are read from the activity's intent.
        Bundle extras = getActivity().getIntent().getExtras();
        // The extras must exist and hold SPORT. Null extras, or a null sport in the switch, throw
        // a NullPointerException.
        sport = (SportTypeEnum) extras.getSerializable(SPORT);
        adapter = new LeagueAdapter(getActivity(), sport);
        list.setAdapter(adapter);
        list.setOverScrollMode(View.OVER_SCROLL_NEVER);

        switch (sport) {
            case AMERICAN_FOOTBALL:
                Competition competition = extras.getParcelable("competition");
                // A parcelled competition takes precedence. Otherwise the plain competition_id
                // string is used, which may be null.
                String competitionId = competition != null ? competition.id : extras.getString("competition_id");
                // The presenter is not kept. Its results come back through updateData, showError
                // or showConnectionError.
                new TablesWidgetPresenter(new TablesWidgetInteractor(), this).getTableWidgetCompetition(null, competitionId);
                break;
            case GOLF:
                // getInt returns 0 when LEAGUE is missing, so the request then asks for league
                // "0".
                requestLeagueTable(extras.getInt("LEAGUE"), golfListener, GolfLeagueTableResponse.class);
                break;
            case TENNIS:
                requestLeagueTable(extras.getInt("LEAGUE"), tennisListener, TennisLeagueTableResponse.class);
                break;
            // Every sport not listed above is read as a Formula One table, not only Formula One
            // itself.
            default:
                requestLeagueTable(extras.getInt("LEAGUE"), formulaOneListener, Formula1LeagueTableResponse.class);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels only Volley requests with this tag, so their listeners do not touch views after
        // they are gone.
        VolleySingleton.getInstance().getRequestQueue().cancelAll(STANDINGS_TAG);
    }

    /**
     * The raw types let one method take every sport's listener. The listener and responseType must
     * name the same response class, since the listener receives what responseType parses into.
     */
    private void requestLeagueTable(int leagueId, Response.Listener listener, Class responseType) {
        GetLeagueTableRequestBuilder.newBuilder(String.valueOf(leagueId))
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ErrorUtils.dispatchVolleyError(volleyError);
                        // Besides the app-wide error handling, the error text is shown in place of
                        // the list.
                        showError();
                    }
                })
                .setResponseListener(listener, responseType)
                .setTag(STANDINGS_TAG)
                .build()
                .execute();
    }

    private Response.Listener<GolfLeagueTableResponse> golfListener = new Response.Listener<GolfLeagueTableResponse>() {
        @Override
        public void onResponse(GolfLeagueTableResponse response) {
            List<ILeagueTable> rows = new ArrayList<>();
            if (response != null && response.detail != null) {
                for (GolfPlayerResponse player : response.detail) {
                    // Each row carries its own column labels: golf and tennis use rank, player and
                    // points, while Formula One uses player, wins and points.
                    player.setPoistionTitle(R.string.league_table_rank);
                    player.setNameTitle(R.string.league_table_player);
                    player.setPointsTitle(R.string.league_table_points);
                    rows.add(player);
                }
            }
            // A null response or null detail gives an empty list, which shows the error text.
            showRows(rows);
        }
    };

    private Response.Listener<TennisLeagueTableResponse> tennisListener = new Response.Listener<TennisLeagueTableResponse>() {
        @Override
        public void onResponse(TennisLeagueTableResponse response) {
            List<ILeagueTable> rows = new ArrayList<>();
            if (response != null && response.detail != null) {
                for (TennisPlayerResponse player : response.detail) {
                    player.setPositionTitler(R.string.league_table_rank);
                    player.setNameTitle(R.string.league_table_player);
                    player.setPointsTitle(R.string.league_table_points);
                    rows.add(player);
                }
            }
            showRows(rows);
        }
    };

    private Response.Listener<Formula1LeagueTableResponse> formulaOneListener = new Response.Listener<Formula1LeagueTableResponse>() {
        @Override
        public void onResponse(Formula1LeagueTableResponse response) {
            List<ILeagueTable> rows = new ArrayList<>();
            if (response != null && response.detail != null) {
                for (FormulaDriverResponse driver : response.detail) {
                    driver.setNameTitle(R.string.league_table_player);
                    driver.setWinsTitle(R.string.league_table_w);
                    driver.setPointsTitle(R.string.league_table_points);
                    rows.add(driver);
                }
            }
            showRows(rows);
        }
    };

    /**
     * One row per participant of every group of every round, each under its group's name.
     */
    @Override
    public void updateData(Competition competition) {
        List<ILeagueTable> rows = new ArrayList<>();
        ParticipantViewModelMapper mapper = new ParticipantViewModelMapper();
        // rounds, groups and positions must all be non-null, or the loops throw a
        // NullPointerException.
        for (Round round : competition.rounds) {
            for (Group group : round.groups) {
                for (Participant participant : group.positions) {
                    // One row per participant, so two rounds of two groups with four teams each
                    // give 16 rows.
                    rows.add(mapper.dataToModel(participant, group));
                }
            }
        }
        showRows(rows);
    }

    private void showRows(List<ILeagueTable> rows) {
        progress.setVisibility(View.GONE);
        // An empty result looks the same as a failed request.
        if (rows.isEmpty()) {
            showError();
        } else {
            adapter.addAll(rows);
            // After adding, the list redraws with the new rows.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError() {
        empty.setText(R.string.league_table_error);
        empty.setVisibility(View.VISIBLE);
        // Hiding the spinner here too means error paths from the presenter do not leave it
        // running.
        progress.setVisibility(View.GONE);
    }

    @Override
    public void showConnectionError(Throwable e) {
        // Connection failures show the same text, and the throwable is not logged.
        showError();
    }
}
