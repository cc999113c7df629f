/*
 * Hosts the bracket predictions screen. It reads the predictability flag, competition and user
 * prediction from the intent and shows a predictions fragment built from them and the base
 * activity's follow-friends flag. Leaving by up or back with no user prediction relaunches the
 * bracket landing screen with the same competition before finishing; with a prediction it only
 * finishes. Both paths end with the slide-in animation.
 */
package com.elladex.android.main.euro2016bracket;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.elladex.android.R;
import com.elladex.android.main.euro2016bracket.model.models.prediction.Prediction;
import com.elladex.android.model.models.competition.Competition;
import com.elladex.android.utils.LaunchActivityUtils;

public class Euro2016BracketPredictionsActivity extends Euro2016BracketBaseActivity {

    /**
     * These are the same key strings as the landing activity's extras, so a bundle built for one
     * carries the same values for the other.
     */
    public static final String COMPETITION_IS_PREDICTABLE = "competition_is_predictable";
    public static final String COMPETITION = "competition";
    public static final String USER_PREDICTION = "user_prediction";

    private FragmentManager mFragmentManager;

    private boolean mIsPredictable;
    private Competition mCompetition;
    private Prediction mUserPrediction;
    private Euro2016BracketPredictionsFragment mEuro2016BracketPredictionsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_euro_2016_bracket);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mIsPredictable = bundle.getBoolean(COMPETITION_IS_PREDICTABLE);
            mCompetition = bundle.getParcelable(Euro2016BracketPredictionsActivity.COMPETITION);
            mUserPrediction = bundle.getParcelable(Euro2016BracketPredictionsActivity.USER_PREDICTION);
        }

        mFragmentManager = getSupportFragmentManager();
        showEuro2016BracketPredictionsFragment();
    }

    public void showEuro2016BracketPredictionsFragment() {
        // A fragment is created only when none is registered under its tag; otherwise the field
        // keeps its previous value.
        if (mFragmentManager.findFragmentByTag(Euro2016BracketPredictionsFragment.TAG) == null) {
            mEuro2016BracketPredictionsFragment = Euro2016BracketPredictionsFragment.newInstance(mIsPredictable, mFromFollowFriends, mCompetition, mUserPrediction);
        }
        // replace swaps the frame's content without adding a back-stack entry.
        mFragmentManager.beginTransaction().replace(R.id.frameLayout, mEuro2016BracketPredictionsFragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if(mUserPrediction == null){
                // Up passes false as the follow-friends flag, while back passes the current one.
                LaunchActivityUtils.launchEuro2016Bracket(this, mIsPredictable, false, mCompetition, mUserPrediction);
                finish();
            }else {
                finish();
            }
            overridePendingTransition(R.anim.slide_in_left, R.anim.fadeout);
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // The base back handling runs first, then the relaunch and finish.
        super.onBackPressed();
        if(mUserPrediction == null){
            LaunchActivityUtils.launchEuro2016Bracket(this, mIsPredictable, mFromFollowFriends, mCompetition, mUserPrediction);
            finish();
        }else {
            finish();
        }
        overridePendingTransition(R.anim.slide_in_left, R.anim.fadeout);
    }
}
