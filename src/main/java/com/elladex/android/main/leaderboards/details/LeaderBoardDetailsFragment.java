/*
 * Fills one list screen in two stages: first a header taken from the league itself, then table
 * rows from a second request for the first all-time page of up to 50 rows. If the league came in
 * the arguments, the first fetch is skipped; otherwise it is fetched by id and then shown the same
 * way. Every request carries one tag so onDestroyView can cancel whatever is still pending, and
 * one shared error listener hides the progress and shows a generic message. The options menu is
 * rebuilt once the league is known, because its items depend on the league's flags.
 */
package com.elladex.android.main.leaderboards.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.ShareUtils;
import com.elladex.backend.builders.get.LeaderBoardRequestBuilder;
import com.elladex.backend.builders.get.LeaderBoardVersionRequestBuilder;
import com.elladex.backend.builders.post.LeaveLeaderBoardRequestBuilder;
import com.elladex.backend.models.enums.LeaderBoardVersionFilterEnum;
import com.elladex.backend.models.responses.CurrentVersionResponse;
import com.elladex.backend.models.responses.TableUserResponse;
import com.elladex.backend.models.responses.leaderboards.LeaderBoardFullResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.network.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

/**
 * One prediction league: the user's standing and the all-time table, with the league chat, an
 * invite to share and leaving the league in the menu. It takes the league ("BASIC") or its id
 * ("ITEM_ID").
 */
public class LeaderBoardDetailsFragment extends Fragment {

    public static final String BASIC = "BASIC";
    public static final String ITEM_ID = "ITEM_ID";
    /**
     * Tag on every request this fragment sends; onDestroyView cancels by it.
     */
    private static final String VOLLEY_TAG = "LeaderBoardDetailsFragment";
    /**
     * Page size asked for the table, so the first page holds at most 50 rows.
     */
    private static final int TABLE_COUNT = 50;

    /**
     * Set in onCreate from the league or the ITEM_ID argument; stays 0 when there are no
     * arguments.
     */
    private int leaderBoardId;
    /**
     * Null until the league arrives from the arguments or from loadLeaderBoard; the menu and share
     * code read it.
     */
    private LeaderBoardFullResponse leaderBoard;

    private ListView listView;
    private View progress;
    private TextView empty;
    private TextView header;
    /**
     * The adapter holds this same list, so rows are changed here and then notifyDataSetChanged is
     * called.
     */
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static LeaderBoardDetailsFragment newInstance(Bundle args) {
        LeaderBoardDetailsFragment fragment = new LeaderBoardDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        if (args != null) {
            leaderBoard = args.getParcelable(BASIC);
            // The parceled league's id wins; ITEM_ID is read only when BASIC is absent, and
            // Bundle.getInt gives 0 if that key is missing too.
            leaderBoardId = leaderBoard != null ? leaderBoard.id : args.getInt(ITEM_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.generic_listview_with_title, container, false);
        // The shared layout's title bar is hidden; the league name goes in the activity title
        // instead.
        view.findViewById(R.id.titleContainer).setVisibility(View.GONE);
        listView = (ListView) view.findViewById(android.R.id.list);
        progress = view.findViewById(R.id.progress);
        empty = (TextView) view.findViewById(R.id.empty);
        header = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, listView, false);
        // Non-selectable header row for the user's standing; it sits above the table and is not in
        // the adapter's list.
        listView.addHeaderView(header, null, false);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        // Progress stays visible until the table arrives or a request fails.
        progress.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
        if (leaderBoard == null) {
            loadLeaderBoard();
        } else {
            showLeaderBoard();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels pending league, table and leave requests, so their listeners do not fire against
        // views that are going away.
        VolleySingleton.getInstance().getRequestQueue().cancelAll(VOLLEY_TAG);
        super.onDestroyView();
    }

    /**
     * Id of the league shown, as set in onCreate; it is not updated from the fetched league.
     */
    public int getItemId() {
        return leaderBoardId;
    }

    private void loadLeaderBoard() {
        LeaderBoardRequestBuilder.newBuilder(leaderBoardId)
                .setResponseListener(new Response.Listener<LeaderBoardFullResponse>() {
                    @Override
                    public void onResponse(LeaderBoardFullResponse response) {
                        leaderBoard = response;
                        showLeaderBoard();
                    }
                }, LeaderBoardFullResponse.class)
                .setErrorListener(errorListener)
                .setTag(VOLLEY_TAG)
                .build()
                .execute();
    }

    private void showLeaderBoard() {
        // The response can arrive after the fragment is detached; with no activity nothing is
        // drawn.
        if (getActivity() == null) {
            return;
        }
        getActivity().setTitle(leaderBoard.name);
        // Rebuilds the menu now that leaderBoard is set; before this, onCreateOptionsMenu added no
        // items.
        getActivity().invalidateOptionsMenu();
        LeaderBoardVersionFilterEnum allTime = LeaderBoardVersionFilterEnum.ALL_TIME;
        // A pending league shows only the member count. Otherwise the all-time position, points
        // and member count fill the standing string, for example 3, 120 and 10.
        header.setText(leaderBoard.isPending(allTime)
                ? getString(R.string.leaderboard_details_pending, leaderBoard.numMembers)
                : getString(R.string.leaderboard_details_standing, leaderBoard.getUserPosition(allTime),
                leaderBoard.getUserPoints(allTime), leaderBoard.numMembers));

        // Page 1, the ALL_TIME version passed by its enum name, up to TABLE_COUNT rows, for this
        // league id.
        LeaderBoardVersionRequestBuilder.newBuilder(1, allTime.name(), TABLE_COUNT, leaderBoardId)
                .setResponseListener(new Response.Listener<CurrentVersionResponse>() {
                    @Override
                    public void onResponse(CurrentVersionResponse response) {
                        if (getActivity() == null) {
                            return;
                        }
                        progress.setVisibility(View.GONE);
                        // Replaces the rows instead of appending, so a repeated call does not
                        // duplicate them.
                        rows.clear();
                        if (response.table != null) {
                            for (TableUserResponse row : response.table) {
                                // A row without a user keeps its place with an empty name.
                                rows.add(getString(R.string.leaderboard_details_row, row.position,
                                        row.user != null ? row.user.display_name : "", row.points));
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // The empty message shows only when the table is null or has no rows; the
                        // header stays either way.
                        if (rows.isEmpty()) {
                            empty.setText(R.string.leaderboard_details_empty_table);
                            empty.setVisibility(View.VISIBLE);
                        }
                    }
                }, CurrentVersionResponse.class)
                .setErrorListener(errorListener)
                .setTag(VOLLEY_TAG)
                .build()
                .execute();
    }

    /**
     * Shared by the league, table and leave requests: the error goes to the app-wide handler
     * first, then, if still attached, progress is hidden and the generic message is shown.
     */
    private final Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorUtils.dispatchVolleyError(error);
            if (getActivity() != null) {
                progress.setVisibility(View.GONE);
                empty.setText(R.string.error_generic);
                empty.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds nothing while leaderBoard is null; showLeaderBoard invalidates the menu so this
        // runs again.
        if (leaderBoard != null) {
            if (leaderBoard.chatEnabled) {
                menu.add(Menu.NONE, R.id.leaderboard_menu_chat, Menu.NONE, R.string.leaderboard_details_chat);
            }
            menu.add(Menu.NONE, R.id.leaderboard_menu_share, Menu.NONE, R.string.share);
            if (leaderBoard.isMember) {
                menu.add(Menu.NONE, R.id.leaderboard_menu_leave, Menu.NONE, R.string.leaderboard_details_leave);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.leaderboard_menu_chat) {
            LaunchActivityUtils.launchPredictionLeagueChat(getActivity(), leaderBoardId);
        } else if (item.getItemId() == R.id.leaderboard_menu_share) {
            // Owner only when the league has an owner whose id equals the signed-in profile's id.
            boolean isOwner = leaderBoard.owner != null && leaderBoard.owner.id == UserProfileModel.getInstance().id;
            ShareUtils.launchLeaderBoardShare(getActivity(), leaderBoard, isOwner);
        } else if (item.getItemId() == R.id.leaderboard_menu_leave) {
            leave();
        } else {
            // Items not handled here fall through to the default handling, and its result is
            // returned.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * After leaving, the screen closes and tells the list that opened it to refresh.
     */
    private void leave() {
        // Progress stays up until the activity finishes or the error listener hides it.
        progress.setVisibility(View.VISIBLE);
        LeaveLeaderBoardRequestBuilder.newBuilder(leaderBoardId)
                .setResponseListener(new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        if (getActivity() != null) {
                            Intent result = new Intent();
                            // A result is set only on success; a failed leave keeps the screen
                            // open with the error message.
                            result.putExtra("REFRESH", true);
                            getActivity().setResult(Activity.RESULT_OK, result);
                            getActivity().finish();
                        }
                    }
                }, Object.class)
                .setErrorListener(errorListener)
                .setTag(VOLLEY_TAG)
                .build()
                .execute();
    }
}
