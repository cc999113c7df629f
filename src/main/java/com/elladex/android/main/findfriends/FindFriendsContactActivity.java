/*
 * Shows FindFriendsFromContactFragment as its single screen through SimpleFragmentActivity, and
 * displays the message of each ElladexAPIErrorEvent it receives through its Otto subscription as a
 * crouton error.
 */
package com.elladex.android.main.findfriends;

import android.support.v4.app.Fragment;

import com.elladex.android.components.SimpleFragmentActivity;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.utils.CroutonUtils;
import com.squareup.otto.Subscribe;

public class FindFriendsContactActivity extends SimpleFragmentActivity {

	@Override
	@Subscribe
	public void onElladexAPIError(ElladexAPIErrorEvent event) {
		CroutonUtils.error(this, event.message);
	}
	
	@Override
	protected Fragment getFragment() {
		return new FindFriendsFromContactFragment();
	}

}
