/*
 * Activity that supplies a new HomeListFragment through getFragment and sets its title from the
 * profile_more_activity string. It shows API errors received over the Otto bus as error croutons.
 * Back first leaves full-screen YouTube playback.
 */
package com.elladex.android.main.oldhome;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.elladex.android.R;
import com.elladex.android.components.SimpleFragmentActivity;
import com.elladex.android.components.YoutubeFragment;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.utils.CroutonUtils;
import com.squareup.otto.Subscribe;

/**
 * This activity hosts a HomeListFragment.
 */

public class HomeListActivity extends SimpleFragmentActivity
{

    @Override
    @Subscribe
    public void onElladexAPIError(ElladexAPIErrorEvent error)
    {
        CroutonUtils.error(this, error.message);
    }

    @Override
    public void onBackPressed()
    {
        final FragmentManager fragmentManager = getFragmentManager();

        // The YouTube fragment is looked up in the platform FragmentManager, with its class name
        // as the tag. If it is absent or not full screen, Back behaves normally.
        final YoutubeFragment yt = (YoutubeFragment) fragmentManager.
                findFragmentByTag(YoutubeFragment.class.getName());

        if (yt != null && yt.isFullScreen())
        {
            yt.exitFullScreen();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setTitle(R.string.profile_more_activity);
    }

    @Override
    protected Fragment getFragment()
    {
        return new HomeListFragment();
    }
}
