/*
 * Builds the cricket highlights tab from the event passed in the fragment arguments. The presenter
 * loads and maps the innings, then calls back setViewPagerAndTabLayout with the tab names and the
 * page to open. Each pager page asks the presenter for its innings by position and turns it into
 * scorecard rows for CricketHighlightsAdapter. The root view is kept in a field because the
 * callback looks up the pager and tabs through it.
 */
package com.elladex.android.components.event.highlights.cricket;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.elladex.android.R;
import com.elladex.android.model.sports.cricket.Inning;
import com.elladex.android.model.sports.cricket.InningBatsmen;
import com.elladex.android.model.sports.cricket.InningBowler;
import com.elladex.backend.models.responses.EventBaseResponse;
import com.elladex.backend.models.responses.EventCricketResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Highlights tab of a cricket event: one scorecard page per innings, with the innings tabs the
 * presenter names.
 */
public class EventCricketHighlightsFragment extends Fragment implements EventCricketHighlightsFragmentInterface {

    /**
     * Argument key under which newInstance stores the event.
     */
    private static final String EVENT = "EVENT";

    private View view;
    private EventCricketHighlightsPresenter presenter;

    /**
     * Any EventBaseResponse is accepted here, but onCreateView casts it to EventCricketResponse,
     * so a non-cricket event fails when the view is created.
     */
    public static EventCricketHighlightsFragment newInstance(EventBaseResponse event) {
        EventCricketHighlightsFragment fragment = new EventCricketHighlightsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EVENT, event);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before the presenter is made, because setViewPagerAndTabLayout reads this
        // field.
        view = inflater.inflate(R.layout.event_details_teams, container, false);

        presenter = new EventCricketHighlightsPresenter(this);
        presenter.loadEvent((EventCricketResponse) getArguments().getParcelable(EVENT));
        presenter.mapInningResponse();
        presenter.loadInningsTabs();
        return view;
    }

    /**
     * The page count and titles come from tabNames, and viewPagerSelectInning is the index of the
     * page shown first.
     */
    @Override
    public void setViewPagerAndTabLayout(String[] tabNames, int viewPagerSelectInning) {
        ViewPager pager = (ViewPager) view.findViewById(R.id.eventTeamViewPager);
        // Make ViewPager ids unique, as the football teams tab does
        pager.setId(Math.abs((int) Calendar.getInstance().getTimeInMillis()));
        // Each page's innings is fetched from the presenter by position, so tabNames and the
        // presenter's innings must line up index for index.
        pager.setAdapter(new InningsPagerAdapter(tabNames));

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) view.findViewById(R.id.eventTeamTabs);
        tabs.setBackgroundColor(Color.WHITE);
        tabs.setTextColorResource(R.color.elladex_default);
        tabs.setIndicatorColorResource(R.color.elladex_default);
        tabs.setUnderlineColorResource(R.color.elladex_default);
        tabs.setViewPager(pager);

        // Called after the adapter and the tab strip are attached, so the selected tab follows the
        // page.
        pager.setCurrentItem(viewPagerSelectInning);
    }

    /**
     * Flattens an innings into the rows CricketHighlightsAdapter shows, in scorecard order. The
     * empty innings of a tab without one gives no rows.
     */
    private List<Object> getScorecard(Inning inning) {
        // Row order: batsmen header, batsmen, extras, total, fall of wickets, bowler header,
        // bowlers. For example, 11 batsmen and 6 bowlers give 1 + 11 + 3 + 1 + 6 = 22 rows.
        List<Object> rows = new ArrayList<>();
        if (inning.getBatsmenList() != null) {
            // A blank InningBatsmen flagged as a header stands in for the column headings row.
            InningBatsmen batsmenHeader = new InningBatsmen();
            batsmenHeader.setIsHeader(true);
            rows.add(batsmenHeader);
            // Extras, total and fall of wickets are added only with a batsmen list; a null list
            // drops all three along with the header.
            rows.addAll(inning.getBatsmenList());
            rows.add(inning.getExtra());
            rows.add(inning.getTotal());
            rows.add(inning.getFallOfWicket());
        }
        if (inning.getBowlerList() != null) {
            InningBowler bowlerHeader = new InningBowler();
            bowlerHeader.setIsHeader(true);
            rows.add(bowlerHeader);
            rows.addAll(inning.getBowlerList());
        }
        return rows;
    }

    /**
     * Builds a new RecyclerView for each page the ViewPager asks for; pages it destroys are
     * rebuilt from the presenter when needed again.
     */
    private class InningsPagerAdapter extends PagerAdapter {

        private String[] mTabNames;

        InningsPagerAdapter(String[] tabNames) {
            mTabNames = tabNames;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RecyclerView recyclerView = new RecyclerView(container.getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext()));
            recyclerView.setAdapter(new CricketHighlightsAdapter(getScorecard(presenter.getTabInning(position))));
            container.addView(recyclerView);
            return recyclerView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object returned by instantiateItem is the page view itself, so it can be removed
            // directly.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mTabNames.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches because instantiateItem returns the same RecyclerView it adds to the
            // container.
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabNames[position];
        }
    }
}
