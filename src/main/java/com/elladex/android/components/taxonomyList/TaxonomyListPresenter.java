package com.elladex.android.components.taxonomyList;

import android.util.Log;

import com.elladex.android.components.widget.events.EventsInteractor;
import com.elladex.android.model.api.webapi.PageLinks;
import com.elladex.android.model.models.events.Event;
import com.elladex.backend.models.singletons.UserProfileModel;

import java.io.IOException;
import java.util.Iterator;

import retrofit2.Response;

import rx.Subscriber;

public class TaxonomyListPresenter implements EventsInteractor.GetUserEventsSearchCallback{

    private static final String TAG = TaxonomyListPresenter.class.getSimpleName();

    private TaxonomyListActivityInterface mView;
    private EventsInteractor mEventsInteractor;
    private Event.EventList mEventsList;
    /**
     * Holds only the latest live-events subscription, so an earlier request's results are ignored
     * once a new one starts.
     */
    private Subscriber mEventSubscriber;
    private PageLinks mPageLinks;

    /**
     * Contructor. It initializes the params
     * @param view instance of the view for handling on callback responses
     */
    public TaxonomyListPresenter(TaxonomyListActivityInterface view, EventsInteractor eventsInteractor){
        this.mView = view;
        this.mEventsInteractor = eventsInteractor;
    }

    /**
     * Performs a search on the user fanzone for the particular searchterm
     * @param searchTerm the search term
     */
    public void getUserEventsSearch(String searchTerm){
        mEventsInteractor.getUserEventsSearch(this, searchTerm);
    }

    /**
     * Performs a check if there are live events on the fanzone
     */
    public void getLiveEvents(){

        // The received list is filtered so that only live events are shown.
        if(mEventSubscriber!=null) mEventSubscriber.unsubscribe();

        mEventSubscriber = new Subscriber<Event.EventList>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                if (e instanceof IOException) {
                    Log.e(TAG, "There was an error while trying to retrieve the live events");
                }
            }

            @Override
            public void onNext(Event.EventList events) {
                // The check reads the field, not this instance, so it passes whenever the newest
                // subscriber is still active.
                if(!mEventSubscriber.isUnsubscribed()){
                    // A null or empty list reports no events.
                    if(events == null || events.size()<=0){
                        mView.liveEventAvailable(null, false);
                    }
                    else{
                        // keep only the live events
                        Iterator<Event> iterator = events.iterator();
                        while(iterator.hasNext()){
                            Event eventItem = iterator.next();
                            // Removes the non-live events from the received list in place, so the
                            // list passed to the view holds only live events.
                            if(!eventItem.isLive()) iterator.remove();
                        }
                        mView.liveEventAvailable(events, false);
                    }
                }
            }
        };

        UserProfileModel user = UserProfileModel.getInstance();
        // Without a user profile no request is sent and the view is never notified.
        if(user!=null) mEventsInteractor.getUserEvents(mEventSubscriber, false, user.id, -1, "true");
    }

    @Override
    public void onGetUserEventsSearchResponse(Response<Event.EventList> response) {
        mEventsList = response.body();
        // The page links are replaced on every response, so fetchMoreItems always follows the link
        // from the latest page.
        mPageLinks = new PageLinks(response);
        if (mEventsList != null && mEventsList.size()>0) {
            // A non-empty list with neither a first nor a next link fits on a single page and is
            // still reported.
            if(mPageLinks!=null && mPageLinks.getFirst() != null && !mPageLinks.getFirst().equals("")){
                mView.liveEventAvailable(mEventsList, true);
            }
            else if(mPageLinks!=null && mPageLinks.getNext() != null && !mPageLinks.getNext().equals("")){
                mView.liveEventAvailable(mEventsList, true);
            }
            else{
                mView.liveEventAvailable(mEventsList, true);
            }
        }
        else{
            mView.liveEventAvailable(null, false);
        }
    }

    @Override
    public void onGetUserEventsSearchFailure(Throwable t) {
        if(t instanceof IOException){
            Log.e(TAG, "There was an error while trying to retrieve the live events using a search term");
            Log.e(TAG, t.getMessage());
        }
    }

    /**
     * Fecthe more event items from the backend based on the next link obtained by the search results
     */
    public void fetchMoreItems() {

        // When there is no next link the view is told there is nothing more to show, which ends
        // pagination.
        if(mPageLinks!=null && mPageLinks.getNext() != null && !mPageLinks.getNext().equals("")){
            mEventsInteractor.getEventsPaginate(mPageLinks.getNext(), this);
        }
        else{
            mView.liveEventAvailable(null, false);
        }
    }
}
