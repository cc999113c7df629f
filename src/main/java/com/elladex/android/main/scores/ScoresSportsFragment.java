/*
 * Shows the sports that have events on a chosen day and reports a tapped sport to the parent over
 * the event bus. Picking a date in the calendar bar stores it as an API date string and starts a
 * network request covering one day in UTC. The response is regrouped so each root sport holds its
 * leagues, each league holding blank events counted from its event count. The result is then
 * filtered to supported sports and shown. The list and date go into the saved state and are
 * restored in onActivityCreated without a new request.
 */
package com.elladex.android.main.scores;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.components.calendar.CalendarBar;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.backend.builders.get.GetNewUserPredictionRequestBuilder;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.EventBaseResponse;
import com.elladex.backend.models.responses.TaxonomyResponse;
import com.elladex.backend.utils.EventBusProvider;
import com.elladex.backend.utils.FormattingUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;

public class ScoresSportsFragment extends ListFragment {

    /**
     * Tags each request this fragment issues so the requests can be found as a group in the
     * request queue.
     */
    private static final String VOLLEY_TAG = ScoresSportsFragment.class.getSimpleName();
    private static final String SPORTS_LIST_DATA = "SportListData";
    private static final String CURRENT_DATE_DATA = "CurrentDateData";
    @InjectView(R.id.mainEventsCalendarBar)
    CalendarBar calendarBar;
    @InjectView(R.id.progressContainer)
    View progressContainer;
    private ArrayList<TaxonomyResponse> sportsList;
    private String currentDateString;
    /**
     * Starts as now and is replaced only by the saved date on restore; it sets the calendar bar's
     * first day, and dateSelected does not update it.
     */
    private Date date = new Date();

    /**
     * Only logs the failure; the loading views are left as they are.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(final VolleyError volleyError) {
            Log.e("ERROR: " + volleyError.getMessage());
        }
    };

    private Response.Listener<TaxonomyResponse[]> listener = new Response.Listener<TaxonomyResponse[]>() {
        @Override
        public void onResponse(final TaxonomyResponse[] response) {

            // Arrays.asList is copied into an ArrayList because removing unsupported sports later
            // needs a list that supports remove.
            sportsList = new ArrayList<>(Arrays.asList(response));

            // Regrouping must run first, since setList filters and shows the root sports that the
            // regrouping leaves in sportsList.
            parseLeaguesAndEventsCount();
            setList();

            // The response can arrive while the fragment is not visible; then the loading views
            // are left alone.
            if (isVisible()) {
                setIsLoading(false);
            }
        }
    };

    public ScoresSportsFragment() {
        // Starts with an empty list so setList and onSaveInstanceState have a list before any
        // response.
        this.sportsList = new ArrayList<>();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.main_fragment_events_sports, container, false);
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A saved list is restored with its date; the calendar is set up either way.
        if (savedInstanceState != null && savedInstanceState.containsKey(SPORTS_LIST_DATA)) {
            // The date string is restored with the list so later taps still report the date this
            // list belongs to.
            sportsList = savedInstanceState.getParcelableArrayList(SPORTS_LIST_DATA);
            currentDateString = savedInstanceState.getString(CURRENT_DATE_DATA);
            if (currentDateString != null) {
                // The saved string is parsed as a local date-time so the calendar bar reopens on
                // the same day.
                date = LocalDateTime.parse(currentDateString).toDate();
            }
            setList();
            initCalendarBar();
        } else {
            initCalendarBar();
        }
    }

    private void setList() {
        // Guards against a null list so the adapter always receives a list.
        if (sportsList == null) {
            sportsList = new ArrayList<>();
        }

        // Without an attached activity there is no context for the adapter, so nothing is shown
        // until the next call.
        if (getActivity() != null) {
            // Filters in place, so the list the click handler indexes is the same one the adapter
            // shows and positions line up.
            removeNotSupportedSports(sportsList);
            SportsListAdapter sportsListAdapter = new SportsListAdapter(getActivity(), sportsList);
            setListAdapter(sportsListAdapter);

            getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(final AdapterView<?> parent, final View view,
                        final int position, final long id) {
                    String sportName;

                    // Prefers the name, then the root slug, the same order the row label uses,
                    // then the fixed fallback "x".
                    if (sportsList.get(position).name != null) {
                        sportName = sportsList.get(position).name;
                    } else if (sportsList.get(position).root_slug != null) {
                        sportName = sportsList.get(position).root_slug;
                    } else {
                        sportName = "x";
                    }

                    // Posts the row's leagues, which parseLeaguesAndEventsCount filled, with the
                    // date string of the shown list for ScoresFragment to pick up.
                    EventBusProvider.getInstance()
                            .post(new EventsFragmentChangeSportEvent(sportsList.get(position),
                                    sportsList.get(position).leagues, currentDateString, sportName));
                }
            });
        }
    }

    private void removeNotSupportedSports(final List<TaxonomyResponse> sportsList) {
        // Iterates a copy because removing from the list being iterated would throw
        // ConcurrentModificationException.
        List<TaxonomyResponse> sportListCopy = new ArrayList<>(sportsList);
        for (TaxonomyResponse sport : sportListCopy) {
            if (!sport.isSportSupportedById()) {
                sportsList.remove(sport);
            }
        }
    }

    private void initCalendarBar() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // Only dateSelected loads data; dateChanged does nothing.
        calendarBar.init(cal, new CalendarBar.CalendarBarListener() {
            @Override
            public void dateChanged(Date date) {

            }
            @Override
            public void dateSelected(Date date) {

                setCurrentDate(date);
            }
        });
    }

    private void setCurrentDate(Date date) {
        // getData reads currentDateString, so it must be set before the call.
        currentDateString = FormattingUtils.getAPIFormattedDate(date);
        getData();
    }

    public void getData() {
        // When offline, setIsConnected hides both the progress view and the list, and no request
        // is made.
        boolean connected = DeviceUtils.isConnected(getActivity());
        setIsConnected(connected);
        if (connected) {
            setIsLoading(true);
        } else {
            return;
        }

        DateTimeZone dateTimeZone = DateTimeZone.UTC;
        String mySports = "0";
        // The date string is read as a local date-time and pinned to UTC, and the request window
        // runs from that instant to exactly one day later.
        DateTime beginingDate = LocalDateTime.parse(currentDateString).toDateTime(dateTimeZone);

        GetNewUserPredictionRequestBuilder.newBuilder(mySports,
                FormattingUtils.getAPIFormattedDateTime(beginingDate),
                FormattingUtils.getAPIFormattedDateTime(beginingDate.plusDays(1)), null)
                .setResponseListener(listener, TaxonomyResponse[].class)
                .setErrorListener(errorListener)
                .setTag(VOLLEY_TAG).build().execute();
    }

    public void setIsConnected(Boolean connected) {
        // Connected shows both views, and setIsLoading then hides one of them; before views are
        // injected this does nothing.
        if (progressContainer != null) {
            progressContainer.setVisibility(connected ? View.VISIBLE : View.GONE);
            getListView().setVisibility(connected ? View.VISIBLE : View.GONE);
        }
    }

    private void setIsLoading(boolean isLoading) {
        // Only a visible fragment changes its views: loading shows the progress view and hides the
        // list, and finished does the reverse.
        if (isVisible()) {
            if (progressContainer != null) {
                progressContainer.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            }
            if (getListView() != null) {
                getListView().setVisibility(isLoading ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        // Registered only while resumed, so API error events during a pause are not delivered
        // here.
        EventBusProvider.getInstance().register(this);
        super.onResume();
    }

    public void trackPageLoaded() {
        // mixpanel tracking
        MixpanelAnalyticsProvider.trackAllSportsOverviewPageLoaded();
    }

    @Override
    public void onSaveInstanceState(final Bundle state) {
        // An empty list is not saved, so a restore then only sets up the calendar and no list is
        // rebuilt.
        if (sportsList != null && sportsList.size() > 0) {
            state.putParcelableArrayList(SPORTS_LIST_DATA, sportsList);
            state.putString(CURRENT_DATE_DATA, currentDateString);
        }
        super.onSaveInstanceState(state);
    }

    @Override
    public void onPause() {
        EventBusProvider.getInstance().unregister(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    @Subscribe
    public void onElladexAPIError(final ElladexAPIErrorEvent event) {
        setIsLoading(false);
    }

    private void parseLeaguesAndEventsCount() {
        // Collects one entry per sport; only these entries end up in sportsList.
        ArrayList<TaxonomyResponse> tmpTaxonomies = new ArrayList<TaxonomyResponse>();

        // First pass: each root entry at level 0 gets a fresh empty leagues list, and a sport
        // embedded in a child entry is added only if no collected entry has its id yet.
        for (TaxonomyResponse potentialSport : sportsList) {
            if (potentialSport.level == 0) {
                potentialSport.leagues = new ArrayList<TaxonomyResponse>();

                tmpTaxonomies.add(potentialSport);
            } else if (potentialSport.sport != null && potentialSport.sport.id != null) {
                // A non-root entry without a sport id belongs to no sport and is left out.
                TaxonomyResponse sport = findSportInList(tmpTaxonomies, potentialSport.sport.id);

                if (sport == null) {
                    potentialSport.sport.leagues = new ArrayList<TaxonomyResponse>();

                    tmpTaxonomies.add(potentialSport.sport);
                }
            }
        }

        // Second pass attaches every entry whose sport id is in the set as a league of that sport
        // and gives it count_events blank events, for example three blanks when count_events is 3.
        for (TaxonomyResponse potentialLeague : sportsList) {
            if (potentialLeague.sport != null && potentialLeague.sport.id != null) {
                TaxonomyResponse sport = findSportInList(tmpTaxonomies, potentialLeague.sport.id);

                if (sport != null) {
                    sport.leagues.add(potentialLeague);
                    potentialLeague.events = new ArrayList<>();
                    for (int eventsCount = 0; eventsCount < potentialLeague.count_events; eventsCount++) {
                        EventBaseResponse eventBaseResponse = new EventBaseResponse();
                        potentialLeague.events.add(eventBaseResponse);
                    }
                }
            }
        }

        /*
         * Add to sports list those without taxonomy level between regious and leagues
         */
        for (TaxonomyResponse orphanSport : sportsList) {
            // Root sports with events but no leagues are given one league mirroring the sport's id
            // and name.
            if (orphanSport.level == 0 && orphanSport.count_events > 0
                    && orphanSport.leagues.isEmpty()) {
                orphanSport.leagues = new ArrayList<TaxonomyResponse>();

                // Only id and name are copied; the events list holds count_events blanks, so a
                // sport with count_events 2 gets a league with two blank events.
                TaxonomyResponse fakeLeague = new TaxonomyResponse();
                fakeLeague.id = orphanSport.id;
                fakeLeague.name = orphanSport.name;

                fakeLeague.events = new ArrayList<EventBaseResponse>();
                for (int eventsCount = 0; eventsCount < orphanSport.count_events; eventsCount++) {
                    EventBaseResponse eventBaseResponse = new EventBaseResponse();
                    fakeLeague.events.add(eventBaseResponse);
                }

                orphanSport.leagues.add(fakeLeague);
            }
        }

        // League entries leave the list here and stay reachable only through their sport's
        // leagues.
        sportsList = tmpTaxonomies;
    }

    /**
     * Linear search by id; entries with a null id never match, and null is returned when nothing
     * matches.
     */
    private TaxonomyResponse findSportInList(ArrayList<TaxonomyResponse> tmpTaxonomies, int sportId) {
        for (TaxonomyResponse response : tmpTaxonomies) {
            // intValue compares the numbers, avoiding reference equality on boxed Integers.
            if (response.id != null && response.id.intValue() == sportId) {
                return response;
            }
        }
        return null;
    }

    /**
     * Each row shows a sport's name or root slug over a background image loaded from the sport's
     * fixtures bar URL.
     */
    public class SportsListAdapter extends ArrayAdapter<TaxonomyResponse> {

        private final LayoutInflater inflater;

        public SportsListAdapter(final Context context, ArrayList<TaxonomyResponse> objects) {
            super(context, R.layout.main_events_list_row_sport, objects);

            inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            TaxonomyResponse sport = getItem(position);
            ViewHolder viewHolder;

            // New rows store a holder as their tag; recycled rows reuse it so the child views are
            // not looked up again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.main_events_list_row_sport, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.label = (TextView) convertView.findViewById(R.id.eventsListSportRowText);
                viewHolder.background = (ImageView) convertView.findViewById(R.id.eventsListSportRowBackground);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // With neither a name nor a slug, a recycled row keeps the text of the sport it showed
            // before.
            if (sport.name != null) {
                viewHolder.label.setText(sport.name);
            } else if (sport.root_slug != null) {
                viewHolder.label.setText(sport.root_slug);
            }

            String backgroundURL = sport.getFixturesBarUrl(-1, -1);
            // With no URL, a recycled row keeps its previous image and only an error line is
            // logged.
            if (backgroundURL != null) {
                ImageLoader.getInstance().displayImage(backgroundURL, viewHolder.background, ImageUtils.getImageOptions());
            } else {
                Log.e("Missing background image!");
            }

            return convertView;
        }

        /**
         * Caches the two row views found when the row is first inflated.
         */
        public class ViewHolder {

            protected TextView label;
            protected ImageView background;
        }
    }

}
