package com.elladex.android.components.event.standings;

import android.support.v4.app.Fragment;

import com.elladex.android.components.SimpleFragmentActivity;
import com.elladex.backend.models.enums.SportTypeEnum;

/**
 * Golf rankings of the league given in the LEAGUE extra.
 */
public class GolfStandingsActivity extends SimpleFragmentActivity {

    @Override
    protected Fragment getFragment() {
        // StandingsFragment reads the sport from this activity's intent, which must carry it
        // before the fragment's view is created.
        getIntent().putExtra(StandingsFragment.SPORT, SportTypeEnum.GOLF);
        return new StandingsFragment();
    }
}
