/*
 * Hosts the bracket landing screen. It reads the predictability flag, competition, user prediction
 * and deep-link flag from the launching intent. It then places a landing fragment built from these
 * values, plus the base activity's follow-friends flag, into the frame layout. Up and back both
 * close the screen with a slide-in animation, and when the screen was opened from a deep link they
 * also start the home activity.
 */
package com.elladex.android.main.euro2016bracket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.elladex.android.R;
import com.elladex.android.main.euro2016bracket.model.models.prediction.Prediction;
import com.elladex.android.model.models.competition.Competition;
import com.elladex.android.utils.LaunchActivityUtils;

public class Euro2016BracketLandingActivity extends Euro2016BracketBaseActivity {

    /**
     * Intent extra keys: callers put the values under these names and onCreate reads them back.
     */
    public static final String COMPETITION_IS_PREDICTABLE = "competition_is_predictable";
    public static final String COMPETITION = "competition";
    public static final String USER_PREDICTION = "user_prediction";
    /**
     * Kept apart from the "from_follow_friends" extra, which the base activity reads.
     */
    public static final String FROM_DEEP_LINK = "from_deep_link";

    private FragmentManager mFragmentManager;

    private LandingEuro2016BracketFragment mLandingEuro2016BracketFragment;

    private boolean mIsPredictable;
    private Competition mCompetition;
    private Prediction mUserPrediction;
    private boolean mFromDeepLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_euro_2016_bracket);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // With no extras every field keeps its default, so the flags are false and the
            // competition and prediction are null, and these are passed on to the fragment as they
            // are.
            mIsPredictable = bundle.getBoolean(COMPETITION_IS_PREDICTABLE);
            mCompetition = bundle.getParcelable(COMPETITION);
            mUserPrediction = bundle.getParcelable(USER_PREDICTION);
            mFromDeepLink = bundle.getBoolean(FROM_DEEP_LINK);
        }

        mFragmentManager = getSupportFragmentManager();
        showLandingEuro2016BracketFragment();

    }

    public void showLandingEuro2016BracketFragment(){
        // A new fragment is built only when the manager holds none under the fragment's tag;
        // otherwise the field keeps its current value.
        if(mFragmentManager.findFragmentByTag(LandingEuro2016BracketFragment.TAG) == null) {
            mLandingEuro2016BracketFragment = LandingEuro2016BracketFragment.newInstance(mFromDeepLink, mFromFollowFriends, mIsPredictable, mCompetition, mUserPrediction);
        }

        showFragment(mLandingEuro2016BracketFragment);
    }

    private void showFragment(Fragment fragment){
        // replace drops whatever fragment sits in the frame layout, and no back-stack entry is
        // added.
        mFragmentManager.beginTransaction().replace(R.id.frameLayout, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home is launched before finish, so a deep-link entry is followed by the home screen.
            if(mFromDeepLink){
                LaunchActivityUtils.launchHomeActivity(this, 0);
            }
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.fadeout);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first, and the deep-link launch and the animation follow it.
        super.onBackPressed();
        if(mFromDeepLink){
            LaunchActivityUtils.launchHomeActivity(this, 0);
        }
        overridePendingTransition(R.anim.slide_in_left, R.anim.fadeout);
    }
}
