/*
 * Shows fanzone lists in a ViewPager whose arguments decide the layout: with a PARENT taxonomy it
 * builds two tabbed pages titled by the button type's team and league labels, otherwise one
 * untabbed page. getOptions copies the arguments into fields, initViews builds the inner adapter
 * from them, and the adapter's getItem packs those same fields into each FanzoneListFragment's
 * arguments. Pages report joins and leaves back through the adapter, which syncs the parent's
 * selection flag and forwards them to the outer listener. Search queries go to the page currently
 * shown.
 */
package com.elladex.android.main.fanzone;

import android.content.res.Resources;
import android.graphics.Color;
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
import com.elladex.backend.models.responses.TaxonomyResponse;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Fragment that gets a list of fanzones for one "type". The "type" should be defined as a root in
 * the taxonomy structure. For example 'Football', 'Rugby', 'Sport'
 */
public class FanzoneListViewPagerFragment extends Fragment {

	/**
	 * Argument key shared with the page fragments; it holds one of the TYPE_ constants below, and
	 * that constant picks the tab titles.
	 */
	public static final String BUTTONS_TYPE = "BUTTONS_TYPE";

	/**
	 * Stays 0 (TYPE_TEAMS) unless BUTTONS_TYPE is passed, and is handed unchanged to every page.
	 */
	private Integer buttonType = 0;
	private static final int TYPE_TEAMS = 0;
	private static final int TYPE_PLAYERS = 1;
	private static final int TYPE_DRIVERS = 2;
	private static final int TYPE_BOXERS = 3;
	
	private Integer userId;
	private boolean allSports;
	private TaxonomyResponse parentTaxonomy;
	private ViewPager pager;
	/**
	 * Set only when a PARENT argument is present; a non-null value is what switches initViews to
	 * the two-tab layout.
	 */
	private Integer rootId;
	private boolean clickToFanzone = true;
	private PagerSlidingTabStrip tabs;
	private boolean darkTheme = false;
	private boolean searchable = true;
	private FanzonesSelectedListener fanzonesSelectedListener;
	/**
	 * Boxed so that "not given" stays distinct: getItem adds ISUSERSFANZONES to the page arguments
	 * only when this is non-null.
	 */
	private Boolean isUsersFanzones;
	private FanzoneListAdapter.FanzoneListCallback fanzoneListCallback;

	/**
	 * One search listener per page, inserted by getItem at the page's position so that the pager's
	 * current index selects the matching page.
	 */
	private ArrayList<SearchQueryListener> searchQueryListeners = new ArrayList<FanzoneListViewPagerFragment.SearchQueryListener>(2);

	public static interface SearchQueryListener
	{
		public void search(String query);
	}

	public SearchQueryListener getSearchQueryListener()
	{
		// Reads the pager's current item on each query, so one returned listener follows tab
		// changes; a query is dropped when no listener sits at that index yet.
		return new SearchQueryListener() {
			@Override
			public void search(String query) {
				if (pager.getCurrentItem() < searchQueryListeners.size()) {
					if (searchQueryListeners.get(pager.getCurrentItem())!= null) {
						searchQueryListeners.get(pager.getCurrentItem()).search(query);
					}
				}
			}
		};
	}

	/**
	 * Maps a sport name to a button type by exact, case-sensitive match; e.g. "Tennis" gives
	 * TYPE_PLAYERS, while "tennis" or any unlisted name falls back to TYPE_TEAMS.
	 */
	public static int getButtonType(TaxonomyResponse taxonomyResponse) {
        int buttonType = TYPE_TEAMS;
        switch (taxonomyResponse.name) {
            case "Golf":
                buttonType = TYPE_PLAYERS;
                break;
            case "Tennis":
                buttonType = TYPE_PLAYERS;
                break;
            case "Formula 1":
                buttonType = TYPE_DRIVERS;
                break;
            case "Boxing":
                buttonType = TYPE_BOXERS;
                break;
        }
		return buttonType;
	}
	
	/**
	 * Same mapping keyed on root_slug, ignoring case, so "Formula-1" gives TYPE_DRIVERS; unlike
	 * getButtonType it returns -1 when the taxonomy or its slug is null.
	 */
	public static int getParentButtonType(TaxonomyResponse parentTaxonomyResponse) {
        int buttonType = TYPE_TEAMS;

        if (parentTaxonomyResponse != null && parentTaxonomyResponse.root_slug != null) {
            if (parentTaxonomyResponse.root_slug.equalsIgnoreCase("golf")
                    || parentTaxonomyResponse.root_slug.equalsIgnoreCase("tennis")) {
                buttonType = TYPE_PLAYERS;
            } else
            if (parentTaxonomyResponse.root_slug.equalsIgnoreCase("formula-1")) {
                buttonType = TYPE_DRIVERS;
            } else
            if (parentTaxonomyResponse.root_slug.equalsIgnoreCase("boxing")) {
                buttonType = TYPE_BOXERS;
            } else {
                buttonType = TYPE_TEAMS;
            }
        } else {
            buttonType = -1;
        }
        return buttonType;
    }

	/**
	 * Title of the first tab; any type other than players, drivers or boxers, including -1, gets
	 * the teams label.
	 */
	public static String getTeamTitle(Resources r, Integer buttonType) {
		String teamTitle = r.getString(R.string.fanzone_teams);
		switch (buttonType) {
        case TYPE_PLAYERS:
            teamTitle = r.getString(R.string.fanzone_players);
            break;
        case TYPE_DRIVERS:
            teamTitle = r.getString(R.string.fanzone_drivers);
            break;
        case TYPE_BOXERS:
            teamTitle = r.getString(R.string.fanzone_boxers);
            break;
        }
		return teamTitle;
	}

	/**
	 * Title of the second tab; for drivers it is the teams label, so a Formula 1 parent shows a
	 * drivers tab then a teams tab.
	 */
	public static String getLeagueTitle(Resources r, Integer buttonType) {
		String leagueTitle = r.getString(R.string.fanzone_leagues);
		switch (buttonType) {
        case TYPE_PLAYERS:
            leagueTitle = r.getString(R.string.fanzone_competitions);
            break;
        case TYPE_DRIVERS:
            leagueTitle = r.getString(R.string.fanzone_teams);
            break;
        case TYPE_BOXERS:
            leagueTitle = r.getString(R.string.fanzone_classifications);
            break;
        }
		return leagueTitle;
	}

	/**
	 * Builds the page fragments from the outer fragment's current fields and relays their fanzone
	 * selection events outward.
	 */
	public class FanzoneListPagerAdapter extends FragmentStatePagerAdapter implements FanzonesSelectedListener {
		private String[] titles;

		public FanzoneListPagerAdapter(FragmentManager fm, String[] titles) {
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
			// Every page gets the same shared options; only ROOT_TYPE differs, 2 for the first
			// page and 1 for the second.
			FanzoneListFragment fragment = new FanzoneListFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("USER_ID", userId == null ? 0 : userId);
			if(parentTaxonomy!=null){
				bundle.putParcelable("PARENT", parentTaxonomy);
			}
			bundle.putBoolean("ALL_SPORTS", allSports); 
			bundle.putBoolean("CLICKTOFANZONE", clickToFanzone);
			bundle.putBoolean("SEARCHABLE", searchable);
			bundle.putBoolean("DARK_THEME", darkTheme);
			if (isUsersFanzones != null) {
				bundle.putBoolean("ISUSERSFANZONES", isUsersFanzones);
			}
			bundle.putInt(FanzoneListViewPagerFragment.BUTTONS_TYPE, buttonType);
			// Both cases register this adapter as the page's selection listener, so joins and
			// leaves flow through joinedFanzone and leftFanzone below.
			switch (position) {
			case 0:
				bundle.putInt("ROOT_TYPE", 2);
				fragment.setFanzoneListCallback(fanzoneListCallback);
				fragment.setFanzoneSelectedListener(this);
				fragment.setArguments(bundle);
				searchQueryListeners.add(0, fragment.getSearchQueryListener());
				break;
			case 1:
				bundle.putInt("ROOT_TYPE", 1);
				fragment.setFanzoneListCallback(fanzoneListCallback);
				fragment.setFanzoneSelectedListener(this);
				fragment.setArguments(bundle);
				searchQueryListeners.add(1, fragment.getSearchQueryListener());
				break;
			}

			return fragment;
		}
		
		@Override
		public void joinedFanzone(TaxonomyResponse taxonomy) {
			// Updates the parent before notifying, so the outer listener already sees the parent's
			// new selection state.
			updateParent(taxonomy);
			if(fanzonesSelectedListener!=null){
				fanzonesSelectedListener.joinedFanzone(taxonomy);
			}
		}

		@Override
		public void leftFanzone(TaxonomyResponse taxonomy) {
			updateParent(taxonomy);
			if(fanzonesSelectedListener!=null){
				fanzonesSelectedListener.leftFanzone(taxonomy);
			}
		}

		/**
		 * Copies user_selected onto the held parent only when the ids match, keeping the object
		 * returned by getParentTaxonomy in step with a page's change.
		 */
		private void updateParent(TaxonomyResponse taxonomy){
			if(parentTaxonomy!=null && parentTaxonomy.id.equals(taxonomy.id)){
				parentTaxonomy.user_selected = taxonomy.user_selected;
			}
		}
	}

	public interface FanzonesSelectedListener {
		public void joinedFanzone(TaxonomyResponse taxonomyResponse);
		public void leftFanzone(TaxonomyResponse taxonomyResponse);
	}

	public FanzoneListViewPagerFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must run before initViews, which reads the rootId, buttonType and darkTheme values set
		// here.
		getOptions();
		View view = inflater.inflate(R.layout.fanzone_list_with_tabs, container, false);
		initViews(view);
		return view;
	}

	/**
	 * Get view options
	 */
	private void getOptions() {
		// Each option is read only when its key is present, so absent keys keep the field
		// defaults: searchable and clickToFanzone true, darkTheme false.
		if (getArguments() != null) {
			if (getArguments().containsKey("USER_ID")) {
				userId = getArguments().getInt("USER_ID");
			}
			if (getArguments().containsKey("PARENT")) {
				parentTaxonomy = getArguments().getParcelable("PARENT");
				// rootId mirrors the parent's id, so PARENT must hold a taxonomy here.
				rootId = parentTaxonomy.id;
			}
			if (getArguments().containsKey("SEARCHABLE")) {
				searchable  = getArguments().getBoolean("SEARCHABLE");
			}
			if (getArguments().containsKey("ALL_SPORTS")) {
				allSports = getArguments().getBoolean("ALL_SPORTS");
			}
			if (getArguments().containsKey("CLICKTOFANZONE")) {
				clickToFanzone = getArguments().getBoolean("CLICKTOFANZONE");
			}
			if (getArguments().containsKey("DARK_THEME")) {
				darkTheme = getArguments().getBoolean("DARK_THEME");
			}
			if (getArguments().containsKey(FanzoneListViewPagerFragment.BUTTONS_TYPE)) {
				buttonType = getArguments().getInt(FanzoneListViewPagerFragment.BUTTONS_TYPE);
			}
			if (getArguments().containsKey("ISUSERSFANZONES")) {
				isUsersFanzones = getArguments().getBoolean("ISUSERSFANZONES");
			}
			// Enable to pass title for actionbar via unique argument. 
			String actionBarTitle = getArguments().getString("TITLE");
			// A missing or empty TITLE leaves the activity title as it was.
			if (actionBarTitle != null && !actionBarTitle.isEmpty()) {
				getActivity().setTitle(actionBarTitle);
			}
		}
	}

	private void initViews(View view)
	{
		FanzoneListPagerAdapter adapter;
		pager = (ViewPager) view.findViewById(R.id.fanzoneListViewPager);
		// The adapter adds page fragments into the pager by its view id, so a clock-derived id per
		// instance keeps the pages of several such pagers apart.
		pager.setId(Math.abs((int) Calendar.getInstance().getTimeInMillis()));
		if (rootId != null) {
			String[] buttonsTitles = new String[] {getTeamTitle(getResources(), buttonType), getLeagueTitle(getResources(), buttonType)};
			adapter = new FanzoneListPagerAdapter(getChildFragmentManager(), buttonsTitles);
			tabs = (PagerSlidingTabStrip) view.findViewById(R.id.fanzoneListTabs);
			if (darkTheme) {
				setDarkThemeTabs();	
			}
		}
		else {
			adapter = new FanzoneListPagerAdapter(getChildFragmentManager(), new String[]{""});
			// Without a parent, the single page has a blank title and the tab strip is hidden;
			// tabs stays null, so it is not bound below.
			view.findViewById(R.id.fanzoneListTabs).setVisibility(View.GONE);
		}
		pager.setAdapter(adapter);
		if (tabs != null) {
			tabs.setViewPager(pager);
		}
	}

	private void setDarkThemeTabs()
	{
		// The dark theme gives the strip a semi-transparent black background with white text.
		tabs.setBackgroundColor(this.getResources().getColor(
				R.color.black_sixty_transparent));
		tabs.setTextColor(Color.WHITE);
	}

	public void setFanzoneSelectedListener(FanzonesSelectedListener fanzonesSelectedListener) {
		this.fanzonesSelectedListener = fanzonesSelectedListener;
	}

	public void setFanzoneListCallback(FanzoneListAdapter.FanzoneListCallback fanzoneListCallback) {
		this.fanzoneListCallback = fanzoneListCallback;
	}
	
	public TaxonomyResponse getParentTaxonomy() {
		return parentTaxonomy;
	}
	/**
	 * Unboxes the USER_ID read from the arguments; getItem, by contrast, sends 0 when none was
	 * given.
	 */
	public int getUserId() {
		return userId;
	}
	
}
