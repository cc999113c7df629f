/*
 * Builds a padded vertical layout in code from the created league passed under BASIC: a title with
 * its name, a code line only when there is a code, then invite and done buttons. The league is
 * read once in onCreate, and every view uses that same object. Invite opens the league share
 * marked as owner; done goes through the activity's back handling.
 */
package com.elladex.android.main.leaderboards.joincreate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.utils.ShareUtils;
import com.elladex.backend.models.responses.leaderboards.LeaderBoardFullResponse;

/**
 * Shown once a league is created: its name, the code friends join a private league with, and
 * buttons to invite them and to finish. Leaving this screen closes the create flow with a refresh.
 */
public class CreatedLeaderBoardFragment extends Fragment {

    private LeaderBoardFullResponse leaderBoard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be present: onCreateView reads leaderBoard without a null check.
        leaderBoard = getArguments().getParcelable("BASIC");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.created_league_padding);
        layout.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(getActivity());
        title.setText(getString(R.string.created_league_title, leaderBoard.name));
        // setTextSize with a bare number uses scaled pixels, so 20 follows the user's font scale.
        title.setTextSize(20);
        layout.addView(title);

        // A null or empty privateCode skips this line entirely.
        if (!TextUtils.isEmpty(leaderBoard.privateCode)) {
            TextView code = new TextView(getActivity());
            code.setText(getString(R.string.created_league_code, leaderBoard.privateCode));
            code.setPadding(0, padding, 0, padding);
            layout.addView(code);
        }

        Button invite = new Button(getActivity());
        invite.setText(R.string.created_league_invite);
        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true marks the sharer as owner, since this user just created the league.
                ShareUtils.launchLeaderBoardShare(getActivity(), leaderBoard, true);
            }
        });
        layout.addView(invite);

        Button done = new Button(getActivity());
        done.setText(R.string.created_league_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the activity's back press, not finish, so the activity's own back
                // logic decides what closes.
                getActivity().onBackPressed();
            }
        });
        layout.addView(done);
        return layout;
    }
}
