/*
 * Hosts a PostsListFragment and shows each API error event as an error message on this activity.
 */
package com.elladex.android.components.lists.postsList;

import android.support.v4.app.Fragment;

import com.elladex.android.components.SimpleFragmentActivity;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.utils.CroutonUtils;
import com.squareup.otto.Subscribe;

public class PostsListActivity extends SimpleFragmentActivity {
    @Override
    @Subscribe
    public void onElladexAPIError(ElladexAPIErrorEvent event) {
        CroutonUtils.error(this, event.message);
    }

    @Override
    protected Fragment getFragment() {
        return new PostsListFragment();
    }
}
