package com.elladex.android.main.event;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.model.api.webapi.PageLinks;
import com.elladex.android.model.api.webapi.competition.CompetitionWebApi;
import com.elladex.android.model.api.webapi.tables.TablesWebApi;
import com.elladex.android.model.api.webapi.users.UsersWebApi;
import com.elladex.android.model.models.competition.Competition;
import com.elladex.android.model.models.competition.CompetitionDataException;
import com.elladex.android.model.models.events.EventAlert;
import com.elladex.backend.builders.get.GetEventRequestBuilder;
import com.elladex.backend.models.responses.EventBaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Interactor which loads data from preselected sources
 * 1) gets competitions which the requested event is part of
 * 2) gets data for the given event from the legacy api interface
 * 3) gets and updates the alerts of the event
 */
public class EventNavolutionInteractor {

  private static final String VOLLEY_TAG = EventNavolutionInteractor.class.getSimpleName();

  //region REQUEST INTERFACES
  private TablesWebApi mTablesWebApi = new TablesWebApi();
  private CompetitionWebApi mCompetitionWebApi = new CompetitionWebApi();
  private UsersWebApi mUserWebApi = new UsersWebApi();
  private List<EventAlert> mEventAlertList;
  private PageLinks mEventAlertPageLinks;
  private Callback mUpdateAlertsCallback;
  /**
   * Keyed by alert identifier, so a duplicate identifier in one batch overwrites the earlier entry
   * and the batch can count as finished before every request has answered.
   */
  private HashMap<String, Call<Void>> mInflightAlertUpdateRequests = new HashMap<>();
  //endregion

  /**
   * Get the data of the first competition that the given event is part of
   */
  public void getEventCompetitions(Subscriber subscriber, int eventId) {

    Observable<Competition.CompetitionList> tablesObservable = mTablesWebApi.getEventCompetitions(eventId);

    // Only the first competition in the list is loaded; any others are ignored.
    tablesObservable.flatMap(new Func1<Competition.CompetitionList, Observable<Competition>>() {
      @Override
      public Observable<Competition> call(Competition.CompetitionList competitionList) {
        Observable<Competition> competitionObservable = null;

        // An empty or null list fails the stream with CompetitionDataException so the subscriber's
        // error path runs.
        if (competitionList != null && competitionList.size() > 0) {
          // A null first element leaves the result null, which the flatMap then has to deal with
          // rather than routing it through the error path.
          if (competitionList.get(0) != null) {
            competitionObservable = getCompetitionData(competitionList.get(0).id);
          }
        } else {
          competitionObservable = Observable.error(new CompetitionDataException());
        }
        return competitionObservable;
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
  }


  /**
   * Get a competition for a given competition ID
   */
  public Observable<Competition> getCompetitionData(String competitionId) {
    return mCompetitionWebApi.getCompetitionData(competitionId);
  }


  /**
   * Get a previous event model
   */
  public void getOldEventModel(int eventId, final EventNavolutionPresenter presenter) {
    GetEventRequestBuilder
        .newBuilder(String.valueOf(eventId))
        .setResponseListener(
            new Response.Listener<EventBaseResponse>() {
              @Override
              public void onResponse(EventBaseResponse eventBaseResponse) {
                // A null response is dropped silently, so the presenter gets neither the success
                // nor the error call.
                if (eventBaseResponse != null) {
                  presenter.onEventReceivedSuccessfully(eventBaseResponse);
                }
              }
            }, EventBaseResponse.class
        ).setErrorListener(new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        presenter.onEventError(error);
      }
    }).setTag(VOLLEY_TAG).build().execute();
  }

  /**
   * Fetch alerts for a given event.
   *
   * @param userId   The user ID to fetch alerts for.
   * @param eventId  The event ID to fetch alerts of.
   * @param callback The Interactor->Presenter callback.
   */
  public void getEventAlerts(int userId, int eventId, final Callback callback) {
    Call<List<EventAlert>> eventAlertsCall = mUserWebApi.getEventAlerts(userId, eventId);
    eventAlertsCall.enqueue(new retrofit2.Callback<List<EventAlert>>() {
      @Override
      public void onResponse(Call<List<EventAlert>> call, retrofit2.Response<List<EventAlert>> response) {
        if (!response.isSuccessful()) {
          callback.onGetEventAlertsFailure(new Exception("HTTP " + response.code()));
          return;
        }
        // The first page replaces any earlier list; the following pages append to it.
        mEventAlertList = response.body() != null ? response.body() : new ArrayList<EventAlert>();
        mEventAlertPageLinks = new PageLinks(response);
        // When the response links to a next page, the callback waits until the last page arrives
        // and then gets the whole list in one call.
        if (mEventAlertPageLinks.getNext() != null) {
          getEventAlertsPaginating(mEventAlertPageLinks.getNext(), callback);
        } else {
          callback.onGetEventAlerts(mEventAlertList);
        }
      }

      @Override
      public void onFailure(Call<List<EventAlert>> call, Throwable t) {
        callback.onGetEventAlertsFailure(t);
      }
    });
  }

  /**
   * Get the page of event alerts assuming there are more to fetch.
   *
   * @param nextUrl  The next page URL provided by the API.
   * @param callback The Interactor->Presenter callback.
   */
  private void getEventAlertsPaginating(String nextUrl, final Callback callback) {
    Call<List<EventAlert>> eventAlertsCall = mUserWebApi.getEventAlertsPaginating(nextUrl);
    eventAlertsCall.enqueue(new retrofit2.Callback<List<EventAlert>>() {
      @Override
      public void onResponse(Call<List<EventAlert>> call, retrofit2.Response<List<EventAlert>> response) {
        // This relies on mEventAlertList having been set by the first page; if the first page had
        // no body, it is an empty list.
        if (!response.isSuccessful()) {
          callback.onGetEventAlertsFailure(new Exception("HTTP " + response.code()));
          return;
        }
        if (response.body() != null) {
          mEventAlertList.addAll(response.body());
        }
        mEventAlertPageLinks = new PageLinks(response);
        if (mEventAlertPageLinks.getNext() != null) {
          getEventAlertsPaginating(mEventAlertPageLinks.getNext(), callback);
        } else {
          callback.onGetEventAlerts(mEventAlertList);
        }
      }

      @Override
      public void onFailure(Call<List<EventAlert>> call, Throwable t) {
        callback.onGetEventAlertsFailure(t);
      }
    });
  }

  /**
   * Update the eventAlerts properties.
   *
   * @param userId   The user ID updating the alert.
   * @param eventId  The event ID whose alert is being updated.
   * @param alerts   A list of alerts.
   * @param enabled  Whether to enable/disable the alert.
   * @param callback The Interactor->Presenter callback.
   */
  public void setAlertsEnabled(
      int userId,
      int eventId,
      List<EventAlert> alerts,
      boolean enabled,
      final Callback callback
  ) {
    // One update request is sent per alert, carrying only the identifier and the new enabled flag.
    // The requests are tracked so the batch can be completed or cancelled as a whole.
    for (int i = 0; i < alerts.size(); i++) {
      final EventAlert alert = alerts.get(i);
      final EventAlert updatedAlert = new EventAlert();
      updatedAlert.setIdentifier(alert.getIdentifier());
      updatedAlert.setEnabled(enabled);
      final Call<Void> alertUpdateRequest = mUserWebApi.updateEventAlert(userId, eventId, updatedAlert);
      mInflightAlertUpdateRequests.put(alert.getIdentifier(), alertUpdateRequest);
      alertUpdateRequest.enqueue(new retrofit2.Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
          if (mInflightAlertUpdateRequests.get(alert.getIdentifier()) != alertUpdateRequest) {
            return;
          }
          if (response.isSuccessful()) {
            didUpdateAlert(alert.getIdentifier(), enabled);
          } else {
            didFailUpdateAlert();
          }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
          if (mInflightAlertUpdateRequests.get(alert.getIdentifier()) != alertUpdateRequest) {
            return;
          }
          didFailUpdateAlert();
        }
      });
    }
    // The callback is stored only after all requests are enqueued. The completion handlers test it
    // for null, so an earlier callback or none at all may be the one notified.
    mUpdateAlertsCallback = callback;
  }

  /**
   * This method is responsible for managing state of the event alert setting requests.
   * Once all of the requests have completed, all of the alerts are updated and the callback is notified.
   *
   * @param alertIdentifier The identifier of the alert updated.
   * @param enabled         Whether the request wanted to enabled/disable the alert.
   */
  private void didUpdateAlert(String alertIdentifier, boolean enabled) {
    // The batch counts as done when the in-flight map empties. Each confirmed update writes the
    // enabled flag onto the matching cached alert only.
    mInflightAlertUpdateRequests.remove(alertIdentifier);
    for (int i = 0; i < mEventAlertList.size(); i++) {
      EventAlert alertFromArray = mEventAlertList.get(i);
      if (alertIdentifier.equals(alertFromArray.getIdentifier())) {
        alertFromArray.setEnabled(enabled);
      }
    }
    if (mInflightAlertUpdateRequests.size() == 0) {
      if (mUpdateAlertsCallback != null) {
        mUpdateAlertsCallback.onChangeAlertEnabledState(mEventAlertList);
      }
    }
  }

  private void didFailUpdateAlert() {
    // The first failure cancels every request still in flight. The map is then replaced, so later
    // responses from those requests find nothing to remove.
    for (String key : mInflightAlertUpdateRequests.keySet()) {
      Call<Void> request = mInflightAlertUpdateRequests.get(key);
      request.cancel();
    }
    mInflightAlertUpdateRequests = new HashMap<>();
    if (mUpdateAlertsCallback != null) {
      mUpdateAlertsCallback.onChangeAlertEnabledStateFailure();
    }
  }

  /**
   * Interactor -> Presenter callbacks used to respond asynchronously with data relating to fetching and updating
   * EventAlerts.
   */
  interface Callback {
    void onGetEventAlerts(List<EventAlert> eventAlerts);

    void onGetEventAlertsFailure(Throwable t);

    void onChangeAlertEnabledState(List<EventAlert> eventAlerts);

    void onChangeAlertEnabledStateFailure();
  }
}
