package com.elladex.android.components.event.standings;

import android.support.v4.app.Fragment;

import com.elladex.android.components.SimpleFragmentActivity;
import com.elladex.backend.models.enums.SportTypeEnum;

/**
 * Full standings of an American football competition, given in the competition extra or by its
 * id in the competition_id extra.
 */
public class TableStandAloneActivity extends SimpleFragmentActivity {

    @Override
    protected Fragment getFragment() {
        // StandingsFragment reads the sport from this activity's intent; with this sport it loads
        // the competition through the tables widget presenter.
        getIntent().putExtra(StandingsFragment.SPORT, SportTypeEnum.AMERICAN_FOOTBALL);
        return new StandingsFragment();
    }
}
