package com.elladex.android.main.followFriends;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the follow friends step, in the order given: position 0 is Facebook, 1 is contacts.
 */
public class FollowFriendsFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    /**
     * The list is kept as given. Its order is the page order and its size is the page count.
     */
    public FollowFriendsFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a position only when it has no fragment for it yet.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
