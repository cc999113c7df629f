/*
 * Hosts a ShareContentFragment inside the SimpleFragmentActivity shell and shows API errors
 * delivered on the event bus as error messages. On back it returns RESULT_OK together with its own
 * launching intent, and first leaves YouTube full screen when that is active.
 */
package com.elladex.android.components.share;

import android.app.Activity;
import android.app.FragmentManager;
import android.support.v4.app.Fragment;

import com.elladex.android.R;
import com.elladex.android.components.SimpleFragmentActivity;
import com.elladex.android.components.YoutubeFragment;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.utils.CroutonUtils;
import com.squareup.otto.Subscribe;

public class ShareViewActivity extends SimpleFragmentActivity {



    @Override
    @Subscribe
    public void onElladexAPIError(ElladexAPIErrorEvent event) {
        CroutonUtils.error(this, event.message);
    }

    @Override
    public void onBackPressed() {
        // The result is set before the full-screen check, so even a back press that only exits
        // full screen leaves RESULT_OK in place.
        setResult(Activity.RESULT_OK, getIntent());

        FragmentManager fm = getFragmentManager();
        // The video fragment is found by its class name tag in the framework FragmentManager. When
        // it is absent or not full screen, back behaves normally.
        YoutubeFragment youtubeFragment = (YoutubeFragment) fm.findFragmentByTag(YoutubeFragment.class.getName());
        if (youtubeFragment != null && youtubeFragment.isFullScreen()) {
            youtubeFragment.exitFullScreen();
        } else {
            super.onBackPressed();
            // The slide animation is applied after super.onBackPressed has started the finish.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    protected Fragment getFragment() {
        return new ShareContentFragment();
    }
}
