/*
 * Shows a four-page swipeable tutorial with a dot indicator and reports each page the user views
 * to Mixpanel. Pressing Skip or Get Started stores true under LEADERBOARD_TUTORIAL in the default
 * shared preferences. showTutorial reads that flag, so the tutorial keeps launching until one of
 * those buttons is pressed. onCreate binds the views and sets prefs, and it must run before skip
 * or getStarted use them.
 */
package com.elladex.android.main.whatisnew;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.main.BaseActivity;
import com.elladex.android.utils.LaunchActivityUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class WhatIsNewActivity extends BaseActivity {


    /**
     * The same key is read by showTutorial and written by both button handlers.
     */
    private static final String LEADERBOARD_TUTORIAL = "LEADERBOARD_TUTORIAL";
    private static final boolean ACTIVE = false;
    /**
     * Assigned in onCreate and used by skip and getStarted to write the seen flag.
     */
    private SharedPreferences prefs;

    @InjectView(R.id.splashBottomButton) TextView splashBottomButton;
    @InjectView(R.id.splashViewPager) ViewPager splashViewPager;
    @InjectView(R.id.splashPageIndicator) CirclePageIndicator splashPageIndicator;
    @InjectView(R.id.splashSkip) View splashSkip;

    public WhatIsNewActivity() {
        super();
    }

    /**
     * Launches the tutorial only when the prediction overlay is active and the flag is unset; the
     * false default means a fresh install sees it.
     */
    public static void showTutorial(Context ctx) {
        if (EllaDexApplication.isPredictionOverlayActive()) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
            if (!prefs.getBoolean(LEADERBOARD_TUTORIAL, false)) {
                LaunchActivityUtils.launchLeaderBoardTutorial(ctx);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.fadein, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leaderboard_tutorial);
        // Injection must follow setContentView, because the views are looked up in the layout that
        // call inflates.
        ButterKnife.inject(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        adapter = new TutorialAdapter();
        // Each step is inflated without a parent, because instantiateItem attaches it to the pager
        // later; the order of these calls gives the page order, with the first step at position 0.
        adapter.addView(getLayoutInflater().inflate(R.layout.splash_first_step, null));
        adapter.addView(getLayoutInflater().inflate(R.layout.splash_second_step, null));
        adapter.addView(getLayoutInflater().inflate(R.layout.splash_third_step, null));
        adapter.addView(getLayoutInflater().inflate(R.layout.splash_fourth_step, null));
        splashViewPager.setAdapter(adapter);
        // The indicator installs itself as the pager's page listener and forwards the events, so
        // the listener below is registered on the indicator, not on the pager.
        splashPageIndicator.setViewPager(splashViewPager);
        splashPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the last of the four steps reports 3.
                MixpanelAnalyticsProvider.viewedPredictionLeagueTutorial(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Selecting the initial page does not fire onPageSelected, so page 0 is logged here.
        MixpanelAnalyticsProvider.viewedPredictionLeagueTutorial(0);
    }

    @Override
    public void onBackPressed() {
        // The back button is disabled here; the user leaves the tutorial through Skip or Get Started.
    }

    @OnClick(R.id.splashSkip)
    public void skip() {
        MixpanelAnalyticsProvider.skippedPredictionLeagueTutorial();
        // commit writes synchronously, so the flag is stored before the activity closes and the
        // next showTutorial call skips the tutorial.
        prefs.edit().putBoolean(LEADERBOARD_TUTORIAL, true).commit();
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    @OnClick(R.id.splashBottomButton)
    public void getStarted() {
        // Logs the page the user was on, for example 3 when Get Started is pressed on the last
        // step.
        MixpanelAnalyticsProvider.userClickedToStartPredictionLeagueFromTutorial(splashViewPager.getCurrentItem());
        prefs.edit().putBoolean(LEADERBOARD_TUTORIAL, true).commit();
        LaunchActivityUtils.launchHomeActivity(this, 11);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    private TutorialAdapter adapter;

    /**
     * Holds views that are inflated up front; the pager attaches them to its container and
     * detaches them as pages come and go.
     */
    private class TutorialAdapter extends PagerAdapter {

        private ArrayList<View> views = new ArrayList<View>();

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself is returned as the page key, which is why isViewFromObject compares
            // by identity.
            View v = views.get(position);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view stays in the list after removal, so paging back reattaches the same
            // instance.
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // A view still in the list keeps its index, so the third step returns 2; an object
            // that is not found returns POSITION_NONE, which tells the pager to drop that page on
            // a data change.
            int index = views.indexOf(object);
            if (index == -1)
                index = POSITION_NONE;
            return index;
        }

        /**
         * Adds a View at the end of this adapter.
         *
         * @return The position in the PagerAdapter where the given View is located.
         */
        public int addView(View v) {
            // Appends at the current size, so the fourth call in onCreate returns 3.
            return addView(v, views.size());
        }

        /**
         * Add a View to this ViewPagerAdapter at the given position.
         *
         * @param v the View to add; views already at or after the position shift by one
         * @return The position the View is placed at in the PagerAdapter.
         */
        public int addView(View v, int position) {
            // ArrayList.add throws IndexOutOfBoundsException when the position is below 0 or above
            // the size. All four adds in onCreate happen before setAdapter, so the pager sees the
            // full list from the start.
            views.add(position, v);
            return position;
        }

    }
}
