/*
 * Loads pages of events through the interactor, turns them into list rows with table rows marking
 * the end of each competition-and-day group, and hands them to the view. loadList starts a
 * first-page request unless one is already pending, and fetchMoreItems follows the next link saved
 * from the last response; both are answered in onGetEventsResponse or onGetEventsFailure. A
 * response maps events to rows, inserts table rows using the previous page's last row so groups
 * carry across pages, updates the view, then indexes the events by id for live tracking, the match
 * clock and today's subscriptions. Alert events update statuses in that index, and the timer flags
 * follow the view's pause and resume.
 */
package com.elladex.android.main.navolution.seeall.resultsupcoming.base;

import com.elladex.android.model.api.webapi.PageLinks;
import com.elladex.android.model.events.AlertEvent;
import com.elladex.android.model.models.competition.Competition;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.mapper.ResultEventViewModelFromEventModelMapper;
import com.elladex.android.model.models.mapper.ResultTableViewModelFromEventModelMapper;
import com.elladex.android.model.models.mapper.base.ListMapper;
import com.elladex.android.model.singletons.EventUpdates;
import com.elladex.android.model.viewmodels.ResultEventViewModel;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.io.IOException;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class ResultsBasePresenter implements EventsSeeAllBaseInteractor.EventsCallback {

    private ResultsUpcomingFragmentView mView;

    private EventsSeeAllInteractor mInteractor;
    private Event.EventList mEventsList;
    /**
     * Links parsed from the last response; null until the first one arrives, so fetchMoreItems
     * does nothing before then.
     */
    private PageLinks mPageLinks;
    private TaxonomyBaseResponse mTaxonomy;
    /**
     * Stays true until a non-empty page arrives and decides whether an empty page means the empty
     * state or just the end of paging.
     */
    private boolean isPreviousListEmpty = true;
    /**
     * Last row handed to the view, compared with the first row of the next page; cleared on
     * refresh.
     */
    private ResultListItem mCurrentLastResult;

    /**
     * Guards loadList against overlapping first-page requests; cleared when a response or failure
     * arrives, or through setGettingEvents.
     */
    private boolean mGettingEvents;
    private boolean mRefresh = false;
    /**
     * Event id to position and event for every event loaded since the last refresh, kept in load
     * order.
     */
    private Map<Integer, EventInfo> mEventsMap = new LinkedHashMap<>();
    private boolean mAnyLiveEvent;
    private boolean mTimerRunning;

    private boolean timerEnded;

    public ResultsBasePresenter(ResultsUpcomingFragmentView view, TaxonomyBaseResponse taxonomy,
        EventsSeeAllInteractor interactor) {
        mView = view;
        mTaxonomy = taxonomy;
        mInteractor = interactor;
    }


    /**
     * A call while a request is pending is dropped along with its refresh flag. An all-fanzones
     * taxonomy loads the user's events; any other loads that taxonomy's events by its id.
     */
    public void loadList(int userId, String sort, String startTimeAfter, String startTimeBefore, int numItems, boolean refresh) {
        if(!mGettingEvents) {
            mGettingEvents = true;
            if (mTaxonomy.isAllFanzones()) {
                mInteractor.getUserEvents(userId, numItems, sort, startTimeAfter, startTimeBefore, this);
            } else if (mInteractor != null && mTaxonomy != null) {
                mInteractor.getFanzoneEvents(
                    mTaxonomy.getId(),
                    numItems,
                    sort,
                    startTimeAfter,
                    startTimeBefore,
                    this);
            }
            mRefresh = refresh;
        }
    }

    @Override
    public void onGetEventsResponse(Response<Event.EventList> response) {
        mGettingEvents = false;

        mEventsList = response.body();
        mPageLinks = new PageLinks(response);

        // A refresh restarts grouping and indexing and ends the pull-to-refresh spinner.
        if (mRefresh) {
            mEventsMap.clear();
            mCurrentLastResult = null;
            mView.setRefreshing(false);
        }

        if(mEventsList != null && mEventsList.size() != 0) {
            isPreviousListEmpty = false;
            // The loading row goes first so updateList's insert start matches the rows actually
            // shown.
            mView.removeBottomLoader();
            ListMapper<ResultListItem, Event> listMapper = new ListMapper<>(new ResultEventViewModelFromEventModelMapper());
            List<ResultListItem> resultsList = listMapper.dataToModel(mEventsList);
            // No next link means this is the last page, which also closes the final group.
            processResultListToIncludeTableCells(resultsList, mPageLinks.getNext() == null, mCurrentLastResult);

            mView.updateList(resultsList, mRefresh);
            mCurrentLastResult = resultsList.get(resultsList.size() - 1);
        } else {    // If I expect at least one item, but I get empty array, I know I'm done loading results
            // An empty first page shows the empty state; an empty later page only ends paging.
            if (isPreviousListEmpty)
                mView.showEmptyState();
            else
                mView.removeBottomLoader();
        }

        populateEventsMap();
        mRefresh = false;
    }

    /**
     * Inserts a table row after an event when the next event belongs to a different competition or
     * starts on another day. Inserting shifts the list, so the next loop step compares the new
     * table row with the following event and, since a table row is not an event, adds nothing.
     * Example: A1, A2, B1 becomes A1, A2, table for A2, B1.
     */
    private void processResultListToIncludeTableCells(List<ResultListItem> resultsList, boolean isLastPage, ResultListItem currentLastResult) {
        //[start] logic to add table view
        // A table cell is inserted after the last event of each competition / day group
        if (currentLastResult != null && resultsList.size() > 0) {
            //check if previous last item aggregates with the new list
            ResultListItem firstResult = resultsList.get(0);
            addTableCellIfNecessaryAtPosition(0, resultsList, currentLastResult, firstResult);
        }

        for (int i = 1; i < resultsList.size(); i++) {
            ResultListItem previousResult = resultsList.get(i - 1);
            ResultListItem currentResult = resultsList.get(i);
            addTableCellIfNecessaryAtPosition(i, resultsList, previousResult, currentResult);
        }

        // On the last page the final group has no successor, so a table row for it is appended
        // when the last row is an event with a competition.
        if (isLastPage) {
            // Check that we need to add table view in last result of this result list
            // Compare any event in this list with a hypothetical "next" item, of null competition
            // this will differentiate events with non-null competition
            ResultListItem lastResult = resultsList.get(resultsList.size() - 1);
            int lastViewType = lastResult.getItemType();
            if (lastViewType == ResultListItem.ViewType.EVENT.ordinal()) {
                Event lastEvent = ((ResultEventViewModel) lastResult).mEvent;
                Competition lastCompetition = lastEvent.getTournament() != null
                        ? lastEvent.getTournament().getCompetition() : null;

                // Make sure last competition is NOT null. If it is null, we don't need to add any table views
                if (lastCompetition != null) {
                    ResultTableViewModelFromEventModelMapper mapper = new ResultTableViewModelFromEventModelMapper();
                    ResultListItem resultListItem = mapper.dataToModel(lastEvent);
                    resultsList.add(resultListItem);
                }
            }
        }
        //[end] logic for adding table view
    }

    /**
     * Adds a table row built from firstResult at the given index only when both rows are events
     * with tournaments and either the first has a competition the second lacks, the competition
     * ids differ, or the same competition spans two calendar days. When the first event has no
     * competition no row is added, and in the id comparison the second competition is never null
     * because that case was taken first.
     */
    private void addTableCellIfNecessaryAtPosition(int positionToBeAdded, List<ResultListItem> resultsList, ResultListItem firstResult, ResultListItem secondResult) {
        //figure out whether first & second result are both event view types or not
        int firstViewType = firstResult.getItemType();
        int secondViewType = secondResult.getItemType();
        if (firstViewType == ResultListItem.ViewType.EVENT.ordinal() &&
                secondViewType == ResultListItem.ViewType.EVENT.ordinal()) {
            Event firstEvent = ((ResultEventViewModel) firstResult).mEvent;
            Event secondEvent = ((ResultEventViewModel) secondResult).mEvent;

            if (firstEvent.getTournament() != null && secondEvent.getTournament() != null) {
                Competition firstCompetition = firstEvent.getTournament().getCompetition();
                Competition secondCompetition = secondEvent.getTournament().getCompetition();

                //if the first competition exists and the second doesn't, then add a new table
                // view before the second event
                if (firstCompetition != null && secondCompetition == null) {
                    ResultTableViewModelFromEventModelMapper mapper = new ResultTableViewModelFromEventModelMapper();
                    ResultListItem resultListItem = mapper.dataToModel(firstEvent);
                    resultsList.add(positionToBeAdded, resultListItem);
                } else if (firstCompetition != null) {
                    //both are non-null

                    //if the first competition's id differs from the second competition's id
                    if (!firstCompetition.id.equals(secondCompetition.id)) {
                        ResultTableViewModelFromEventModelMapper mapper = new ResultTableViewModelFromEventModelMapper();
                        ResultListItem resultListItem = mapper.dataToModel(firstEvent);
                        resultsList.add(positionToBeAdded, resultListItem);
                    } else {
                        //see if the first competition's event start date equals the second event's start date
                        Calendar firstCalendar = Calendar.getInstance();
                        Calendar secondCalendar = Calendar.getInstance();
                        firstCalendar.setTime(firstEvent.getStartTime());
                        secondCalendar.setTime(secondEvent.getStartTime());

                        // Compares year and day of year in the default time zone, so events at
                        // 23:30 and at 00:15 the next day count as different days and split the
                        // group.
                        boolean isTheSameDay = firstCalendar.get(Calendar.YEAR) == secondCalendar.get(Calendar.YEAR) &&
                                firstCalendar.get(Calendar.DAY_OF_YEAR) == secondCalendar.get(Calendar.DAY_OF_YEAR);


                        if (!isTheSameDay) {
                            ResultTableViewModelFromEventModelMapper mapper = new ResultTableViewModelFromEventModelMapper();
                            ResultListItem resultListItem = mapper.dataToModel(firstEvent);
                            resultsList.add(positionToBeAdded, resultListItem);
                        }
                    }
                }
            }
        }
    }

    /**
     * Positions continue from the map's size, so they count events, not table or loading rows,
     * across pages since the last refresh; a repeated id replaces the earlier entry but still
     * advances the position.
     */
    private void populateEventsMap() {
        Event.EventList todayEvents = new Event.EventList();
        boolean anyLiveEvent = false;
        int pos = mEventsMap.size();

        if(mEventsList != null && !mEventsList.isEmpty()) {
            for (Event event : mEventsList) {
                if (event.hasLiveUpdates() && event.isLive()) {
                    anyLiveEvent = true;
                }
                if (event.isToday()) {
                    todayEvents.add(event);
                }
                EventInfo eventInfo = new EventInfo(pos, event);
                mEventsMap.put(event.getId(), eventInfo);
                pos++;
            }
        }

        // The clock is rechecked over the whole map only when this page has a live event with live
        // updates.
        if(anyLiveEvent) {
            setMatchClock();
        }

        if (todayEvents.size() > 0) {
            // Today's events from this page are subscribed to the shared EventUpdates singleton.
            EventUpdates.getInstance().subscribeEvents(todayEvents);
        }
    }

    /**
     * Only an IOException reaches the view as a connection error; other failures just end the
     * pending request and the refresh spinner.
     */
    @Override
    public void onGetEventsFailure(Throwable t) {
        // TODO: Deal with error in presenter
        mGettingEvents = false;
        if (mRefresh) mView.setRefreshing(false);
        mRefresh = false;
        if(t instanceof IOException) {
            mView.showConnectionError(t);
        }
    }

    public void setGettingEvents(boolean gettingEvents) {
        mGettingEvents = gettingEvents;
    }

    /**
     * With no next link the loading row added by the fragment is removed; otherwise the next
     * page's response arrives with mRefresh false and is appended.
     */
    public void fetchMoreItems() {
        if (mPageLinks != null) {
            if ( mPageLinks.getNext() == null) {
                mView.removeBottomLoader();
            } else {
                mInteractor.getEventsPaginate(mPageLinks.getNext(), this);
            }
        }
    }

    public void scrollToLiveEvent(int page, List<ResultListItem> eventsList, int numVisibleItems) {
        int posLiveEvent = getLiveEventPosition(page, eventsList, numVisibleItems);
        if(mAnyLiveEvent) {
            mView.showLiveEvent(posLiveEvent);
        }
    }

    /**
     * Searches only the first page, and only when it has more rows than numVisibleItems; returns
     * the index just before the first live event beyond that count so it shows with one row above.
     * Example: 5 visible, first such event at 8, returns 7. It also sets mAnyLiveEvent, which
     * scrollToLiveEvent, startTimer and onResume read.
     */
    private int getLiveEventPosition(int page, List<ResultListItem> resultList, int numVisibleItems) {
        if (page == 0 && resultList.size() > numVisibleItems) {
            for (int i = 0; i < resultList.size(); i++) {
                int type = resultList.get(i).getItemType();
                if(type == ResultListItem.ViewType.EVENT.ordinal()) {
                    Event event = ((ResultEventViewModel) resultList.get(i)).mEvent;
                    if (event.isLive() && i > numVisibleItems) {
                        mAnyLiveEvent = true;
                        return i - 1;
                    }
                }
            }
        }
        mAnyLiveEvent = false;
        return 0;
    }

    public void startTimer() {
        // Starts the view's timer once while a live event is known and no timer is running.
        if(mAnyLiveEvent && !mTimerRunning) {
            mView.startTimer();
            mTimerRunning = true;
        }
    }

    /**
     * If a live event was found and the timer ended while away, the list is reloaded as a refresh;
     * the timer is then stopped unless it ended with no reload.
     */
    public void onResume() {
        if(mAnyLiveEvent && timerEnded) {
            mView.showLoading();
            mView.loadList(true);
            timerEnded = false;
        }
        if(!timerEnded) {
            mView.stopTimer();
        }
    }

    public void onPause() {
        // Starts the view's timer on every pause without setting mTimerRunning.
        mView.startTimer();
    }

    public void onTimerEnded() {
        timerEnded = true;
        mTimerRunning = false;
    }

    /**
     * Copies only the status onto the stored event; the alert's event id must already be in the
     * map, or the lookup returns null.
     */
    private void updateStatusEventsMap(Event event) {
        EventInfo eventInfo = mEventsMap.get(event.getId());
        eventInfo.getEvent().status = event.status;
    }

    private boolean anyLiveEvent() {
        boolean anyLiveEvent = false;
        for (Map.Entry<Integer, EventInfo> entry : mEventsMap.entrySet()) {
            if(entry.getValue().getEvent().isLive() && entry.getValue().getEvent().hasLiveUpdates()) {
                anyLiveEvent = true;
                break;
            }
        }

        return anyLiveEvent;
    }

    public void onAlertEvent(AlertEvent alertEvent) {
        Event event = alertEvent.event;
        // The clock check runs after the status update, so it sees the new status of this event.
        updateStatusEventsMap(event);
        setMatchClock();
    }

    /**
     * Page loads and alerts both end here, so the clock follows the live state of all loaded
     * events.
     */
    private void setMatchClock() {
        if(anyLiveEvent()) {
            mView.startMatchClock();
        } else {
            mView.stopMatchClock();
        }
    }

    /**
     * Holds an event and its position among events loaded since the last refresh; only the event
     * is read here.
     */
    private class EventInfo {
        private int mPos;
        private Event mEvent;

        EventInfo(int pos, Event event) {
            mPos = pos;
            mEvent = event;
        }

        public int getPos() {
            return mPos;
        }

        public void setPos(int pos) {
            mPos = pos;
        }

        public Event getEvent() {
            return mEvent;
        }

        public void setEvent(Event event) {
            mEvent = event;
        }
    }
}
