/*
 * Shows one sport's leagues for one day in an expandable list, loads a league's events the first
 * time its group is shown expanded, and offers prediction buttons on each event row. onCreateView
 * reads the arguments and calls setLeaguesList, which builds EventsAndLeaguesAdapter over that
 * same list instance. Expanding a group sets isExpanded, the next getGroupView starts
 * loadEventsForLeagueID, and its Volley listeners store the events and refresh the adapter. A
 * prediction response is written back into the cached event via findEventByID. Each league's
 * isExpanded, eventsLoadingStarted and eventsLoaded flags are the state these paths share.
 */
package com.elladex.android.main.scores;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.analytics.GoogleAnalyticsUtils;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.main.OldIndestructibleMainActivity;
import com.elladex.android.model.events.PredictionMade;
import com.elladex.android.utils.AccountUtils;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.FontUtils;
import com.elladex.android.utils.FormattingUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.ScoresUtils;
import com.elladex.backend.builders.get.GetNewUserPredictionRequestBuilder;
import com.elladex.backend.builders.post.PredictEventRequestBuilder;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.ErrorResponse;
import com.elladex.backend.models.responses.EventBaseResponse;
import com.elladex.backend.models.responses.EventGenericResponse;
import com.elladex.backend.models.responses.PredictionOptionResponse;
import com.elladex.backend.models.responses.PredictionResponse;
import com.elladex.backend.models.responses.ResultDetailsResponse;
import com.elladex.backend.models.responses.ResultGenericResponse;
import com.elladex.backend.models.responses.TaxonomyResponse;
import com.elladex.backend.models.responses.UserPredictionDetailsResponse;
import com.elladex.backend.utils.EventBusProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;

/**
 * The fragment and its adapter share leagueAndEventsArrayList, and the adapter, the group holders
 * and findEventByID all index into that one list, so positions in the list view match positions in
 * it.
 */
public class ScoresLeaguesFragment extends Fragment {

    /**
     * Filled by ButterKnife.inject in onCreateView and set back to null by ButterKnife.reset in
     * onDestroy, so callbacks that can run after that must null-check it.
     */
    @InjectView(R.id.mainEventsLeaguesEventsList)
    ExpandableListView leagueAndEventsList;

    private EventsAndLeaguesAdapter leaguesAndEventsAdapter;

    /**
     * Day string from ARGS_DATE; loadEventsForLeagueID parses it with LocalDateTime.parse, so it
     * has to be set before any group loads, which holds because leagues are only set up when the
     * date argument is present too.
     */
    private String formattedDate;
    /**
     * Shown as the action bar title by setBarNavigation, and keeps this default when the arguments
     * lack the date or the leagues.
     */
    private String sportName = "Unknown Sport";
    private ArrayList<TaxonomyResponse> leagueAndEventsArrayList;
    /**
     * Prefix for Volley request tags: league loads append the league id, while prediction requests
     * use the prefix alone.
     */
    private String VOLLEY_TAG = "EventsFragmentLeaguesEvents";
    /**
     * Optional sport from ARGS_SPORT, read only by the no-argument trackPageLoaded; while it is
     * null no analytics event is sent.
     */
    private TaxonomyResponse mSport;

    public static final String ARGS_DATE = "ArgsDate";
    public static final String ARGS_LEAGUES = "ArgsLeagues";
    public static final String ARGS_SPORT_NAME = "ArgsSportName";
    public static final String ARGS_SPORT = "ArgsSport";
    /**
     * Events with up to this many options get one button per option; events with more get a single
     * button instead, as chosen in setPredictions.
     */
    private static final int MAX_PREDICTIONS_IN_SCROLLVIEW = 4;

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Log.i("onCreateView");
        View rootView = layoutInflater
                .inflate(R.layout.main_fragment_events_leagues_events, viewGroup, false);
        ButterKnife.inject(this, rootView);

        Bundle args = getArguments();
        // Leagues are only shown when both the date and the league list were passed; the sport
        // argument is read separately below, so it can be present without them.
        if (args != null
                && args.containsKey(ARGS_DATE)
                && args.containsKey(ARGS_LEAGUES)) {

            formattedDate = args.getString(ARGS_DATE);
            Date date = FormattingUtils.parseAPIDate(formattedDate);
            // Joins the passed sport name and the date reformatted by
            // getDayLocalMonthFormattedDate with a comma and a space, so a sport name "Tennis"
            // gives "Tennis, " followed by the formatted day.
            sportName = args.getString(ARGS_SPORT_NAME)+", "+ FormattingUtils.getDayLocalMonthFormattedDate(date);

            Log.w("onCreateView: sportName: " + sportName);

            ArrayList<TaxonomyResponse> leagues = args.getParcelableArrayList(ARGS_LEAGUES);

            // Runs after ButterKnife.inject, so leagueAndEventsList is already bound and receives
            // the new adapter.
            setLeaguesList(leagues);

        }

        if(args != null && args.containsKey(ARGS_SPORT)) {
            mSport = args.getParcelable(ARGS_SPORT);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls leagueAndEventsList; a league request still in flight checks that field before
        // collapsing its group.
        ButterKnife.reset(this);
    }

    /**
     * Keeps the caller's list instance rather than a copy, so flags the adapter sets on its
     * entries are seen by reloadOpenedLeagues and findEventByID.
     */
    public void setLeaguesList(ArrayList<TaxonomyResponse> leaguesAndEventsArrayList) {
        this.leagueAndEventsArrayList = leaguesAndEventsArrayList;

        leaguesAndEventsAdapter = new EventsAndLeaguesAdapter(getActivity(), this.leagueAndEventsArrayList);

        if (leagueAndEventsList != null) {
            leagueAndEventsList.setAdapter(leaguesAndEventsAdapter);
        }

        // A day with a single league opens it at once; expandGroup goes through onGroupExpanded,
        // which marks it expanded so the next getGroupView starts its event load.
        if (leagueAndEventsArrayList.size() == 1) {
            leagueAndEventsList.expandGroup(0);
        }

        // Any league whose events are already loaded is expanded again so its cached events show
        // without a new request; with one league this can expand group 0 a second time.
        for (int i = 0; i < leagueAndEventsArrayList.size(); i++) {
            TaxonomyResponse league = leagueAndEventsArrayList.get(i);

            if (league.areEventLoaded()) {
                leagueAndEventsList.expandGroup(i);
            }
        }
    }

    /**
     * Marks every league with loaded events as expanded in the model and refreshes the adapter; it
     * never calls expandGroup, so only the flag that getGroupView reads for the arrow and the load
     * changes.
     */
    public void reloadOpenedLeagues() {
        Log.i("reloadOpenedLeague(): " + leagueAndEventsArrayList);

        // Stays null until setLeaguesList has run, which only happens when onCreateView found both
        // the date and the leagues arguments.
        if (leagueAndEventsArrayList != null) {
            for (int i = 0; i < leagueAndEventsArrayList.size(); i++) {
                TaxonomyResponse league = leagueAndEventsArrayList.get(i);

                if (league.areEventLoaded()) {
                    leagueAndEventsArrayList.get(i).isExpanded = true;
                    leaguesAndEventsAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * The cast requires the host activity to be OldIndestructibleMainActivity; with no attached
     * activity nothing happens.
     */
    public void setBarNavigation() {
        Log.i("setBarNavigation");
        if (getActivity() != null) {
            ((OldIndestructibleMainActivity) getActivity()).setCustomActionBar(OldIndestructibleMainActivity.NAV_LEAGUES, sportName);
        }
    }

    /**
     * Uses the sport taken from the arguments in onCreateView; before that, or without ARGS_SPORT,
     * mSport is null and nothing is tracked.
     */
    public void trackPageLoaded() {
        trackPageLoaded(mSport);
    }

    /**
     * Sends exactly one section-loaded event, for the first sport check that matches in the order
     * shown; a null sport or one matching none of the nine checks sends nothing.
     */
    public void trackPageLoaded(TaxonomyResponse sport) {
        if(sport != null ) {
            if (sport.isFootball()) {
                MixpanelAnalyticsProvider.trackAllSportsFootballSectionPageLoaded();
            } else if (sport.isRugby()) {
                MixpanelAnalyticsProvider.trackAllSportsRugbySectionPageLoaded();
            } else if (sport.isIceHockey()) {
                MixpanelAnalyticsProvider.trackAllSportsIceHockeySectionPageLoaded();
            } else if (sport.isBasketball()) {
                MixpanelAnalyticsProvider.trackAllSportsBasketballSectionPageLoaded();
            } else if (sport.isAmericanFootball()) {
                MixpanelAnalyticsProvider.trackAllSportsAmericanFootballSectionPageLoaded();
            } else if (sport.isFormula1()) {
                MixpanelAnalyticsProvider.trackAllSportsF1SectionPageLoaded();
            } else if (sport.isGolf()) {
                MixpanelAnalyticsProvider.trackAllSportsGolfSectionPageLoaded();
            } else if (sport.isTennis()) {
                MixpanelAnalyticsProvider.trackAllSportsTennisSectionPageLoaded();
            } else if (sport.isCricket()) {
                MixpanelAnalyticsProvider.trackAllSportsCricketSectionPageLoaded();
            }
        }
    }

    /**
     * Stored as the tag of a prediction button on an event with no user prediction yet; its click
     * listener reads it back and hands it to predict, which uses predictionOptionID and event.id.
     */
    private class PredictOptionsAndEventViewModel {
        String predictionOptionName;
        int predictionOptionID;
        String eventName;
        public EventBaseResponse event;
    }

    /**
     * Adapts leagues as groups and each league's events as children; itemList is the fragment's
     * own list instance, and group and child ids are simply their positions.
     */
    public class EventsAndLeaguesAdapter extends BaseExpandableListAdapter {
        private final Context context;
        private final LayoutInflater inflater;
        //--- Animation stuff
        private final AccelerateDecelerateInterpolator swipeInterpolator = new AccelerateDecelerateInterpolator();
        private static final long ROTATION_SPEED = 250;

        //--- Data
        private ArrayList<TaxonomyResponse> itemList = new ArrayList<TaxonomyResponse>();

        /**
         * itemList is stored by reference, so the adapter and the fragment see the same
         * TaxonomyResponse objects and flags.
         */
        public EventsAndLeaguesAdapter(final Context context, final ArrayList<TaxonomyResponse> itemList) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);

            this.itemList = itemList;
        }

        /**
         * Called by the list view when a group opens; setting isExpanded and refreshing makes
         * getGroupView rebind the row, and that rebind is where the event load starts.
         */
        @Override
        public void onGroupExpanded(final int groupPosition) {
            Log.i("onGroupExpanded: " + groupPosition);
            itemList.get(groupPosition).isExpanded = true;
            notifyDataSetChanged();
        }


        @Override
        public void onGroupCollapsed(final int groupPosition) {
            itemList.get(groupPosition).isExpanded = false;
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            return itemList.size();
        }

        /**
         * Returns 0 for a null league or while its events are null, which loadEventsForLeagueID
         * sets before each request, so no old rows show during loading.
         */
        @Override
        public int getChildrenCount(final int groupPosition) {
            TaxonomyResponse league = itemList.get(groupPosition);

            if (league != null && league.events != null) {
                return league.events.size();
            } else {
                return 0;
            }
        }

        @Override
        public TaxonomyResponse getGroup(final int groupPosition) {
            return itemList.get(groupPosition);
        }

        @Override
        public EventBaseResponse getChild(final int groupPosition, final int childPosition) {
            // Expects events to be non-null; the list view only asks for child positions below
            // getChildrenCount, which is 0 while events is null.
            return itemList.get(groupPosition).events.get(childPosition);
        }

        @Override
        public long getGroupId(final int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(final int groupPosition, final int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Reuses the GroupViewHolder kept in the row's tag when the list view passes a recycled
         * view, so findViewById runs only for freshly inflated rows.
         */
        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {

            GroupViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.main_events_list_row_league, null);
                holder = new GroupViewHolder();
                holder.leagueNameLabel = (TextView) convertView.findViewById(R.id.eventsListLeagueRowText);
                holder.leaguePreloader = (ProgressBar) convertView.findViewById(R.id.eventsListLeagueRowPreloader);
                holder.arrow = (ImageView) convertView.findViewById(R.id.eventsListLeagueRowArrow);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            holder.convertView = convertView;

            TaxonomyResponse item = getGroup(groupPosition);

            //set league name
            holder.leagueNameLabel.setText(item.name.toUpperCase());

            //set arrow image, load events of expanded league if not loaded yet
            if (item.isExpanded) {
                holder.arrow.setImageDrawable(getResources().getDrawable(R.drawable.event_list_arrow_expanded));

                if (!item.areEventLoaded()) {
                    // eventsLoadingStarted stops repeated rebinding from firing duplicate
                    // requests. A failed load clears this flag and collapses the league, so
                    // expanding it again retries.
                    if (!item.eventsLoadingStarted) {
                        // Passes the group position, which loadEventsForLeagueID uses as an index
                        // into leagueAndEventsArrayList; it matches itemList because both are the
                        // same list.
                        holder.loadEventsForLeagueID(groupPosition);
                    }
                }
            } else {
                holder.arrow.setImageDrawable(getResources().getDrawable(R.drawable.events_list_arrow_collapsed));
            }
            //set preloader visibility
            holder.leaguePreloader.setVisibility(item.eventsLoadingStarted ? View.VISIBLE : View.GONE);

            return convertView;
        }

        /**
         * Child rows cache fifteen view references in an EventsViewHolder on first inflation; each
         * bind then restyles the row through setEventView, since a recycled row may still show
         * another event.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            EventsViewHolder holder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.main_events_list_row_event, parent, false);
                holder = new EventsViewHolder();
                holder.timeLabel = (TextView) convertView.findViewById(R.id.eventsListEventRowTextTime);
                holder.timeContainer = (RelativeLayout) convertView.findViewById(R.id.eventsListEventRowTimeContainer);
                holder.homeTeamLabel = (TextView) convertView.findViewById(R.id.eventsListEventRowTextTeam1);
                holder.awayTeamLabel = (TextView) convertView.findViewById(R.id.eventsListEventRowTextTeam2);
                holder.homeTeamScore1 = (TextView) convertView.findViewById(R.id.text_homeTeamScore1);
                holder.homeTeamScore2 = (TextView) convertView.findViewById(R.id.text_homeTeamScore2);
                holder.homeTeamScore3 = (TextView) convertView.findViewById(R.id.text_homeTeamScore3);
                holder.awayTeamScore1 = (TextView) convertView.findViewById(R.id.eventsListEventRowTextScore2_1);
                holder.awayTeamScore2 = (TextView) convertView.findViewById(R.id.eventsListEventRowTextScore2_2);
                holder.awayTeamScore3 = (TextView) convertView.findViewById(R.id.eventsListEventRowTextScore2_3);
                holder.bottomStatus = (TextView) convertView.findViewById(R.id.eventsListEventRowTextBottomStatus);
                holder.dragIndicator = convertView.findViewById(R.id.eventsListEventRowDragIndicator);
                holder.topContainer = (LinearLayout) convertView.findViewById(R.id.eventsListEventRowTopContainer);
                holder.buttonsContainer = (LinearLayout) convertView.findViewById(R.id.eventsListEventRowBottomContainer);
                holder.rowScrollView = (HorizontalScrollView) convertView.findViewById(R.id.eventsListEventRowScrollView);
                convertView.setTag(holder);
            } else {
                holder = (EventsViewHolder) convertView.getTag();
            }

            final EventBaseResponse event = getChild(groupPosition, childPosition);

            setEventView(holder, event);

            return convertView;
        }

        @Override
        public boolean isChildSelectable(final int groupPosition, final int childPosition) {
            return true;
        }

        private void setEventView(final EventsViewHolder holder, EventBaseResponse event) {

            // getDimension returns pixels as a float and the cast drops the fraction; the top
            // container is screen width minus that value, for example 1080 px less a 60 px
            // indicator gives 1020 px.
            int sizeOfDragIndicator = (int) getResources().getDimension(R.dimen.main_events_event_predict_indicator_width);
            final LinearLayout.LayoutParams layoutParams
                    = new LinearLayout.LayoutParams(DeviceUtils.getScreenWidth(context) - sizeOfDragIndicator, LinearLayout.LayoutParams.WRAP_CONTENT);

            holder.topContainer.setLayoutParams(layoutParams);
            holder.topContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Tab hint -1 for most sports and 1 for Formula 1 and golf is passed to
                    // launchEvent, which decides what it means.
                    int tabIndexHint = -1;
                    if (event.isFormula1() || event.isGolf()) {
                        tabIndexHint = 1;
                    }
                    LaunchActivityUtils.launchEvent(context, event.id, tabIndexHint);
                }
            });

            setTimeAndTeamName(holder, event);

            setPredictions(holder, event);

            setResults(holder, event);
        }

        /**
         * Sets the time cell, the typeface that marks a winning team, and the team names; golf and
         * Formula 1 rows show only the home label.
         */
        private void setTimeAndTeamName(EventsViewHolder holder, EventBaseResponse event) {
            Activity activity = getActivity();
            //set event time

            if (event.start_time != null) {
                // Only start_time is checked for null; the text itself comes from getStartTime
                // passed through the backend FormattingUtils.getFormattedTime.
                holder.timeLabel.setText(com.elladex.backend.utils.FormattingUtils.getFormattedTime(event.getStartTime()));
            } else {
                holder.timeLabel.setText("");
            }

            //set time label colors
            if (event.isLive()) {
                holder.timeLabel.setTextColor(Color.WHITE);
                // Replaces the formatted start time set above, so live rows never show a clock
                // time.
                holder.timeLabel.setText("LIVE");
                holder.timeContainer.setBackgroundColor(getResources().getColor(R.color.events_list_sport_time_BG_live));
            } else {
                // A finished result gets white text on the past background; events with no results
                // or not yet finished get grey text on the default background.
                if (event.getResults() != null && event.getResults().finished == true) {
                    holder.timeLabel.setTextColor(Color.WHITE);
                    holder.timeContainer.setBackgroundColor(getResources().getColor(R.color.events_list_sport_time_BG_past));
                } else {
                    holder.timeLabel.setTextColor(getResources().getColor(R.color.profile_dark_grey));
                    holder.timeContainer.setBackgroundColor(getResources().getColor(R.color.events_list_sport_time_BG));
                }
            }

            //set bold text for the winning team

            if (event.getResults() != null && event.getResults().finished) {
                // Winner marking applies only to finished results; unfinished or result-less
                // events reset both labels to regular in the outer else branch below.
                if (event.isGolf() || event.isFormula1() || event.isCricket()) { // Formula1, golf and cricket don't need any event winner handling
                    holder.homeTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
                    holder.awayTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
                } else if (event.isAmerican()) { // American Football event winner handling
                    // Scores that are not both plain integers leave both labels regular.
                    if (!ScoresUtils.isScore(event.getResults().away_score) || !ScoresUtils.isScore(event.getResults().home_score)) {
                        holder.homeTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
                        holder.awayTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
                    } else if (Integer.parseInt(event.getResults().away_score) > Integer.parseInt(event.getResults().home_score)) {
                        holder.awayTeamLabel.setTypeface(FontUtils.getRobotoMediumFont());
                        holder.homeTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
                    } else if (Integer.parseInt(event.getResults().home_score) > Integer.parseInt(event.getResults().away_score)) {
                        holder.homeTeamLabel.setTypeface(FontUtils.getRobotoMediumFont());
                        holder.awayTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
                    } else {
                        holder.homeTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
                        holder.awayTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
                    }
                } else if (event.isTennis()) { // Tennis event winner handling
                    // The cast expects tennis events to be EventGenericResponse; the winner comes
                    // from ScoresUtils.isEventTennisAndHomeTeamWon over the set details, and any
                    // other outcome marks the away label.
                    EventGenericResponse eventTennis = (EventGenericResponse) event;

                    if (eventTennis.results != null) {
                        ResultDetailsResponse details = eventTennis.results.details;

                        if (details != null) {
                            if (details.sets != null) {
                                if (ScoresUtils.isEventTennisAndHomeTeamWon(details.sets)) {
                                    holder.homeTeamLabel.setTypeface(FontUtils.getRobotoMediumFont());
                                    holder.awayTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
                                } else {
                                    holder.awayTeamLabel.setTypeface(FontUtils.getRobotoMediumFont());
                                    holder.homeTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
                                }
                            }
                        }
                    }
                } else { // Other sports event winner handling
                    // Non-numeric scores leave both labels regular. Example: "3" vs "1"
                    // makes the home label regular and the away label medium.
                    if (!ScoresUtils.isScore(event.getResults().away_score) || !ScoresUtils.isScore(event.getResults().home_score)) {
                        holder.homeTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
                        holder.awayTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
                    } else if (Integer.parseInt(event.getResults().away_score) > Integer.parseInt(event.getResults().home_score)) {
                        holder.awayTeamLabel.setTypeface(FontUtils.getRobotoMediumFont());
                        holder.homeTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
                    } else if (Integer.parseInt(event.getResults().home_score) > Integer.parseInt(event.getResults().away_score)) {
                        holder.homeTeamLabel.setTypeface(FontUtils.getRobotoMediumFont());
                        holder.awayTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
                    } else {
                        holder.homeTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
                        holder.awayTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
                    }
                }
            } else {
                holder.homeTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
                holder.awayTeamLabel.setTypeface(FontUtils.getRobotoRegularFont());
            }

            holder.homeTeamLabel.setText(event.getHomeTeamNameString());
            holder.awayTeamLabel.setText(event.getAwayTeamNameString());

            // Golf and Formula 1 rows hide the away label, and every other row sets it visible
            // again, which matters because a recycled row may have shown a golf or Formula 1
            // event.
            if (event.isGolf() || event.isFormula1()) {
                holder.awayTeamLabel.setVisibility(View.GONE);
            } else {
                holder.awayTeamLabel.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Rebuilds the prediction buttons and picks the drag indicator's background and visibility
         * from the options and the user's prediction status; a null event leaves the row as it
         * was.
         */
        private void setPredictions(final EventsViewHolder holder, EventBaseResponse event) {
            // predictions
            if (event != null) {
                if (event.hasPredictionOptions()) {
                    if (event.prediction_options.size() <= MAX_PREDICTIONS_IN_SCROLLVIEW) {   //if 4 or less predictions
                        Log.i("create event view: " + event.prediction_options.size() + " carousel options");

                        // The container is reused across recycled rows, so old buttons are removed
                        // before each rebuild.
                        holder.buttonsContainer.removeAllViews();

                        // The start index 0 is incremented before each button, so buttons get
                        // indices 1 to n and only the first one skips the left margin in
                        // createButton.
                        createButtons(holder, event, 0);

                        // Scrolls back to the start so a recycled row does not open at the scroll
                        // position left by a previous event.
                        holder.rowScrollView.smoothScrollTo(0, 0);
                    } else if (event.prediction_options.size() > MAX_PREDICTIONS_IN_SCROLLVIEW) { //more than 4 predictions
                        holder.buttonsContainer.removeAllViews();

                        // Passing -1 makes createButtons add one button built from an empty
                        // PredictionOptionResponse instead of one per option; with 5 options the
                        // row shows that single button.
                        createButtons(holder, event, -1);

                        //reset scroll position
                        holder.rowScrollView.smoothScrollTo(0, 0);
                        holder.dragIndicator.setBackground(getResources().getDrawable(R.drawable.dragindicator_static));
                    }
                }

                // The background chosen here replaces the static one set above for long option
                // lists: win, lose, any other status and no prediction each pick their own
                // drawable.
                if (event.user_prediction != null) {
                    if (event.user_prediction.status.equals(PredictionResponse.PREDICTION_STATUS_WIN)) {
                        holder.dragIndicator.setBackground(getResources().getDrawable(R.drawable.dragindicator_correct));
                    } else if (event.user_prediction.status.equals(PredictionResponse.PREDICTION_STATUS_LOSE)) {
                        holder.dragIndicator.setBackground(getResources().getDrawable(R.drawable.dragindicator_incorrect));
                    } else {
                        holder.dragIndicator.setBackground(getResources().getDrawable(R.drawable.dragindicator_predicted));
                    }
                } else {
                    holder.dragIndicator.setBackground(getResources().getDrawable(R.drawable.dragindicator_static));
                }

                //show indicator only if there are any predictions
                if (!event.isGolf()) {
                    // Golf always shows the indicator; other sports show it only when prediction
                    // options exist, using INVISIBLE rather than GONE so its space stays in the
                    // layout.
                    holder.dragIndicator.setVisibility(!event.hasPredictionOptions() ? View.INVISIBLE : View.VISIBLE);
                } else {
                    holder.dragIndicator.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Fills the score cells by sport and then decides whether they are shown; with no results
         * at all the bottom status is hidden and all six score labels are emptied.
         */
        private void setResults(EventsViewHolder holder, EventBaseResponse event) {

            if (event.getResults() != null) {
                if (event.isTennis()) { //Tennis results
                    EventGenericResponse eventTennis = (EventGenericResponse) event;

                    if (eventTennis.results != null) {
                        ResultDetailsResponse details = eventTennis.results.details;

                        if (details != null) {
                            if (details.sets != null) {
                                // Hands over the three home and three away score labels as arrays;
                                // which of them get filled is decided inside setTennisResults.
                                ScoresUtils.setTennisResults(
                                        details.sets,
                                        getActivity(),
                                        new TextView[]{
                                                holder.homeTeamScore1,
                                                holder.homeTeamScore2,
                                                holder.homeTeamScore3
                                        },
                                        new TextView[]{
                                                holder.awayTeamScore1,
                                                holder.awayTeamScore2,
                                                holder.awayTeamScore3
                                        }
                                );
                            }
                        }
                    }
                } else if (event.isCricket()) {
                    // Cricket shows the results summary in the bottom status instead of score
                    // cells, coloured with the live colour while the event is live.
                    holder.setBottomStatus(event.getResults().summary, event.isLive());
                } else { //Other sports results
                    // Scores are written only for finished events; for the rest the labels keep
                    // their earlier text but are hidden by hideScores below.
                    if (event.getResults().finished) {
                        if (ScoresUtils.isScore(event.getHomeTeamScore()) && ScoresUtils.isScore(event.getAwayTeamScore()))
                        { // Setting scores if both scores from API are numbers

                            // Example: home "2" and away "1" set only homeTeamWon; "1" and "1"
                            // leave both false, so setTeamScore marks neither side.
                            boolean homeTeamWon = false;
                            boolean awayTeamWon = false;

                            if (Integer.parseInt(event.getHomeTeamScore()) > Integer.parseInt(event.getAwayTeamScore())) {
                                homeTeamWon = true;
                            }
                            if (Integer.parseInt(event.getAwayTeamScore()) > Integer.parseInt(event.getHomeTeamScore())) {
                                awayTeamWon = true;
                            }

                            ScoresUtils.setTeamScore(event.getHomeTeamScore(), homeTeamWon, holder.homeTeamScore1, getActivity());
                            ScoresUtils.setTeamScore(event.getAwayTeamScore(), awayTeamWon, holder.awayTeamScore1, getActivity());
                        } else { // Setting scores if at least one of the scores is not a number
                            // Non-numeric scores are still shown as text, but with no team marked
                            // as the winner.
                            ScoresUtils.setTeamScore(event.getHomeTeamScore(), false, holder.homeTeamScore1, getActivity());
                            ScoresUtils.setTeamScore(event.getAwayTeamScore(), false, holder.awayTeamScore1, getActivity());
                        }
                    }
                }

                // Scores are visible only for finished, non-pre-match results, so live and
                // upcoming events keep them hidden even when setTennisResults has filled them.
                if (!event.getResults().isPreMatch() && event.getResults().finished) {
                    holder.showScores();
                } else {
                    holder.hideScores();
                }
            } else {
                //Clear scores if no results exist
                holder.setBottomStatus("", false);
                resetScoresLabels(holder);
            }
        }

        /**
         * With i equal to -1 one placeholder button is added; any other start value is incremented
         * before each option, so i = 0 with three options gives the buttons indices 1, 2 and 3.
         */
        private void createButtons(EventsViewHolder holder, EventBaseResponse event, int i) {
            if (i == -1) {
                Button button = createButton(holder, event, i, new PredictionOptionResponse());
                holder.buttonsContainer.addView(button);
            } else {
                for (PredictionOptionResponse predictionOptionResponse : event.getPredictionOptions()) {

                    i++;

                    Button button = createButton(holder, event, i, predictionOptionResponse);
                    holder.buttonsContainer.addView(button);
                }

            }
        }

        /**
         * Writes an empty score with no winner into all six labels through setTeamScore.
         */
        private void resetScoresLabels(EventsViewHolder holder) {
            ScoresUtils.setTeamScore("", false, holder.homeTeamScore1, getActivity());
            ScoresUtils.setTeamScore("", false, holder.homeTeamScore2, getActivity());
            ScoresUtils.setTeamScore("", false, holder.homeTeamScore3, getActivity());
            ScoresUtils.setTeamScore("", false, holder.awayTeamScore1, getActivity());
            ScoresUtils.setTeamScore("", false, holder.awayTeamScore2, getActivity());
            ScoresUtils.setTeamScore("", false, holder.awayTeamScore3, getActivity());
        }

        /**
         * Builds one prediction button whose background, click action, width and text depend on
         * the sport and on whether the user has already predicted on this event.
         */
        private Button createButton(final EventsViewHolder holder, final EventBaseResponse event, int i, PredictionOptionResponse predictionOptionResponse) {
            Button button = new Button(context);

            // The row height in pixels is the size unit: every button is at least that wide, and
            // golf and Formula 1 buttons are three times it, so 56 px gives 168 px.
            int height = getResources().getDimensionPixelSize(R.dimen.main_events_event_row_height);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams specialParams = new LinearLayout.LayoutParams(height * 3, LinearLayout.LayoutParams.MATCH_PARENT);
            button.setMinWidth(height);

            // Index 1 (the first button from the loop) and -1 (the single placeholder) get no
            // margin; indices from 2 on get 2 px on the left.
            if (i > 1) { //adds margin to all buttons but the first one
                params.setMargins(2, 0, 0, 0);
            }

            button.setTextColor(Color.WHITE);

            String buttonTitle = getPredictionTitle(event, predictionOptionResponse);

            // Once the user has predicted, only the option whose id equals user_prediction.id
            // shows the win, lose or predicted background, and tapping any button only scrolls the
            // row back instead of predicting again.
            if (event.user_prediction != null) {                      //prediction added
                if (event.user_prediction.id == predictionOptionResponse.id) {    //selected prediction
                    if (event.user_prediction.status.equals(PredictionResponse.PREDICTION_STATUS_WIN)) {
                        button.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_events_prediction_button_bg_win));
                    } else if (event.user_prediction.status.equals(PredictionResponse.PREDICTION_STATUS_LOSE)) {
                        button.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_events_prediction_button_bg_lose));
                    } else {
                        button.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_events_prediction_button_bg_predicted));
                    }
                } else {                                                //not selected prediction
                    button.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_events_prediction_button_bg));
                }

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.rowScrollView.smoothScrollTo(0, 0);
                    }
                });

            } else {                                                  //not added
                button.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_events_prediction_button_bg));
                // The view model set as the tag carries the option id, option name, event and
                // event name, so the click listener below can read them back from the tapped view.
                PredictOptionsAndEventViewModel predictOptionsAndEventVO = new PredictOptionsAndEventViewModel();

                predictOptionsAndEventVO.event = event;
                predictOptionsAndEventVO.predictionOptionID = predictionOptionResponse.id;
                predictOptionsAndEventVO.eventName = event.getContentName();
                predictOptionsAndEventVO.predictionOptionName = predictionOptionResponse.name;

                button.setTag(predictOptionsAndEventVO);

                // Passes tab hint 0, unlike the -1 or 1 that a tap on the row's top container
                // passes.
                if (event.isFormula1() || event.isGolf()) {   //F1 & Golf: redirect to Event details
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LaunchActivityUtils.launchEvent(context, event.id, 0);
                        }
                    });

                } else {                              //All other sports: Make prediction, listen for success/fail
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The tag set above supplies the option id and event for the
                            // prediction request.
                            holder.predict((PredictOptionsAndEventViewModel) view.getTag());
                        }
                    });
                }
            }

            // Golf and Formula 1 buttons show the title only, at triple width; other sports add a
            // second line with the option's percentage, so 45 shows as "45%" under the title.
            if (event.isGolf() || event.isFormula1()) {
                button.setLayoutParams(specialParams);
                button.setText(buttonTitle);
            } else {
                button.setLayoutParams(params);
                button.setText(buttonTitle + "\n" + predictionOptionResponse.percentage + "%");
            }

            return button;
        }

        /**
         * Options whose getPredictionName(true, 4) result is "DRAW" show their full name in upper
         * case; otherwise golf, Formula 1 and a null event show "PREDICT", tennis uses
         * getTennisMatchPredictionString, and other sports use getPredictionName(true, 3).
         */
        private String getPredictionTitle(EventBaseResponse event, PredictionOptionResponse predictionOptionResponse) {
            String returnValue;
            int WORD_MAX_CHARACTER_LENGTH = 4;
            int NAME_MAX_CHARACTER_LENGTH = 3;

            String predictionOptionName = predictionOptionResponse.getPredictionName(true, WORD_MAX_CHARACTER_LENGTH);

            if (predictionOptionName.equals("DRAW")) {
                returnValue = predictionOptionResponse.name.toUpperCase();
            } else if (event != null) {
                if (event.isGolf() || event.isFormula1()) {
                    returnValue = "PREDICT";
                } else if (event.isTennis()) {
                    returnValue = predictionOptionResponse.getTennisMatchPredictionString();
                } else {
                    returnValue = predictionOptionResponse.getPredictionName(true, NAME_MAX_CHARACTER_LENGTH);
                }
            } else {
                returnValue = "PREDICT";
            }

            return returnValue;
        }

        /**
         * Holds the row's views and starts its league's event request.
         */
        private final class GroupViewHolder {
            public ImageView arrow;
            public TextView leagueNameLabel;
            public ProgressBar leaguePreloader;
            public View convertView;

            /**
             * Marks the league as loading and clears its events before the request, so the row
             * shows the preloader and no children until a response arrives.
             */
            public void loadEventsForLeagueID(final Integer leagueIndex) {
                final TaxonomyResponse league = leagueAndEventsArrayList.get(leagueIndex);
                league.eventsLoadingStarted = true;
                league.events = null;

                EventsAndLeaguesAdapter.this.notifyDataSetChanged();

                // isFav is "1" when isLoggedIn(activity, false, null, null) returns true and "0"
                // otherwise.
                final String isFav = AccountUtils.isLoggedIn(getActivity(), false, null, null) ? "1" : "0";
                // The day string is parsed as a local date-time and read as UTC, and the window
                // runs from it to exactly one day later; a midnight value gives one whole UTC day.
                DateTime begginingDate = LocalDateTime.parse(formattedDate).toDateTime(DateTimeZone.UTC);
                String start = com.elladex.backend.utils.FormattingUtils.getAPIFormattedDateTime(begginingDate);
                String end = com.elladex.backend.utils.FormattingUtils.getAPIFormattedDateTime(begginingDate.plusDays(1));
                final Response.Listener<EventBaseResponse[]> leagueLoadedListener = new Response.Listener<EventBaseResponse[]>() {
                    public void onResponse(final EventBaseResponse[] eventResponses) {
                        // Wraps the array in a new ArrayList, clears the loading flag and marks
                        // the league loaded, so later binds neither reload it nor show the
                        // preloader.
                        league.events = new ArrayList<EventBaseResponse>(Arrays.asList(eventResponses));
                        league.eventsLoadingStarted = false;
                        league.eventsLoaded = true;

                        leaguesAndEventsAdapter.notifyDataSetChanged();
                    }
                };
                final Response.ErrorListener leagueErrorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e("ERROR: " + volleyError.getMessage());
                        // Leaves events null and eventsLoaded unchanged, and skips the collapse
                        // once onDestroy has reset the list view field.
                        league.eventsLoadingStarted = false;
                        if (leagueAndEventsList != null) {
                            leagueAndEventsList.collapseGroup(leagueIndex);
                        }
                        leaguesAndEventsAdapter.notifyDataSetChanged();
                    }
                };
                // Tags the request with VOLLEY_TAG plus the league id, so league 12 gets
                // "EventsFragmentLeaguesEvents12" and each league's request has its own tag.
                final GetNewUserPredictionRequestBuilder builder = (GetNewUserPredictionRequestBuilder) GetNewUserPredictionRequestBuilder.newBuilder(isFav,
                        start, end, String.valueOf(league.id)).setResponseListener(leagueLoadedListener, EventBaseResponse[].class).setErrorListener(leagueErrorListener).setTag(VOLLEY_TAG + league.id);
                builder.build().execute();
            }
        } //end GroupViewHolder

        /**
         * Caches a child row's views and owns the prediction request listeners, which write
         * results back through setPredictionSelected and show messages only while the fragment is
         * visible.
         */
        private final class EventsViewHolder {
            public TextView timeLabel;
            public RelativeLayout timeContainer;
            public TextView homeTeamLabel;
            public TextView awayTeamLabel;
            public TextView homeTeamScore1;
            public TextView homeTeamScore2;
            public TextView homeTeamScore3;
            public TextView awayTeamScore1;
            public TextView awayTeamScore2;
            public TextView awayTeamScore3;
            public TextView bottomStatus;
            public View dragIndicator;
            public LinearLayout topContainer;
            public LinearLayout buttonsContainer;
            public HorizontalScrollView rowScrollView;

            /**
             * Posts PredictionMade on the event bus for every response, visible or not; the list
             * update, message and analytics happen only while the fragment is visible.
             */
            private Response.Listener<UserPredictionDetailsResponse> predictionListener = new Response.Listener<UserPredictionDetailsResponse>() {
                @Override
                public void onResponse(final UserPredictionDetailsResponse response) {
                    //Notify subscribers that a prediction was made
                    EventBusProvider.getInstance().post(new PredictionMade());

                    if (isVisible()) {
                        Exception e = null;
                        try {
                            // setPredictionSelected runs only when status is "success". Any
                            // exception it throws is routed to the error-message path instead of
                            // the success toast.
                            if (response.status.equals("success")) {
                                setPredictionSelected(response.event.id, response.event.user_prediction, response.event.prediction_options);
                            }
                        } catch (Exception exc) {
                            e = exc;
                            e.printStackTrace();
                        }

                        if (e == null) {
                            Log.w("onResponse: " + response);
                            CroutonUtils.success((Activity) context, R.string.event_prediction_success);

                            GoogleAnalyticsUtils.logAction(context, "Predict");

                            MixpanelAnalyticsProvider.madeAPrediction(response.event.summary, response.event.user_prediction.name, response.event.sport.root_slug, "Events", response.event.description);

                        } else {
                            // The error text is compared with the max_predictions string so that
                            // case shows as a warning rather than an error.
                            String message = ErrorUtils.getErrorMessage(e);
                            if (message.equals(getResources().getString(R.string.max_predictions))) {
                                CroutonUtils.warning((Activity) context, message);
                            } else {
                                CroutonUtils.error((Activity) context, message);
                            }
                        }
                    }
                }
            };
            private Response.ErrorListener predictionErrorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    if (isVisible()) {
                        Log.e("PREDICTION ERROR: " + error.getMessage());
                        // An ErrorResponse shows its own error text; any other VolleyError goes
                        // through ErrorUtils.getErrorMessage.
                        if (error instanceof ErrorResponse)
                            CroutonUtils.error((Activity) context, ((ErrorResponse) error).error);
                        else
                            CroutonUtils.error((Activity) context, ErrorUtils.getErrorMessage(error));
                    }
                }
            };

            /**
             * Replaces the options and user prediction on the cached event with the server's
             * values and refreshes the whole list, so setPredictions and createButton redraw the
             * chosen option; an unknown id only refreshes.
             */
            public void setPredictionSelected(int eventId, PredictionResponse prediction, ArrayList<PredictionOptionResponse> options) {
                EventBaseResponse event = findEventByID(eventId);
                if (event != null) {
                    event.prediction_options = options;
                    event.user_prediction = prediction;
                }
                leaguesAndEventsAdapter.notifyDataSetChanged();
            }

            private void predict(PredictOptionsAndEventViewModel predictOptionsAndEventVO) {
                // The request is sent only when isLoggedIn, called with true plus an action label
                // and the event id, returns true; otherwise nothing is sent.
                if (AccountUtils.isLoggedIn(getActivity(), true, "Add prediction", String.valueOf(predictOptionsAndEventVO.event.id))) {
                    PredictEventRequestBuilder builder = (PredictEventRequestBuilder) PredictEventRequestBuilder.newBuilder(predictOptionsAndEventVO.predictionOptionID)
                            .setResponseListener(predictionListener, UserPredictionDetailsResponse.class)
                            .setErrorListener(predictionErrorListener).setTag(VOLLEY_TAG);
                    builder.build().execute();

                    // Scrolls the row back to its start right after sending, before any response
                    // arrives.
                    rowScrollView.smoothScrollTo(0, 0);
                }
            }

            /**
             * An empty status hides the label with GONE; the text colour is the live colour when
             * live is true and the past colour otherwise.
             */
            public void setBottomStatus(String status, Boolean live) {
                this.bottomStatus.setVisibility(status.isEmpty() ? View.GONE : View.VISIBLE);
                this.bottomStatus.setTextColor(live ? getResources().getColor(R.color.events_list_sport_time_BG_live) : getResources().getColor(R.color.events_list_sport_time_BG_past));
                this.bottomStatus.setText(status);
            }

            /**
             * Shows all six score labels together; hideScores removes all six from layout, and
             * setResults picks one of the two on each bind of a row that has results.
             */
            public void showScores() {
                homeTeamScore1.setVisibility(View.VISIBLE);
                homeTeamScore2.setVisibility(View.VISIBLE);
                homeTeamScore3.setVisibility(View.VISIBLE);
                awayTeamScore1.setVisibility(View.VISIBLE);
                awayTeamScore2.setVisibility(View.VISIBLE);
                awayTeamScore3.setVisibility(View.VISIBLE);
            }

            public void hideScores() {
                homeTeamScore1.setVisibility(View.GONE);
                homeTeamScore2.setVisibility(View.GONE);
                homeTeamScore3.setVisibility(View.GONE);
                awayTeamScore1.setVisibility(View.GONE);
                awayTeamScore2.setVisibility(View.GONE);
                awayTeamScore3.setVisibility(View.GONE);
            }
        } // end EventsViewHolder

    } // end class EventsAndLeaguesAdapter extends BaseExpandableListAdapter


    /**
     * Scans all leagues in order and returns the first event with a matching id. A league whose
     * events were never loaded has null events and is skipped.
     */
    private EventBaseResponse findEventByID(int eventId) {
        for (TaxonomyResponse league : leagueAndEventsArrayList) {
            if (league.events == null) {
                continue;
            }
            for (EventBaseResponse event : league.events) {
                if (event.id == eventId) {
                    return event;
                }
            }
        }
        return null;
    }
}
