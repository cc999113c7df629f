package com.elladex.android.main.event;

import com.elladex.backend.models.responses.EventBaseResponse;

/**
 * Callbacks the presenter uses to drive the event screen.
 */
public interface EventNavolutionView {

  /**
   * Called when the legacy event model has been received
   */
  void onOldEventModelReady(EventBaseResponse oldEventModel, boolean fromPullToRefresh);

  /**
   * Called when the legacy event model could not be received
   */
  void onOldEventModelError(String eventErrorMsg);

  /**
   * This method will be called in order to hide the progress bar
   */
  void hideProgressBar();

  /*
  Alert button states
   */

  void showAlertsOnButton();

  /**
   * These two calls set the toggle button to show whether game alerts are on or off for the event.
   */
  void showAlertsOffButton();

  void showSnackbarWithText(String text);

  /**
   * Shown on click; hidden again on both success and failure of the update.
   */
  void showAlertButtonProgressBar();

  void hideAlertButtonProgressBar();

  void showConversationOverlay(int commentId, int eventId, String eventName);

  /**
   * eventStatus is already normalized, so Live and Overview come through as Overview.
   */
  void trackPageLoaded(
      String eventStatus,
      String eventName,
      String eventId,
      String eventSportType,
      String initialChatFilter
  );

}
