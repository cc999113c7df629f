/*
 * Hosts a CommentViewFragment as its single fragment and shows the message of each
 * ElladexAPIErrorEvent it receives as an error crouton.
 */
package com.elladex.android.components.comments;

import android.support.v4.app.Fragment;

import com.elladex.android.components.SimpleFragmentActivity;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.utils.CroutonUtils;
import com.squareup.otto.Subscribe;

public class CommentViewActivity extends SimpleFragmentActivity  {

    @Subscribe
    @Override
    public void onElladexAPIError(ElladexAPIErrorEvent event) {
        CroutonUtils.error(this, event.message);
    }

    @Override
    protected Fragment getFragment() {
        return new CommentViewFragment();
    }
}
