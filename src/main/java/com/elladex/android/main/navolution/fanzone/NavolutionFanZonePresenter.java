/*
 * Loads live events and competition tables for one fanzone page, chosen by the taxonomy given at
 * construction, and reports the results to NavolutionFanZoneInterface. anyLiveEvent builds a
 * subscriber that filters live events, subscribes today's events to EventUpdates, compares the
 * live state with the previous response to flag a change, and starts or stops the match clock. It
 * asks for the user's events on the all-fanzones page and for the fanzone's events otherwise.
 * Competitions are fetched with a subscriber the view can unsubscribe on pause, and a last-refresh
 * time set by the caller gates shouldRefreshWidgets.
 */
package com.elladex.android.main.navolution.fanzone;

import com.elladex.android.components.widget.events.EventsInteractor;
import com.elladex.android.main.euro2016bracket.model.SubscriberBase;
import com.elladex.android.model.events.AlertEvent;
import com.elladex.android.model.models.competition.Competition;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.singletons.EventUpdates;
import com.elladex.android.utils.DateUtils;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.io.IOException;

import org.joda.time.DateTime;

import rx.Subscriber;

public class NavolutionFanZonePresenter {

    private NavolutionFanZoneInterface mView;
    public static final String TAG = NavolutionFanZonePresenter.class.getCanonicalName();
    private TaxonomyBaseResponse mTaxonomy;
    private Subscriber mEventSubscriber;
    /**
     * Starts false, so the first response that has a live event with live updates reports a
     * change.
     */
    private boolean mAnyLiveEventBefore;
    private static final int REFRESH_TIMEOUT = 5;
    private DateTime mDateTimeLastRefresh;

    private SubscriberBase<Competition.CompetitionList> mFanzonesCompetitionsSubscriber;

    private CompetitionsInteractor mCompetitionsInteractor;

    private EventsInteractor mEventsInteractor;


    public NavolutionFanZonePresenter(TaxonomyBaseResponse taxonomy, CompetitionsInteractor interactor, EventsInteractor eventsInteractor, NavolutionFanZoneInterface view) {
        mView = view;
        mTaxonomy = taxonomy;
        mCompetitionsInteractor = interactor;
        mEventsInteractor = eventsInteractor;
    }

    public void anyLiveEvent(int userId, final boolean eventRefresh) {

        mEventSubscriber = new Subscriber<Event.EventList>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                //no internet
                if(e instanceof IOException){
                    mView.anyLiveEventResponse(false, true, null,eventRefresh);
                }

            }

            @Override
            public void onNext(Event.EventList events) {
                //no events returned at all
                if(events == null || events.size() == 0) {
                    // An empty response always sets the change flag and leaves mAnyLiveEventBefore
                    // as it was.
                    mView.anyLiveEventResponse(false, true, null,eventRefresh);
                } else {

                    Event.EventList liveEvents = getLiveEvents(events);

                    boolean anyLiveEvent = anyTodayLiveEvent(events);

                    // The first argument counts any event with isLive, while the change flag
                    // compares anyTodayLiveEvent, which also needs hasLiveUpdates; an event that
                    // is live without updates gives true here but no clock start.
                    mView.anyLiveEventResponse(liveEvents.size() > 0,  anyLiveEvent != mAnyLiveEventBefore,liveEvents, eventRefresh);
                    mAnyLiveEventBefore = anyLiveEvent;
                    if (anyLiveEvent) {
                        mView.startMatchClock();
                    }else{
                        mView.stopMatchClock();
                    }

                }
            }
        };

        if(mTaxonomy.isAllFanzones()){
            // Both branches use the same subscriber and arguments, so only the source of events
            // differs.
            mEventsInteractor.getUserEvents(mEventSubscriber,true,userId,3,null);
        }else {
            mEventsInteractor.getFanzoneEvents(mEventSubscriber,true,mTaxonomy.id,3, null);
        }
    }

    private Event.EventList getLiveEvents(Event.EventList events){
        Event.EventList liveEvents = new Event.EventList();
        for(Event event: events){
            if(event.isLive())
                liveEvents.add(event);
        }

        return liveEvents;
    }

    //fanzone competitions tables
    public void getFanzonesCompetitions(int fanZoneId){
        mFanzonesCompetitionsSubscriber = new SubscriberBase<Competition.CompetitionList>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mView.showError();
                onCompleted();
            }

            @Override
            public void onNext(Competition.CompetitionList competitions) {
                // Results arriving after the view unsubscribed on pause are dropped, as are empty
                // or null lists.
                if (!mFanzonesCompetitionsSubscriber.isUnsubscribed()) {
                    if(competitions != null && competitions.size() > 0) {
                        mView.upTablesWidgets(competitions);
                    }
                }
            }
        };
        // Registering lets the view unsubscribe this request on pause; each call builds a new
        // subscriber and replaces the field.
        if(mView.getSubscribersToUnsubscribeOnPause() != null && !mView.getSubscribersToUnsubscribeOnPause().contains(mFanzonesCompetitionsSubscriber))
            mView.getSubscribersToUnsubscribeOnPause().add(mFanzonesCompetitionsSubscriber);
        mCompetitionsInteractor.getFanzonesCompetitions(mFanzonesCompetitionsSubscriber, fanZoneId);
    }

    public void setDateTimeLastRefresh(DateTime dateTimeLastRefresh) {
        this.mDateTimeLastRefresh = dateTimeLastRefresh;
    }

    public boolean shouldRefreshWidgets() {
        // With no refresh time set this returns false; otherwise DateUtils decides whether more
        // than REFRESH_TIMEOUT has passed since it.
        if(mDateTimeLastRefresh != null && DateUtils.checkThatTimeDifferentialIsGreaterThanSpecifiedValue(REFRESH_TIMEOUT, mDateTimeLastRefresh)) {
            return true;
        }
        return false;
    }


    public void onViewCreated(boolean goingToJoinFanzone) {
        // The page is filled at creation only when the user is about to join the fanzone.
        if(goingToJoinFanzone){
            mView.populateFragment();
        }
    }

    /**
     * Besides detecting a live event with live updates, this subscribes today's events to
     * EventUpdates on every non-empty response.
     */
    private boolean anyTodayLiveEvent(Event.EventList eventsList) {
        Event.EventList todayEvents = new Event.EventList();
        boolean anyLiveEvent = false;
        for(Event event: eventsList){
            if(event.hasLiveUpdates() && event.isLive()){
                anyLiveEvent = true;
            }
            if(event.isToday()){
                todayEvents.add(event);
            }
        }

        if(todayEvents.size() > 0){
            EventUpdates.getInstance().subscribeEvents(todayEvents);
        }

        return anyLiveEvent;
    }

    public void onAlertEvent(int userId, AlertEvent ae) {
        // The alert's contents are not used; any alert reloads live events with eventRefresh set.
        anyLiveEvent(userId, true);
    }

    public void refreshWidgets() {
       mView.refreshAllWidgets();
    }

    public void toolTipUpWasSeen() {
        // Seeing the tooltip once both disables it and hides its circle.
        mView.disableTooltipUp();
        mView.hideTooltipCircle();
    }


}
