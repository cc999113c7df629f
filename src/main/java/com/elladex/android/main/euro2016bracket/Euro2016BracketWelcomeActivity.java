/*
 * Opens the bracket feature with a welcome fragment. onCreate installs the toolbar as action bar
 * but hides it. It reads from the intent whether the competition is predictable, plus the
 * competition and any existing user prediction, and hands them to WelcomeEuro2016BracketFragment.
 * The home menu item finishes the screen with a slide animation, while the system back button does
 * nothing.
 */
package com.elladex.android.main.euro2016bracket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.elladex.android.R;
import com.elladex.android.main.AppCompatBaseActivity;
import com.elladex.android.main.euro2016bracket.model.models.prediction.Prediction;
import com.elladex.android.model.models.competition.Competition;

public class Euro2016BracketWelcomeActivity extends AppCompatBaseActivity {

    /**
     * Extra keys; without extras the flag stays false and both parcelables stay null.
     */
    public static final String COMPETITION_IS_PREDICTABLE = "competition_is_predictable";
    public static final String USER_PREDICTION = "user_prediction";
    public static final String COMPETITION = "competition";

    private FragmentManager mFragmentManager;
    private WelcomeEuro2016BracketFragment mWelcomeEuro2016BracketFragment;
    private boolean mIsPredictable;
    private Prediction mUserPrediction;
    private Competition mCompetition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_euro_2016_bracket);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().hide();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mIsPredictable = extras.getBoolean(COMPETITION_IS_PREDICTABLE);
            // Both values are read as parcelables, so the sender must have put Parcelable objects
            // under these keys.
            mCompetition = extras.getParcelable(COMPETITION);
            mUserPrediction = extras.getParcelable(USER_PREDICTION);
        }

        mFragmentManager = getSupportFragmentManager();
        showWelcomeEuro2016BracketFragment();
    }

    public void showWelcomeEuro2016BracketFragment() {
        // A new welcome fragment is created only when the manager holds no fragment tagged with
        // the landing fragment's tag.
        if (mFragmentManager.findFragmentByTag(LandingEuro2016BracketFragment.TAG) == null) {
            mWelcomeEuro2016BracketFragment = WelcomeEuro2016BracketFragment.newInstance(mIsPredictable, mCompetition, mUserPrediction);
        }
        showFragment(mWelcomeEuro2016BracketFragment);
    }

    private void showFragment(Fragment fragmentToShow) {
        mFragmentManager.beginTransaction().replace(R.id.frameLayout, fragmentToShow).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            //respond to menu item selection
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.fadeout);
                break;
            default:
                break;
        }
        // The superclass still receives the item after finish has been called for home.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }
}
