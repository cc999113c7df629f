/*
 * Hosts the prediction-sharing screen. It inflates its layout, binds the toolbar views, installs
 * the toolbar as the action bar with an up arrow, and places a SharePredictionFragment built from
 * the PredictionOption in the launch intent. The fragment is added under a tag only when none
 * exists, so recreation keeps the restored one. When the fragment calls closeScreen through its
 * listener interface, the activity finishes.
 */
package com.elladex.android.main.shareprediction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elladex.android.R;
import com.elladex.android.main.AppCompatBaseActivity;
import com.elladex.android.model.models.predictionoption.PredictionOption;

public class SharePredictionActivity extends AppCompatBaseActivity implements SharePredictionFragment.OnFragmentInteractionListener {

    /**
     * init reads a parcelable PredictionOption stored under this key.
     */
    public static final String PREDICTION_OPTION_EXTRA = "prediction_id";

    private static final String PREDICTION_FRAGMENT_ID = "prediction_fragment_id";

    @InjectView(R.id.tool_bar)
    Toolbar mToolbar;
    @InjectView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_prediction);
        // Must run after setContentView so the toolbar views exist to be found.
        ButterKnife.inject(this);

        initToolbar();
        init();
    }

    private void initToolbar() {
        if (mToolbar != null) {
            mToolbarTitle.setText(getResources().getString(R.string.title_activity_share_predictions));

            setSupportActionBar(mToolbar);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
            }
        }
    }

    private void init() {
        FragmentManager fm = getSupportFragmentManager();

        // After a configuration change the manager restores the fragment under this tag, so this
        // lookup prevents a second copy being added.
        Fragment fragment = fm.findFragmentByTag(PREDICTION_FRAGMENT_ID);
        if (fragment == null) {
            PredictionOption predictionOption =
                    getIntent().getParcelableExtra(PREDICTION_OPTION_EXTRA);
            fragment = SharePredictionFragment.newInstance(predictionOption);
            fm.beginTransaction()
                    .add(R.id.frameLayout, fragment, PREDICTION_FRAGMENT_ID)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;
        // The toolbar's up arrow arrives as android.R.id.home and acts like back; every other item
        // goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            consumed = true;
        }

        if (!consumed) {
            consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }

    public static Intent getSharePredictionActivityIntent(Context context) {
        Intent intent = new Intent(context, SharePredictionActivity.class);
        // CLEAR_TOP closes any activities above an existing instance of this screen in the task
        // instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }

    @Override
    public void closeScreen() {
        finish();
    }
}
