/*
 * Shows a tabbed pager of PredictListFragment pages whose setup depends on the fragment's
 * arguments. onCreateView reads the USER, USER_OTHER and AVATAR_PATH arguments first, because
 * setupView chooses the titles from them: two titles when a user id is given, three when not. The
 * number of titles sets the number of pages. getItem builds each page's arguments from the same
 * fields, which the inner adapter reads directly. getUserId gives the user id to the hosting
 * activity for navigation.
 */
package com.elladex.android.main.predict;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.elladex.android.R;
import com.elladex.android.analytics.GoogleAnalyticsUtils;

public class PredictFragment extends Fragment {
    private static final String LOG_TAG = "main.home.PredictFragment";

    /**
     * Page positions used by getItem. With a user id there are only two pages, so the TRENDING
     * page is never built.
     */
    private static final int MY_FANZONES = 0;
    private static final int ALL_FANZONES = 1;
    private static final int TRENDING = 2;
    private View view;
    private boolean isOtherUser;
    private String userId;
    private String userAvatarUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be read before setupView, because the tab titles depend on userId.
        getOptions();

        // get the view from the XML file
        view = inflater.inflate(R.layout.main_feed_lists_with_tabs, container, false);

        // setup the view contents
        setupView();

        // The "Predict" screen is tracked on every onCreateView, including when the view is
        // recreated.
        GoogleAnalyticsUtils.track(getActivity(), "Predict");

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // setup the screen title using resource
        getActivity().setTitle(R.string.main_menu_entry_scores);
    }

    /**
     * Retrieve the passed in arguments
     */
    private void getOptions() {
        if (this.getArguments() != null) {
            if (this.getArguments().containsKey("USER")) {
                userId = this.getArguments().getString("USER");
            }

            if (this.getArguments().containsKey("USER_OTHER")) {
                isOtherUser = this.getArguments().getBoolean("USER_OTHER");
            }
            if (this.getArguments().containsKey("AVATAR_PATH")) {
                userAvatarUrl = this.getArguments().getString("AVATAR_PATH");
            }
        }
    }

    /**
     * sets up the view for the fragment based off saved variables
     */
    private void setupView() {
        String[] titles;
        if (userId != null){
            titles = new String[]{getString(R.string.main_predict_buttonbar_upcoming),
                    getString(R.string.main_predict_buttonbar_history)};
        }
        else{
            titles = new String[]{getString(R.string.main_blogs_my_fanzones_label),
                    getString(R.string.main_blogs_all_fanzones_label),
                    getString(R.string.main_blogs_trending_label)};
        }

        ViewPager pager = (ViewPager) view.findViewById(R.id.feedListsViewPager);
        // There are never more than three pages, so a limit of 3 keeps every page created.
        pager.setOffscreenPageLimit(3);

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) view.findViewById(R.id.feedListsTabs);

        PredictPagerAdapter pagerAdapter = new PredictPagerAdapter(getChildFragmentManager(), titles);

        pager.setAdapter(pagerAdapter);
        tabs.setViewPager(pager);
    }

    public int getUserId(){
        // userId must hold a decimal integer, otherwise NumberFormatException is thrown. With no
        // user the result is 0.
        return userId != null ? Integer.valueOf(userId) : 0;
    }

    /**
     * Declared as an inner class so getItem can read userId, isOtherUser and userAvatarUrl from
     * the enclosing fragment.
     */
    public class PredictPagerAdapter extends FragmentStatePagerAdapter {

        private String[] titles;

        public PredictPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            switch (position){
                case TRENDING:
                    Fragment fragment = new PredictListFragment();
                    final Bundle args = new Bundle();
                    args.putString("argumentFeedFilter", "argumentTrending");
                    fragment.setArguments(args);
                    return fragment;
                case ALL_FANZONES:
                    fragment = new PredictListFragment();

                    Bundle arg = new Bundle();
                    if (userId != null){
                        arg.putString("USER", userId);
                    }
                    if (isOtherUser){
                        arg.putBoolean("USER_OTHER", isOtherUser);
                    }
                    if (userAvatarUrl != null){
                        arg.putString("AVATAR_PATH", userAvatarUrl);
                    }
                    //If no user is given, show all fanzones; otherwise show the prediction history
                    if (!isOtherUser && userId == null) {
                        arg.putString("argumentFeedFilter", "argumentAllFanzones");
                    }
                    else{
                        arg.putBoolean("PREDICTION_TYPE_HISTORY", true);
                    }
                    fragment.setArguments(arg);
                    return fragment;
                case MY_FANZONES:
                    fragment = new PredictListFragment();
                    final Bundle argu = new Bundle();
                    if (userId != null){
                        argu.putString("USER", userId);
                    }
                    if (isOtherUser){
                        argu.putBoolean("USER_OTHER", isOtherUser);
                    }
                    // The my-fanzones filter is added only when there is no avatar URL. With an
                    // avatar URL the page gets only the user arguments.
                    if (userAvatarUrl != null){
                        argu.putString("AVATAR_PATH", userAvatarUrl);
                    }
                    else{
                        argu.putString("argumentFeedFilter", "argumentMyFanzones");
                    }
                    fragment.setArguments(argu);
                    return fragment;
                // Never reached, since getCount returns at most three. This page would get no
                // arguments.
                default:
                    fragment = new PredictListFragment();
                    return fragment;
            }
        }
    }
}
