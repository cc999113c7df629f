/*
 * Callbacks NavolutionFanZonePresenter uses to update one fanzone page: table widgets, live-event
 * results with a change flag, errors, match clock control, widget refresh and tooltip hiding.
 */
package com.elladex.android.main.navolution.fanzone;

import com.elladex.android.main.euro2016bracket.model.SubscriberBase;
import com.elladex.android.model.models.competition.Competition;
import com.elladex.android.model.models.events.Event;

import java.util.ArrayList;
import java.util.List;

public interface NavolutionFanZoneInterface {
    void upTablesWidgets(List<Competition> competitions);
    /**
     * events is null when the response is empty or the request failed with an IOException.
     */
    void anyLiveEventResponse(boolean anyLiveEvent,boolean anyLiveEventChanged, ArrayList<Event> events, boolean eventRefresh);
    void showError();
    /**
     * The presenter adds its competition subscriber to this list; a null list means no subscriber
     * is registered.
     */
    List<SubscriberBase> getSubscribersToUnsubscribeOnPause();
    void refreshAllWidgets();
    void stopMatchClock();
    void startMatchClock();
    void populateFragment();
    void refreshEventsWidget();
    void disableTooltipUp();
    void hideTooltipCircle();
}
