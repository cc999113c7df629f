/*
 * Hosts four invite tabs (Facebook, Twitter, email, SMS) in a ViewPager and routes action-bar
 * search and invite actions to the current tab through InviteFriendsListener. Only tabs that
 * implement InviteOthersListener show the "invite others" item. Tabs report checked counts back
 * through setInviteCount, which writes the count into the invite button title. Menu items and
 * searchView are assigned in onCreateOptionsMenu, and page changes and count updates use them.
 */
package com.elladex.android.main.invitefriends;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;

import com.astuetz.PagerSlidingTabStrip;
import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.components.SimpleFragmentActivity;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.FontUtils;
import com.squareup.otto.Subscribe;

import java.util.Calendar;

public class InviteFriendsActivity extends SimpleFragmentActivity {


    private InviteFriendsPagerAdapter adapter;
    private ViewPager pager;
    private MenuItem inviteBtn, inviteOthers;
    private SearchView searchView;

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the two invite items and leaves other items to the superclass.
        boolean retValue = true;
        switch (item.getItemId()) {
            case R.id.action_invite_friends: invite(); break;
            case R.id.action_invite_specific: showInviteOthers(); break;
            default: retValue = super.onOptionsItemSelected(item); break;
        }
        return retValue;
    }

    @Subscribe
    @Override
    public void onElladexAPIError(ElladexAPIErrorEvent event) {
        // The Otto bus delivers API error events here, and they are shown as an error crouton.
        CroutonUtils.error(this, event.message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // facebookFragment is set only once the adapter's getItem has created position 0; results
        // are forwarded so the Facebook tab receives them.
        if(adapter.facebookFragment != null){
            adapter.facebookFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateSuper(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        setContentView(R.layout.generic_viewpager_with_tabs);
        pager = (ViewPager) findViewById(R.id.genericViewPager);
        // Gives the pager an id taken from the current time instead of the layout id.
        pager.setId(Math.abs((int) Calendar.getInstance().getTimeInMillis()));
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.genericTabs);
        tabs.setBackgroundColor(Color.WHITE);
        tabs.setTextColorResource(R.color.elladex_default);
        tabs.setDividerColorResource(android.R.color.transparent);
        tabs.setIndicatorColorResource(R.color.elladex_default);
        tabs.setUnderlineColorResource(R.color.elladex_default);
        adapter = new InviteFriendsPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // With four pages, a limit of 3 keeps every visited page alive, so instantiateItem returns
        // the existing fragment with its checks and filter.
        pager.setOffscreenPageLimit(3);
        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reapplies the current query to the newly selected tab, so filtering follows the
                // user across tabs.
                String query = searchView.getQuery().toString();
                searchSubmit(query);
                // instantiateItem returns the fragment already held for the position, so it acts
                // here as "current fragment".
                Fragment fragment = (Fragment)adapter.instantiateItem(pager, pager.getCurrentItem());
                inviteOthers.setVisible(fragment instanceof InviteOthersListener);
                // Refreshes the invite button with the new tab's own checked count.
                setInviteCount(((InviteFriendsListener) adapter.instantiateItem(pager, pager.getCurrentItem())).getSelectedCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        MixpanelAnalyticsProvider.pageLoaded("Invite Users");
        getActionBar().setTitle(FontUtils.createSpannableStringWithFont(FontUtils.getActionBarFont(), this, getString(R.string.invite_friends)));
    }

    @Override
    protected Fragment getFragment() {
        // No single fragment; the content is the pager built in onCreate.
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.invite_friends, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing search clears the filter on the current tab only.
                searchClosed();
                return true;
            }
        });
        searchView = (SearchView) searchItem.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchSubmit(query);
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                searchWhileTyping(query);
                return false;
            }
        });
        inviteBtn = menu.findItem(R.id.action_invite_friends);
        inviteOthers = menu.findItem(R.id.action_invite_specific);
        // Hidden at first; onPageSelected shows it only for a tab that implements
        // InviteOthersListener.
        inviteOthers.setVisible(false);
        return true;
    }

    private void searchClosed() {
        ((InviteFriendsListener) adapter.instantiateItem(pager, pager.getCurrentItem())).clearSearch();
    }

    private void searchSubmit(String query) {
        ((InviteFriendsListener) adapter.instantiateItem(pager, pager.getCurrentItem())).searchSubmit(query);
    }

    private void searchWhileTyping(String query) {
        ((InviteFriendsListener) adapter.instantiateItem(pager, pager.getCurrentItem())).searchWhileTyping(query);
    }

    /**
     * A count of 3 gives the invite string followed by " (3)"; zero or less restores the plain
     * string.
     */
    protected void setInviteCount(int count) {
        if (count > 0) {
            inviteBtn.setTitle(getString(R.string.invite) + " (" + count + ")");
        } else {
            inviteBtn.setTitle(R.string.invite);
        }
    }

    /**
     * Each tab decides how its invites are sent.
     */
    private void invite() {
        ((InviteFriendsListener) adapter.instantiateItem(pager, pager.getCurrentItem())).inviteFriends();
    }

    private void showInviteOthers() {
        Fragment fragment = (Fragment)adapter.instantiateItem(pager, pager.getCurrentItem());
        if(fragment instanceof InviteOthersListener){
            ((InviteOthersListener) fragment).inviteOthers();
        }
    }

    /**
     * Implemented by tabs that accept typed addresses as well as checked contacts.
     */
    public interface InviteOthersListener {

        void inviteOthers();
    }

    /**
     * Actions the activity sends to whichever tab is current.
     */
    public interface InviteFriendsListener {

        void searchSubmit(String query);

        void searchWhileTyping(String query);

        void clearSearch();

        void inviteFriends();

        int getSelectedCount();
    }

    public class InviteFriendsPagerAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.IconTabProvider {

        /**
         * titles and icons are parallel arrays, and getCount uses the length of titles, so both
         * must keep the same length and the same order as the getItem switch.
         */
        private int[] titles = new int[]{R.string.facebook, R.string.twitter, R.string.email, R.string.sms};
        private int[] icons = new int[]{R.drawable.find_invite_facebook_icon_selector, R.drawable.find_invite_twitter_icon_selector, R.drawable.invite_email_icon_selector, R.drawable.invite_sms_icon_selector};
        public InviteFacebookFragment facebookFragment;

        public InviteFriendsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titles[position]);
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside 0..3 returns null.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // Kept so onActivityResult can forward results to the Facebook tab.
                    facebookFragment = new InviteFacebookFragment();
                    fragment = facebookFragment;
                    break;
                case 1:
                    fragment = new InviteTwitterFragment();
                    break;
                case 2:
                    fragment = new InviteEmailContactsFragment();
                    break;
                case 3:
                    fragment = new InviteContactsFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getPageIconResId(int position) {
            return icons[position];
        }
    }
}
