/*
 * Sits between the event screen and the interactor and implements the interactor's callback
 * interface, so loads and alert updates report back here before reaching the view. getEventFromId
 * stores the event id and pull-to-refresh flag that later replies and calls rely on.
 * getEventAlerts and onShowChatOverlay also reuse that stored id, so it should run first. The
 * alert list kept from the fetch and update callbacks is what alertButtonClicked toggles.
 */
package com.elladex.android.main.event;

import com.android.volley.VolleyError;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.events.EventAlert;
import com.elladex.android.utils.DateUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.backend.models.responses.EventBaseResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

import java.util.List;

import org.joda.time.DateTime;

public class EventNavolutionPresenter implements EventNavolutionInteractor.Callback {

  private static final String LIVE_MATCH_STATE = "Live";
  private static final String OVERVIEW_MATCH_STATE = "Overview";
  private List<EventAlert> mEventAlerts;

  /**
   * Read back when the reply arrives, so a newer call made before an older reply replaces the
   * value that reply is shown with.
   */
  public boolean mFromPullToRefresh = false;

  public int mEventId;

  public EventNavolutionView mView;
  public EventNavolutionInteractor mInteractor;

  //Time at which the legacy event model was last received
  public DateTime lastTimeUpdated;
  private Event mEvent;

  //The initial chat filter
  public String chatFilter = null;

  public EventNavolutionPresenter(EventNavolutionView view, EventNavolutionInteractor interactor) {
    this.mView = view;
    this.mInteractor = interactor;
  }

  public void getEventFromId(int eventId, boolean fromPullToRefresh) {
    this.mEventId = eventId;
    this.mFromPullToRefresh = fromPullToRefresh;
    mInteractor.getOldEventModel(eventId, this);
  }

  public void onEventReceivedSuccessfully(EventBaseResponse response) {
    // This stamp is what shouldRefreshLegacyEventModel compares against.
    lastTimeUpdated = new DateTime();
    mView.onOldEventModelReady(response, mFromPullToRefresh);
    mView.hideProgressBar();
  }

  public void onEventError(VolleyError volleyError) {
    mView.onOldEventModelError(ErrorUtils.getVolleyErrorMsg(volleyError));
  }

  public boolean shouldRefreshLegacyEventModel() {
    // Returns false until the first successful load sets lastTimeUpdated. After that it defers to
    // DateUtils with the value 5 and that timestamp.
    return lastTimeUpdated != null && DateUtils
        .checkThatTimeDifferentialIsGreaterThanSpecifiedValue(5, lastTimeUpdated);
  }

  public void onShowChatOverlay(int commentId, String eventName) {

    // A comment id of -1 means there is no conversation to open, so nothing is shown.
    if (commentId != -1) {
      mView.showConversationOverlay(commentId, mEventId, eventName);
    }

  }

  public void trackPageLoaded(String eventStatusLabel, String eventName, String eventId, String eventSportType) {

    //Live and Overview tabs are tracked as the same page
    if(eventStatusLabel.equalsIgnoreCase(LIVE_MATCH_STATE) || eventStatusLabel.equalsIgnoreCase(OVERVIEW_MATCH_STATE)) {
      eventStatusLabel = OVERVIEW_MATCH_STATE;
    }

    // Labels other than Live or Overview pass through unchanged, while "LIVE" becomes "Overview".
    // chatFilter stays null unless setChatFilter was called.
    mView.trackPageLoaded(
        eventStatusLabel,
        eventName,
        String.valueOf(eventId),
        eventSportType,
        chatFilter
    );
  }

  public void setChatFilter(String chatFilter) {
    this.chatFilter = chatFilter;
  }

  public void getEventAlerts() {
    // Uses the event id from the last getEventFromId, which is 0 if that was never called.
    mInteractor.getEventAlerts(UserProfileModel.getInstance().id, mEventId, this);
  }

  /**
   * A failed fetch changes nothing, so the button keeps its current look and mEventAlerts keeps
   * its earlier value.
   */
  @Override
  public void onGetEventAlertsFailure(Throwable t) {
  }

  @Override
  public void onGetEventAlerts(List<EventAlert> eventAlerts) {
    this.mEventAlerts = eventAlerts;
    // The list is stored even when empty, but the button is only redrawn when at least one alert
    // exists.
    if (eventAlerts != null && eventAlerts.size() > 0) {
      if (areAnyAlertsEnabled(eventAlerts)) {
        mView.showAlertsOnButton();
      } else {
        mView.showAlertsOffButton();
      }
    }
  }

  @Override
  public void onChangeAlertEnabledStateFailure() {
    mView.hideAlertButtonProgressBar();
  }

  @Override
  public void onChangeAlertEnabledState(List<EventAlert> alerts) {
    this.mEventAlerts = alerts;
    // The snackbar text and analytics event follow the state of the whole list after the update.
    // The progress bar is hidden even when the list is empty.
    if (alerts != null && alerts.size() > 0) {
      if (areAnyAlertsEnabled(alerts)) {
        mView.showAlertsOnButton();
        mView.showSnackbarWithText("Game Alerts On");
        MixpanelAnalyticsProvider.trackTurnedEventAlertsOn(mEvent);
      } else {
        mView.showAlertsOffButton();
        mView.showSnackbarWithText("Game Alerts Off");
        MixpanelAnalyticsProvider.trackTurnedEventAlertsOff(mEvent);
      }
    }
    mView.hideAlertButtonProgressBar();
  }

  /**
   * Stops at the first enabled alert. An empty list yields false.
   */
  private boolean areAnyAlertsEnabled(List<EventAlert> eventAlerts) {
    boolean anyEnabled = false;
    for (int i = 0; i < eventAlerts.size(); i++) {
      EventAlert eventAlert = eventAlerts.get(i);
      if (eventAlert.isEnabled()) {
        anyEnabled = true;
        break;
      }
    }
    return anyEnabled;
  }

  /**
   * The new state is the opposite of "any enabled". With a mix of enabled and disabled alerts, one
   * click turns them all off. A click before mEventAlerts has loaded does nothing.
   */
  public void alertButtonClicked() {
    if (mEventAlerts == null) {
      return;
    }
    mView.showAlertButtonProgressBar();
    boolean currentAlertsEnabledState = areAnyAlertsEnabled(mEventAlerts);
    mInteractor.setAlertsEnabled(
        UserProfileModel.getInstance().id,
        mEventId,
        mEventAlerts,
        !currentAlertsEnabledState,
        this
    );
  }

  /**
   * The event is only used as the payload of the alert on/off analytics calls.
   */
  public void setEvent(Event event) {
    mEvent = event;
  }

}
