/*
 * Presenter for the lob feed screen that turns scroll direction, lob box clicks and a live-event
 * lookup into calls on LobsFeedActivityInterface.
 */
package com.elladex.android.main.navolution.seeall.lobs;

import android.util.Log;

import com.elladex.android.components.widget.events.EventsInteractor;
import com.elladex.android.model.models.events.Event;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.io.IOException;

import rx.Subscriber;

public class LobsFeedPresenter {

    private LobsFeedActivityInterface mView;
    private static final String TAG = LobsFeedPresenter.class.getSimpleName();
    /**
     * Only one live event is requested.
     */
    private static final int MAX_NUM_ITEMS = 1;
    private TaxonomyBaseResponse mTaxonomy;
    private EventsInteractor mEventsInteractor;
    private Subscriber mEventSubscriber;

    public LobsFeedPresenter(LobsFeedActivityInterface view, EventsInteractor eventsInteractor,
                             TaxonomyBaseResponse taxonomy) {
        mView = view;
        mEventsInteractor = eventsInteractor;
        mTaxonomy = taxonomy;
    }

    public void onScrolled(int dx, int dy) {
        // Positive dy (scrolling down the list) hides the box, negative dy shows it, and zero
        // changes nothing. So dy 12 hides the box and dy -5 shows it.
        if (dy > 0) {
            mView.hideLobBox();

        } else if (dy < 0) {
            mView.showLobBox();

        }
    }

    public void onLobBoxClicked(TaxonomyBaseResponse taxonomy) {
        // For the all-fanzones taxonomy the user picks a taxonomy first; any other taxonomy goes
        // straight to the share screen with its id and name.
        if (taxonomy.isAllFanzones()) {
            mView.selectTaxonomyToLob();
        } else {
            mView.openShare(taxonomy.id, taxonomy.name, false);
        }
    }

    public void getLiveEvent() {
        mEventSubscriber = new Subscriber<Event.EventList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only IOExceptions are logged; other errors are dropped, and the box keeps its
                // current state.
                if (e instanceof IOException) {
                    Log.e(TAG, "There was an error while trying to" +
                            " retrieve the live event");
                }
            }

            @Override
            public void onNext(Event.EventList events) {

                // Anything but a list of exactly one event with a non-null id reports no live
                // event, so an empty list or a two-event list hides the banner.
                if (events == null || events.size() != 1 ||
                        events.get(0) == null || events.get(0).id == null) {
                    mView.liveEventAvailable(false, null);
                } else {
                    mView.liveEventAvailable(true, events.get(0).id);
                }
            }
        };
        // With no taxonomy, no request is made and the view is never told.
        if (mTaxonomy != null) {
            mEventsInteractor.getFanzoneEvents(mEventSubscriber, false, mTaxonomy.id,
                    MAX_NUM_ITEMS, "true");
        }
    }

    public void showUserAvatar() {
        mView.showUserAvatar();
    }
}
