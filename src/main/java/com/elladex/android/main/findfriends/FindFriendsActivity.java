/*
 * Hosts four find-friends pages (Facebook, Twitter, contacts, search) in a ViewPager with an icon
 * tab strip. onCreate calls initView and then initTabs, and that order matters because the tab
 * strip needs the adapter already set on the pager. The inner adapter keeps the Facebook fragment
 * it creates, so onActivityResult can pass results on to it. The menu's finish item clears
 * HomeModel and goes to the main activity, while home and back close this screen with a slide
 * animation that mirrors the one used on entry.
 */
package com.elladex.android.main.findfriends;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.astuetz.PagerSlidingTabStrip;
import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.main.BaseActivity;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.model.singletons.HomeModel;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.FontUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.squareup.otto.Subscribe;

import java.util.Calendar;

public class FindFriendsActivity extends BaseActivity {

	private ViewPager viewPager;
	private FindFriendsPagerAdapter pagerAdapter;

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		boolean handled = true;
		switch(item.getItemId()){
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.menu_item_finish:
			HomeModel.getInstance().clearData();
			LaunchActivityUtils.launchMainActivity(this);
			finish();
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;	
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// facebookFragment stays null until the pager has asked for page 0, so a result that
		// arrives before then is dropped here.
		if (pagerAdapter.facebookFragment != null) {
			pagerAdapter.facebookFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Slides in from the right; onBackPressed uses the opposite pair, so the screen leaves the
		// way it came.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

		setContentView(R.layout.find_friends_list_with_tabs);

		initView();
		initTabs();

		getActionBar().setDisplayShowHomeEnabled(false);
		MixpanelAnalyticsProvider.pageLoaded("Find Users");
		getActionBar().setTitle(FontUtils.createSpannableStringWithFont(FontUtils.getActionBarFont(), this, getString(R.string.find_friends)));
	}

	@Override
	@Subscribe
	public void onElladexAPIError(ElladexAPIErrorEvent event) {
		CroutonUtils.error(this, event.message);
	}

	private void initView(){
		viewPager = (ViewPager) findViewById(R.id.fanzoneListViewPager);
		// Replaces the layout id with the absolute value of the current time in milliseconds cast
		// to int, so the pager's id differs each time this activity is created.
		viewPager.setId(Math.abs((int) Calendar.getInstance().getTimeInMillis()));
		pagerAdapter = new FindFriendsPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
	}

	private void initTabs(){
		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.fanzoneListTabs);
		tabs.setBackgroundColor(Color.WHITE);
		tabs.setTextColorResource(R.color.elladex_default);
		tabs.setDividerColorResource(android.R.color.transparent);
		tabs.setIndicatorColorResource(R.color.elladex_default);
		tabs.setUnderlineColorResource(R.color.elladex_default);
		tabs.setViewPager(viewPager);
	}

	public class FindFriendsPagerAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.IconTabProvider {

		/**
		 * Holds the last fragment made for page 0; only getItem writes it.
		 */
		public FindFriendsFromFacebookFragment facebookFragment;

		/**
		 * Read by page position together with icons, so both arrays need the same length and
		 * order; getCount takes the page count from this one.
		 */
		private int[] TITLE = new int[]{R.string.facebook, R.string.twitter, R.string.contacts, R.string.search};
		private int[] icons = new int[]{R.drawable.find_invite_facebook_icon_selector,
				R.drawable.find_invite_twitter_icon_selector,
				R.drawable.find_invite_contacts_icon_selector,
				R.drawable.find_invite_search_selector};

		public FindFriendsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return TITLE.length;
		}

		@Override 
		public CharSequence getPageTitle(int position) { 
			return getString(TITLE[position]);
		}

		@Override 
		public Fragment getItem(int position) {

			Fragment fragment = null;

			switch (position) {
			case 0:
				facebookFragment = new FindFriendsFromFacebookFragment();
				fragment = facebookFragment;
				break;
			case 1:
				fragment = new FindFriendsFromTwitterFragment();
				break;
			case 2:
				fragment = new FindFriendsFromContactFragment();
				break;
			case 3:
				fragment = new FindFriendsSearchFragment();
				break;
			// Not reached while getCount returns 4; any other position yields null.
			default:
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
