/*
 * Home screen with two feed lists, my feed and everyone, shown in a ViewPager under
 * ExpandableTabs. onCreateView inflates the layout and calls setupView. setupView builds the
 * HomePagerAdapter from parallel arrays of titles and position constants, then gives the same
 * titles to the tabs. Selecting a page refreshes that page's HomeListFragment, and a successful
 * share result reloads every page from cache. pager and pagerAdapter are assigned only in
 * setupView, so the page listener and refreshLists depend on onCreateView having run.
 */
package com.elladex.android.main.oldhome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elladex.android.R;
import com.elladex.android.analytics.GoogleAnalyticsUtils;
import com.elladex.android.analytics.VideoInfo;
import com.elladex.android.components.expandabletabs.ExpandableTabs;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.LaunchActivityUtils;

/**
 * Home fragment with the "my feed" and "everyone" feed lists.
 * 
 */
public class HomeFragment extends Fragment {

	/** This class log tag */
	private static final String LOG_TAG = "main.home.HomeFragment";

	/**
	 * Page identifiers stored in the positions array; getItem switches on these values, so page
	 * order comes from the array, not from the index getItem receives.
	 */
	public static final int MY_FEED = 0;
	public static final int EVERYONE = 1;

	// Fragment's state
	private HomePagerAdapter pagerAdapter;
	private View view;
	private ViewPager pager;

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrolled(int position, float positionOffset,
								   int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// instantiateItem returns the fragment the adapter already holds for that position and
			// calls getItem only if none exists, so this refreshes the live page instead of
			// building a new one.
			HomeListFragment fragment = (HomeListFragment) pagerAdapter
					.instantiateItem(pager, position);
			fragment.refresh();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	/**
	 * Constructor.
	 */
	public HomeFragment() {
		super();
	}

	/*
	 * Configures the fragment layout (tabs and view pager)
	 */
    private void setupView() {

        // titles and positions are parallel: index i of each describes page i, and the page count
        // comes from titles alone.
        String[] titles = {
                getString(R.string.main_home_buttonbar_my_feed),
                getString(R.string.main_home_buttonbar_everyone)
        };
        Integer[] positions = {
                MY_FEED,
                EVERYONE
        };

        // View Pager
        pager = (ViewPager) view.findViewById(R.id.feedListsViewPager);
        // The child fragment manager is used, so the page fragments belong to this fragment
        // rather than the activity.
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager(),
                titles, positions);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(pageChangeListener);

        // Tabs
        setupTabs(titles);
    }

    /*
     * Configures the tabs.
     */
    private void setupTabs(String[] items) {
        final ExpandableTabs tabs = (ExpandableTabs) view.findViewById(R.id.feedListsOptions);
        tabs.setVisibility(View.VISIBLE);
        tabs.setItems(items);
        // The tabs are tied to the same pager the adapter drives.
        tabs.setViewPager(pager);
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled. A share shows a success message and reloads all pages from
		// cache. A blog publish only shows a message. Every result is still passed on to super.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == LaunchActivityUtils.SHARE_RESULT) {
				CroutonUtils.success(getActivity(), R.string.post_success);
				refreshLists();
			} else if (requestCode == LaunchActivityUtils.BLOG_RESULT) {
				CroutonUtils
						.success(getActivity(), R.string.blog_publish_success);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		view = inflater.inflate(R.layout.main_feed_lists_non_swipeable,
				container, false);
		setupView();
		// Tracks the Home screen each time the view is created, including re-creation after the
		// view is destroyed.
		GoogleAnalyticsUtils.track(this.getActivity(), "Home");
		return view;
	}

	/*
	 * Refreshes all the fragments in the view pager from the cache.
	 */
	private void refreshLists() {
		int size = pagerAdapter.getCount();
		HomeListFragment fragment;
		for (int i = 0; i < size; i++) {
			// instantiateItem is used for each index so existing page fragments are reused; the
			// null check skips a position that yields no fragment.
			fragment = (HomeListFragment) pagerAdapter.instantiateItem(pager, i);
			if (fragment != null) {
				fragment.refreshFromCache();
			}
		}
	}

	/**
	 * The view pages adapter.
	 */
	public class HomePagerAdapter extends FragmentStatePagerAdapter {

		private String[] titles;
		private Integer[] positions;

		public HomePagerAdapter(FragmentManager fm, String[] titles,
				Integer[] positions) {
			super(fm);
			this.titles = titles;
			this.positions = positions;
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
			// One VideoInfo instance goes into the arguments of both feed pages.
			VideoInfo videoInfo = new VideoInfo("Fan Feed", null,
					null, null, false, false,
					"disabled");

			Fragment fragment;
			Bundle args;
			String feedFilter;
			// Example: with positions {MY_FEED, EVERYONE}, page 1 maps to EVERYONE and gets feed
			// filter argumentEveryone. An unknown constant falls to default, which returns a
			// HomeListFragment with no arguments at all.
			switch (positions[position]) {
			case MY_FEED:
				feedFilter = "argumentHome";
				fragment = new HomeListFragment();
				args = new Bundle();
				args.putString("argumentFeedFilter", feedFilter);
				args.putParcelable("VIDEO_INFO", videoInfo);
				fragment.setArguments(args);
				break;

			case EVERYONE:
				feedFilter = "argumentEveryone";
				fragment = new HomeListFragment();
				args = new Bundle();
				args.putString("argumentFeedFilter", feedFilter);
				args.putParcelable("VIDEO_INFO", videoInfo);
				fragment.setArguments(args);
				break;

			default:
				fragment = new HomeListFragment();
				break;
			}

			return fragment;
		}

	}
}
