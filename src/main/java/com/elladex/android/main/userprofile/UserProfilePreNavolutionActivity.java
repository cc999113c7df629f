/*
 * Hosts the user profile fragment in a single-fragment activity. It shows API errors as Crouton
 * messages and passes activity results to the fragment so its Facebook flow can finish.
 * getFragment creates the fragment and keeps it, and both the result forwarding and the navigation
 * id depend on that.
 */
package com.elladex.android.main.userprofile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.elladex.android.R;
import com.elladex.android.components.SimpleFragmentActivity;
import com.elladex.android.components.YoutubeFragment;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.backend.models.interfaces.IReturnableNavigation;
import com.squareup.otto.Subscribe;

public class UserProfilePreNavolutionActivity extends SimpleFragmentActivity implements IReturnableNavigation {

    private static final String LOG_TAG = "main.userprofile.UserProfileActivity";

    private UserProfileFragment userProfileFragment;

    private MenuItem muteUserBtn;

    /**
     * Otto delivers posted ElladexAPIErrorEvent objects to this method.
     */
    @Subscribe
    @Override
    public void onElladexAPIError(ElladexAPIErrorEvent e) {
        CroutonUtils.error(this, e.message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // userProfileFragment is assigned only in getFragment, so that method must have run before
        // any result arrives.
        userProfileFragment.activityResultForFacebook(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The YouTube fragment handles back first; the default back behaviour runs only when it
        // returns false.
        if (!YoutubeFragment.onBackPressed(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the container's padding so the profile fills it edge to edge.
        findViewById(R.id.fragment_container).setPadding(0, 0, 0, 0);
    }

    @Override
    protected Fragment getFragment() {
        userProfileFragment = new UserProfileFragment();
        return userProfileFragment;
    }

    @Override
    public int getNavigationId() {
        // Returns 0 until getFragment has created the fragment.
        return userProfileFragment != null ? userProfileFragment.getUsernameId() : 0;
    }

    @Override
    public int getItemId() {
        return 0;
    }
}
