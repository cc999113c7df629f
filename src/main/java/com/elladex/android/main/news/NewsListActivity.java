/*
 * Hosts a new NewsListFragment inside SimpleFragmentActivity and shows each API error posted on
 * the Otto bus as an error crouton.
 */
package com.elladex.android.main.news;

import android.support.v4.app.Fragment;

import com.elladex.android.components.SimpleFragmentActivity;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.utils.CroutonUtils;
import com.squareup.otto.Subscribe;

public class NewsListActivity extends SimpleFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new NewsListFragment();
    }

    @Override
    @Subscribe
    public void onElladexAPIError(final ElladexAPIErrorEvent event) {
        CroutonUtils.error(this, event.message);
    }
}
