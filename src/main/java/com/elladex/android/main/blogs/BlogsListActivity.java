/*
 * Hosts a BlogsListFragment in a SimpleFragmentActivity and, as an Otto subscriber, shows each API
 * error event's message as an error crouton on this activity.
 */
package com.elladex.android.main.blogs;

import android.support.v4.app.Fragment;

import com.elladex.android.components.SimpleFragmentActivity;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.utils.CroutonUtils;
import com.squareup.otto.Subscribe;

public class BlogsListActivity extends SimpleFragmentActivity {

	@Override
	@Subscribe
	public void onElladexAPIError(final ElladexAPIErrorEvent event) {
		CroutonUtils.error(this, event.message);
	}

	@Override
	protected Fragment getFragment() {
		return new BlogsListFragment();
	}
}
