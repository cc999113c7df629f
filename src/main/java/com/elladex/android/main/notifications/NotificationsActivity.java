/*
 * Sets up a toolbar with Up, then a ViewPager of two fragment tabs linked to a TabLayout, and
 * opens on the tab named in the intent. Tab position picks both the fragment and its title, so
 * positions 0 and 1 must match in getItem and getPageTitle.
 */
package com.elladex.android.main.notifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.elladex.android.R;
import com.elladex.android.main.AppCompatBaseActivity;
import com.elladex.android.main.notifications.predictions.NotificationsPredictionsFragment;
import com.elladex.android.main.notifications.social.NotificationsSocialFragment;

/**
 * The user's notifications in two tabs: social (0) and predictions (1).
 */
public class NotificationsActivity extends AppCompatBaseActivity {

    /**
     * Intent extra for the tab to open; if it is missing, 0, the social tab, is used.
     */
    public static final String TAB_INDEX = "tab_index";

    /**
     * NEW_TASK lets a push notification or a service open the list.
     */
    public static Intent getNotificationListActivityIntent(Context context, int tabIndex) {
        Intent intent = new Intent(context, NotificationsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(TAB_INDEX, tabIndex);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // getSupportActionBar is non-null here only because the toolbar was set as the action bar
        // just before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.notifications_title));

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives predictions; getCount keeps positions to 0 and
                // 1.
                return position == 0 ? NotificationsSocialFragment.newInstance() : NotificationsPredictionsFragment.newInstance();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.notifications_tab_social : R.string.notifications_tab_predictions);
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
        // Called after the tabs are linked, so the tab strip follows the chosen page; ViewPager
        // clamps an index outside 0 to 1.
        viewPager.setCurrentItem(getIntent().getIntExtra(TAB_INDEX, 0));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up acts like back, returning to whatever opened the list rather than to a fixed
            // parent.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
