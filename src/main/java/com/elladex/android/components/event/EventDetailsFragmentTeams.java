/*
 * Shows a football event's home and away line-ups in two swipeable tabs, or a placeholder with a
 * jersey image and a no-lineup hint. onCreateView takes the tabbed path only for an
 * EventFootballResponse that has a teamsheet. initViews styles a PagerSlidingTabStrip and binds it
 * to a ViewPager driven by TeamPagerAdapter on the child fragment manager. The adapter creates one
 * EventTeamFragment per tab, passing the event and, for the second tab, an away flag.
 */
package com.elladex.android.components.event;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.elladex.android.R;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.backend.models.responses.EventBaseResponse;
import com.elladex.backend.models.responses.EventFootballResponse;

import java.util.Calendar;

public class EventDetailsFragmentTeams extends Fragment {

	private EventBaseResponse event;

	private View view;
	private PagerSlidingTabStrip tabs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		event = getArguments().getParcelable("EVENT");

		//Checks if event is of EventFootballType (in this case)
		if (event instanceof EventFootballResponse) {
			EventFootballResponse e = (EventFootballResponse)event;
			if (e.hasTeamsheet()) {
				initViews(inflater, container);
			} else {
				initEmptyView(inflater, container);
			}
		} else {
			initEmptyView(inflater, container);
		}


		return view;
	}

	private void initViews(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.event_details_teams, container, false);

		ViewPager pager = (ViewPager) view.findViewById(R.id.eventTeamViewPager);

		//Make ViewPager ids unique
		pager.setId(Math.abs((int) Calendar.getInstance().getTimeInMillis()));

		//Init PagerSlidingTabStrip for ViewPager
		tabs = (PagerSlidingTabStrip) view.findViewById(R.id.eventTeamTabs);
		tabs.setBackgroundColor(Color.WHITE);
		tabs.setTextColorResource(R.color.elladex_default);
		tabs.setDividerColorResource(android.R.color.darker_gray);
		tabs.setIndicatorColorResource(R.color.elladex_default);
		tabs.setUnderlineColorResource(R.color.elladex_default);

		//Create titles
		String[] buttonsTitles = {event.home_team.name, event.away_team.name};

		// Title index 0 is home and 1 is away, matching the positions getItem uses.
		TeamPagerAdapter adapter = new TeamPagerAdapter(getChildFragmentManager(), buttonsTitles);
		pager.setAdapter(adapter);

		// Bound after the adapter is set so the strip can read the tab count and titles.
		tabs.setViewPager(pager);

	}
	private void initEmptyView(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.event_details_empty, container, false);
		TextView textView = ((TextView)view.findViewById(R.id.empty));
		textView.setHint(R.string.event_team_no_lineup);
		((ImageView)view.findViewById(R.id.image)).setImageResource(R.drawable.event_football_empty_jersey);
	}

	/**
	 * Inner class that reads the outer tabs, event and activity, so it must be created after tabs
	 * is assigned in initViews.
	 */
	public class TeamPagerAdapter extends FragmentStatePagerAdapter {

		private String[] titles;
		private int maxTitleWidth;

		private TextPaint p;

		public TeamPagerAdapter(FragmentManager fm, String[] titles) {
			super(fm);
			this.titles = titles;
			// Each tab gets half the screen width; e.g. 1080 px wide, 24 px tab padding and
			// density 3 gives 540 - 48 - 48 = 444 px for the title.
			int pagerWidth = DeviceUtils.getScreenWidth(getActivity()) / 2;

			maxTitleWidth = pagerWidth - (tabs.getTabPaddingLeftRight()*2) - (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

			// Uses the strip's text size so ellipsizing measures titles as they will be drawn.
			p = new TextPaint();
			p.setTextSize(tabs.getTextSize());

		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles wider than maxTitleWidth are cut at the end with an ellipsis.
			return TextUtils.ellipsize(titles[position], p, maxTitleWidth, TextUtils.TruncateAt.END).toString();
		}

		@Override
		public android.support.v4.app.Fragment getItem(int position) {
			EventTeamFragment f = new EventTeamFragment();
			Bundle args = new Bundle();

			args.putParcelable("EVENT", event);

			f.setArguments(args);

			// Position 0 leaves the away flag absent, which EventTeamFragment reads as false
			// (home); position 1 sets it true.
			switch (position) {
				case 0:
					break;
				case 1:
					args.putBoolean(EventTeamFragment.EVENT_TEAM_AWAY, true);
					break;
			}

			return f;
		}
	}

}
