/*
 * Builds a two-page teams view for a rugby event. newInstance stores the event in the fragment's
 * arguments, and onCreateView reads it back, wraps it in RugbyEventInfo and pairs each team's name
 * with its line-up. TeamsPagerAdapter turns the two lists into pages, one RecyclerView each, and
 * the tab strip takes its labels from getPageTitle. The titles list and the line-ups list must
 * keep the same length and order: the adapter counts pages by titles and fetches line-ups by the
 * same index.
 */
package com.elladex.android.components.event.rugby;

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
import com.elladex.android.model.sports.rugby.RugbyEventInfo;
import com.elladex.android.model.sports.rugby.RugbyLineUpViewModel;
import com.elladex.backend.models.responses.EventBaseResponse;
import com.elladex.backend.models.responses.EventRugbyResponse;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Teams tab of a rugby event: one page per team, each listing its line-up and replacements under
 * sticky headers, like the football teams tab.
 */
public class RugbyTeamsFragment extends Fragment implements RugbyTeamsFragmentView {

    private static final String EVENT = "EVENT";

    public static RugbyTeamsFragment newInstance(EventBaseResponse event) {
        RugbyTeamsFragment fragment = new RugbyTeamsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EVENT, event);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The event was stored as an EventBaseResponse but is read back as an EventRugbyResponse.
        // Callers of newInstance must therefore pass a rugby response, or this assignment throws a
        // ClassCastException.
        EventRugbyResponse event = getArguments().getParcelable(EVENT);
        RugbyEventInfo rugbyEventInfo = new RugbyEventInfo(event);

        View view = inflater.inflate(R.layout.event_details_teams, container, false);
        ViewPager pager = (ViewPager) view.findViewById(R.id.eventTeamViewPager);
        // Make ViewPager ids unique, as the football teams tab does
        pager.setId(Math.abs((int) Calendar.getInstance().getTimeInMillis()));

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) view.findViewById(R.id.eventTeamTabs);
        tabs.setBackgroundColor(Color.WHITE);
        tabs.setTextColorResource(R.color.elladex_default);
        tabs.setIndicatorColorResource(R.color.elladex_default);
        tabs.setUnderlineColorResource(R.color.elladex_default);

        // Index 0 is the home team and index 1 the away team in both lists, so tab 0 shows the
        // home line-up.
        List<String> titles = new ArrayList<>();
        titles.add(event.home_team.name);
        titles.add(event.away_team.name);
        List<List<RugbyLineUpViewModel>> lineUps = new ArrayList<>();
        lineUps.add(rugbyEventInfo.getHomeRugbyLineUpInfo());
        lineUps.add(rugbyEventInfo.getAwayRugbyLineUpInfo());

        // The adapter is set before setViewPager because PagerSlidingTabStrip reads the page count
        // and titles from the pager's adapter when it is attached.
        pager.setAdapter(new TeamsPagerAdapter(titles, lineUps));
        tabs.setViewPager(pager);
        return view;
    }

    /**
     * One line-up list per team, built as a plain RecyclerView page.
     */
    private static class TeamsPagerAdapter extends PagerAdapter {

        private List<String> mTitles;
        private List<List<RugbyLineUpViewModel>> mLineUps;

        TeamsPagerAdapter(List<String> titles, List<List<RugbyLineUpViewModel>> lineUps) {
            mTitles = titles;
            mLineUps = lineUps;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page builds a new RecyclerView and adapter. destroyItem removes the view, so a
            // page swiped far enough away is rebuilt when it comes back.
            RecyclerView recyclerView = new RecyclerView(container.getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext()));
            RugbyLineUpAdapter adapter = new RugbyLineUpAdapter(mLineUps.get(position));
            // The header decoration and the list share one adapter instance, so each sticky header
            // is computed from the rows actually shown.
            recyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));
            recyclerView.setAdapter(adapter);
            container.addView(recyclerView);
            return recyclerView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The page count follows the titles list, which is two here.
            return mTitles.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough to match them.
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }
}
