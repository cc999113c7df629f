/*
 * Shows a PredictFragment through SimpleFragmentActivity and passes API error messages to
 * CroutonUtils.error. It reports the fragment's user id as its navigation id, or 0 until
 * getFragment has created the fragment, and always reports 0 as its item id.
 */
package com.elladex.android.main.predict;

import android.support.v4.app.Fragment;

import com.elladex.android.components.SimpleFragmentActivity;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.backend.models.interfaces.IReturnableNavigation;
import com.squareup.otto.Subscribe;

public class PredictListActivity extends SimpleFragmentActivity implements IReturnableNavigation {
    PredictFragment fragment;

    @Subscribe
    @Override
    public void onElladexAPIError(ElladexAPIErrorEvent event) {
        CroutonUtils.error(this, event.message);
    }

    @Override
    protected Fragment getFragment() {
        fragment =  new PredictFragment();
        return fragment;
    }

    @Override
    public int getNavigationId() {
        return fragment != null ? fragment.getUserId() : 0;
    }

    @Override
    public int getItemId() {
        return 0;
    }
}
