/*
 * Hosts the prediction sharing screen. onCreate reads the winner and competition id extras and
 * puts a SharingEuro2016BracketFragment into the frame layout. Back navigation finishes the
 * activity with a slide animation and, depending on the inherited mFromFollowFriends flag, either
 * goes home or sets two navigation flags.
 */
package com.elladex.android.main.euro2016bracket;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.elladex.android.R;
import com.elladex.android.main.BaseActivity;
import com.elladex.android.main.euro2016bracket.Utils.NavigationUtils;

public class Euro2016BracketSharingActivity extends BaseActivity {

    /**
     * Intent extra keys read in onCreate; without extras both fields stay null and are passed on
     * as null.
     */
    public static final String WINNER = "winner";
    public static final String COMPETITION_ID = "competition_id";

    private FragmentManager mFragmentManager;
    private SharingEuro2016BracketFragment mSharingEuro2016BracketFragment;
    private String mWinner;
    private String mCompetitionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_toolbar_euro_2016_bracket);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mWinner = extras.getString(WINNER);
            mCompetitionId = extras.getString(COMPETITION_ID);
        }

        mFragmentManager = getSupportFragmentManager();
        showSharingEuro2016BracketFragment();
    }

    public void showSharingEuro2016BracketFragment() {
        // Replacing the fragment in R.id.frameLayout keeps a single fragment there each time this
        // runs.
        mSharingEuro2016BracketFragment = SharingEuro2016BracketFragment.newInstance(mFromFollowFriends, mWinner, mCompetitionId);
        mFragmentManager.beginTransaction().replace(R.id.frameLayout, mSharingEuro2016BracketFragment).commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // From the follow-friends flow the user goes home. Otherwise NavigationUtils is told to
        // close the join-leaderboard activity and that predictions were submitted.
        if (mFromFollowFriends) {
            goToHomeScreen();
        } else {
            NavigationUtils.getInstance().setCloseFromJoinLeaderBoardActivity(true);
            NavigationUtils.getInstance().setUserSubmittedPredictions(true);
        }
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.fadeout);
    }
}
