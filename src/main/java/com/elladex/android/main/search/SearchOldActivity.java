/*
 * Hosts a SearchOldFragment through SimpleFragmentActivity's getFragment. When an
 * ElladexAPIErrorEvent arrives on the Otto bus, it shows the event's message as an error Crouton
 * on this screen.
 */
package com.elladex.android.main.search;

import android.support.v4.app.Fragment;

import com.elladex.android.components.SimpleFragmentActivity;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.utils.CroutonUtils;
import com.squareup.otto.Subscribe;

public class SearchOldActivity extends SimpleFragmentActivity
{
    /*
     ======================
     Inherited Methods
     ======================
     */
    @Subscribe @Override public void onElladexAPIError(ElladexAPIErrorEvent event) { CroutonUtils.error(this, event.message); }
    @Override protected Fragment getFragment() { return new SearchOldFragment(); }
}
