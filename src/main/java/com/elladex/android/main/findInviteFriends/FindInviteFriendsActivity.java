/*
 * Hosts the find-and-invite-friends fragment and opens the invite or find screens when the
 * fragment reports a button tap through its listener interface.
 */
package com.elladex.android.main.findInviteFriends;

import android.app.FragmentManager;
import android.os.Bundle;

import com.elladex.android.R;
import com.elladex.android.main.BaseActivity;
import com.elladex.android.utils.FontUtils;
import com.elladex.android.utils.LaunchActivityUtils;

/**
 * Must implement the fragment's listener interface, because the fragment casts its host to it in
 * onAttach and throws otherwise.
 */
public class FindInviteFriendsActivity extends BaseActivity implements FindInviteFriendsFragment.OnFragmentInteractionListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_and_invite_friends);
        FragmentManager fm = getFragmentManager();
        // The fragment is added only on first creation; after recreation the
        // restored fragment is kept.
        if (savedInstanceState == null) {
            fm.beginTransaction().add(R.id.frameLayout, FindInviteFriendsFragment.newInstance()).commit();
        }
        // Change ActionBar Title font
        getActionBar().setTitle(FontUtils.createSpannableStringWithFont(FontUtils.getActionBarFont(), this, getString(R.string.find_and_invite_friends_title)));
    }

    @Override
    public void onInviteFriendsButtonClicked() {
        // Reached from the fragment's goToInviteFriendsScreen after the presenter handles the
        // button tap; this activity is the launch context.
        LaunchActivityUtils.launchInviteFriendsActivity(this);
    }

    @Override
    public void onFindFriendsButtonClicked() {
        LaunchActivityUtils.launchFindFriendsActivity(this);
    }
}
