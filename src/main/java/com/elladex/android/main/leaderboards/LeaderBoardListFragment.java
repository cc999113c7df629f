/*
 * Lists the prediction leagues from one request for the first page of up to 50 all-time boards.
 * The list is replaced by each response and refreshed after a details or join screen returns with
 * REFRESH. Rows are drawn by an inline ArrayAdapter backed by leaderBoards, and a tap opens the
 * league's details with this fragment as the result target. The options menu and a tap on the
 * empty text open the join screen. The menu also opens the how-to-play and rules screens.
 */
package com.elladex.android.main.leaderboards;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.main.OldIndestructibleMainActivity;
import com.elladex.android.main.interfaces.IFragmentVisiblity;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.builders.get.LeaderBoardListRequestBuilder;
import com.elladex.backend.models.enums.LeaderBoardVersionFilterEnum;
import com.elladex.backend.models.interfaces.IReturnableNavigation;
import com.elladex.backend.models.responses.leaderboards.LeaderBoardFullResponse;
import com.elladex.backend.network.VolleySingleton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The prediction leagues the user is a member of. A league opens its details; the menu joins or
 * creates a league and shows how to play. Joining, creating or leaving a league reloads the list.
 */
public class LeaderBoardListFragment extends Fragment implements IFragmentVisiblity, IReturnableNavigation {

    private static final String VOLLEY_TAG = "LeaderBoardListFragment";
    /**
     * The single request asks for one page of this many leagues; no further pages are fetched.
     */
    private static final int COUNT = 50;
    /**
     * Request codes used by LaunchActivityUtils for the details and the join screens.
     */
    private static final int REQUEST_DETAILS = 67;
    private static final int REQUEST_JOIN = 68;

    private View progress;
    private TextView empty;
    /**
     * Backs the adapter by reference; load responses clear and refill it, so a reload never
     * duplicates rows.
     */
    private final List<LeaderBoardFullResponse> leaderBoards = new ArrayList<>();
    private ArrayAdapter<LeaderBoardFullResponse> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.generic_listview_with_title, container, false);
        view.findViewById(R.id.titleContainer).setVisibility(View.GONE);
        ListView listView = (ListView) view.findViewById(android.R.id.list);
        progress = view.findViewById(R.id.progress);
        empty = (TextView) view.findViewById(R.id.empty);
        // The empty text doubles as a shortcut to the join screen when the user has no leagues.
        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchJoinPredictionLeagueScreen();
            }
        });

        final int imageSize = getResources().getDimensionPixelSize(R.dimen.created_league_image_size);
        adapter = new ArrayAdapter<LeaderBoardFullResponse>(getActivity(), R.layout.join_public_league_row, leaderBoards) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                // The tick and progress views are hidden only when a row is inflated; recycled
                // rows keep them hidden as no code here shows them.
                if (row == null) {
                    row = inflater.inflate(R.layout.join_public_league_row, parent, false);
                    row.findViewById(R.id.joinPublicLeagueTick).setVisibility(View.GONE);
                    row.findViewById(R.id.joinPublicLeagueProgress).setVisibility(View.GONE);
                }
                final LeaderBoardFullResponse leaderBoard = getItem(position);
                ((TextView) row.findViewById(R.id.joinPublicLeagueName)).setText(leaderBoard.name);
                ImageLoader.getInstance().displayImage(leaderBoard.getAvatarUrl(imageSize, imageSize),
                        (ImageView) row.findViewById(R.id.joinPublicLeagueImage), ImageUtils.getLeaderBoardImageOptions(true));
                // Set on every bind, so a recycled row opens the league it now shows and not an
                // earlier one.
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing this fragment lets the details screen's result come back to
                        // onActivityResult here.
                        LaunchActivityUtils.launchLeaderBoardDetails(getActivity(), LeaderBoardListFragment.this, leaderBoard);
                    }
                });
                return row;
            }
        };
        listView.setAdapter(adapter);
        load();
        return view;
    }

    @Override
    public void onDestroyView() {
        VolleySingleton.getInstance().getRequestQueue().cancelAll(VOLLEY_TAG);
        super.onDestroyView();
    }

    private void load() {
        progress.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
        LeaderBoardListRequestBuilder.newBuilder(1, 1, COUNT, new LeaderBoardVersionFilterEnum[]{LeaderBoardVersionFilterEnum.ALL_TIME})
                .setResponseListener(new Response.Listener<LeaderBoardFullResponse[]>() {
                    @Override
                    public void onResponse(LeaderBoardFullResponse[] response) {
                        // The response may arrive after the fragment is detached; its views are
                        // then left alone.
                        if (getActivity() == null) {
                            return;
                        }
                        progress.setVisibility(View.GONE);
                        // Replaces, not appends, so a reload after joining or leaving shows the
                        // current set.
                        leaderBoards.clear();
                        leaderBoards.addAll(Arrays.asList(response));
                        adapter.notifyDataSetChanged();
                        if (leaderBoards.isEmpty()) {
                            empty.setText(R.string.leaderboard_list_empty);
                            empty.setVisibility(View.VISIBLE);
                        }
                    }
                }, LeaderBoardFullResponse[].class)
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ErrorUtils.dispatchVolleyError(error);
                        if (getActivity() != null) {
                            progress.setVisibility(View.GONE);
                        }
                    }
                })
                .setTag(VOLLEY_TAG)
                .build()
                .execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when a details or join screen returns RESULT_OK with REFRESH set to true;
        // progress is null until onCreateView, so no load runs before the view exists.
        if ((requestCode == REQUEST_DETAILS || requestCode == REQUEST_JOIN) && resultCode == Activity.RESULT_OK
                && data != null && data.getBooleanExtra("REFRESH", false) && progress != null) {
            load();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Items are added in code with ids from resources, matched again in onOptionsItemSelected.
        menu.add(Menu.NONE, R.id.leaderboard_menu_join, Menu.NONE, R.string.leaderboard_list_join);
        menu.add(Menu.NONE, R.id.leaderboard_menu_how_to_play, Menu.NONE, R.string.how_to_play_title);
        menu.add(Menu.NONE, R.id.leaderboard_menu_rules, Menu.NONE, R.string.leaderboard_rules_title);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.leaderboard_menu_join) {
            launchJoinPredictionLeagueScreen();
        } else if (item.getItemId() == R.id.leaderboard_menu_how_to_play) {
            showHowToPlay();
        } else if (item.getItemId() == R.id.leaderboard_menu_rules) {
            LaunchActivityUtils.launchLeaderRules(getActivity());
        } else {
            return super.onOptionsItemSelected(item);
        }
        // Reached for the three handled items only, marking them as consumed.
        return true;
    }

    /**
     * The join screen with its choice of a public, a private or a new league.
     */
    public void launchJoinPredictionLeagueScreen() {
        LaunchActivityUtils.launchJoinLeaderBoardActivity(this, false, null, null);
    }

    /**
     * Opens the public league join screen directly, with the same false flag as the general join
     * screen.
     */
    public void launchJoinPublicPredictionLeagueScreen() {
        LaunchActivityUtils.launchJoinPublicLeaderBoard(this, false);
    }

    public void showHowToPlay() {
        LaunchActivityUtils.launchLeaderBoardHowToPlay(getActivity());
    }

    /**
     * Visibility changes do nothing; the list loads when the view is made and after a refreshing
     * result.
     */
    @Override
    public void onFragmentBecameVisible() {
    }

    @Override
    public void onFragmentBecameInvisible() {
    }

    @Override
    public int getNavigationId() {
        // The leaderboards tab, as LeaderBoardContainerFragment reports for its list.
        return OldIndestructibleMainActivity.NAV_LEADER_BOARDS;
    }

    /**
     * Always 0 for this list.
     */
    @Override
    public int getItemId() {
        return 0;
    }
}
