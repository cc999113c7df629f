package com.elladex.android.main.leaderboards.details;

import android.support.v4.app.Fragment;

import com.elladex.android.components.SimpleFragmentActivity;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.utils.CroutonUtils;
import com.squareup.otto.Subscribe;

/**
 * Hosts the details of one prediction league, given as "BASIC" (the league) or "ITEM_ID".
 */
public class LeaderBoardDetailsActivity extends SimpleFragmentActivity {

    /**
     * API errors arrive as Otto bus events and show as an error crouton here.
     */
    @Override
    @Subscribe
    public void onElladexAPIError(ElladexAPIErrorEvent event) {
        CroutonUtils.error(this, event.message);
    }

    @Override
    protected Fragment getFragment() {
        // The intent extras become the fragment's arguments as they are, so callers must use the
        // fragment's BASIC and ITEM_ID keys.
        return LeaderBoardDetailsFragment.newInstance(getIntent().getExtras());
    }
}
