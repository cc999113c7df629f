/*
 * Hosts the league list fragment in the shared single-fragment activity and shows API errors from
 * the event bus as a Crouton message.
 */
package com.elladex.android.main.leaderboards;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.elladex.android.components.SimpleFragmentActivity;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.utils.CroutonUtils;
import com.squareup.otto.Subscribe;

/**
 * The user's prediction leagues on their own screen, as the "predict" content path opens them.
 */
public class LeaderBoardActivity extends SimpleFragmentActivity {

    public static Intent getClassIntent(Context context) {
        Intent intent = new Intent(context, LeaderBoardActivity.class);
        // NEW_TASK lets this intent be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    @Subscribe
    public void onElladexAPIError(ElladexAPIErrorEvent event) {
        CroutonUtils.error(this, event.message);
    }

    @Override
    protected Fragment getFragment() {
        return new LeaderBoardListFragment();
    }
}
