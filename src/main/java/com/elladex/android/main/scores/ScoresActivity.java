/*
 * Hosts a single ScoresFragment in its frame layout and gives it a toolbar whose title the
 * fragment sets through the listener callbacks. Back presses, from the system or from the
 * toolbar's up arrow, go to the fragment first. The fragment either returns to its sports list or
 * calls goToHomeScreen, which runs the default back behaviour.
 */
package com.elladex.android.main.scores;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.elladex.android.R;
import com.elladex.android.main.AppCompatBaseActivity;
import com.elladex.android.utils.FontUtils;

public class ScoresActivity extends AppCompatBaseActivity implements
        ScoresFragment.OnFragmentInteractionListener {

    private static final String TAG_SCORES_FRAGMENT = "scores_fragment";

    private ScoresFragment mFragment;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scores);

        FragmentManager fm = getSupportFragmentManager();

        // After a configuration change the fragment manager has already restored the fragment
        // under this tag, so adding another would stack a second copy; the restored one is looked
        // up instead.
        if (fm.findFragmentByTag(TAG_SCORES_FRAGMENT) == null) {
            mFragment = new ScoresFragment();
            fm.beginTransaction()
                    .add(R.id.frameLayout, mFragment, TAG_SCORES_FRAGMENT)
                    .commit();
        } else {
            mFragment = (ScoresFragment) fm.findFragmentByTag(TAG_SCORES_FRAGMENT);
        }

        setToolbar();
    }

    private void setToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolBar);

        if (mToolbar != null) {
            mToolbar.setTitle(R.string.title_activity_scores);
            setSupportActionBar(mToolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
            }

            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    public static Intent getScoresActivityIntent(Context context) {
        Intent intent = new Intent(context, ScoresActivity.class);
        // CLEAR_TOP removes the activities above an existing instance of this activity in the task
        // instead of opening another copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void setTitle(String title) {
        // Wraps the title in a span using the action bar font; mToolbar is only set when the
        // layout has the toolBar view.
        mToolbar.setTitle(FontUtils.createSpannableStringWithFont(
                FontUtils.getActionBarFont(), this, title));
    }

    @Override
    public void goToHomeScreen() {
        // Calls the superclass directly because this class's onBackPressed only forwards to the
        // fragment, which would call back here again.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        mFragment.onBackPressed();
    }

}
