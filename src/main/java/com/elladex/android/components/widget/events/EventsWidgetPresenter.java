/*
 * Loads the events shown by the widget and caches the last result. loadList either starts a
 * summary request for at most MAX_NUM_ITEMS events or re-renders the cached list. getEventLayout
 * picks which row layout the view builds for each event's template.
 */
package com.elladex.android.components.widget.events;

import android.widget.LinearLayout;

import com.elladex.android.model.models.events.Event;
import com.elladex.android.utils.SportsUtils;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.io.IOException;

import rx.Subscriber;

public class EventsWidgetPresenter
{
	public static final int MAX_NUM_ITEMS = 3;
	private EventsInteractor mInteractor;
	private TaxonomyBaseResponse mTaxonomy;

	private EventsWidgetView mView;
	private Event.EventList mEventList;
	private boolean mGettingEvents;
	private Subscriber mEventSubscriber;

	public EventsWidgetPresenter(EventsWidgetView view, TaxonomyBaseResponse taxonomy, EventsInteractor interactor)
	{
		mView = view;
		mTaxonomy = taxonomy;
		mInteractor = interactor;
	}

	public void loadList(int userId, boolean isRefreshing)
	{
		// Fetch when nothing is cached and no request is running, or whenever isRefreshing is
		// true. With a cached list and no request running, the list is re-rendered instead; while
		// a non-refresh request is running, nothing happens.
		if ((mEventList == null && !mGettingEvents) || isRefreshing)
		{
			mGettingEvents = true;

			mEventSubscriber = new Subscriber<Event.EventList>()
			{
				@Override
				public void onCompleted()
				{

				}

				// Only IOException shows a connection error; other errors show the empty state.
				// mGettingEvents is cleared after any error, so later loads try again.
				@Override
				public void onError(Throwable e)
				{
					mGettingEvents = false;
					if (e instanceof IOException)
					{
						mView.showConnectionError(e);
					}
					else
					{
						mView.showEmptyState();
					}
				}

				@Override
				public void onNext(Event.EventList events)
				{
					mGettingEvents = false;
					mEventList = events;

					// An empty result is still cached, so a later non-refresh loadList takes the
					// cached branch and hands that empty list to updateList.
					if (mEventList == null || mEventList.size() == 0)
					{
						mView.showEmptyState();
					}
					else
					{
						mView.updateList(mEventList);
					}
				}
			};

			// The all-fanzones taxonomy fetches the user's events by userId; any other taxonomy
			// fetches by its own id.
			if (mTaxonomy.isAllFanzones())
			{
				mInteractor.getUserEvents(mEventSubscriber, true, userId, MAX_NUM_ITEMS, null);
			}
			else
			{
				mInteractor.getFanzoneEvents(mEventSubscriber, true, mTaxonomy.id, MAX_NUM_ITEMS, null);
			}
		}
		else if (mEventList != null && !mGettingEvents)
		{
			mView.updateList(mEventList);
		}
	}

	public LinearLayout getEventLayout(Event event)
	{
		String eventType = event.template;
		LinearLayout eventLayout = null;

		// Face-to-face templates are tested first. Golf and motorsport share one layout, and an
		// unmatched template yields null, which updateList skips.
		if (SportsUtils.isFaceToFace(eventType))
		{
			eventLayout = mView.getFacetToFaceSportEventInstance(event);
		}
		else if (eventType.equals(SportsUtils.Sports.TENNIS.name()))
		{
			eventLayout = mView.getTennisEventInstance(event);
		}
		else if (eventType.equals(SportsUtils.Sports.CRICKET.name()))
		{
			eventLayout = mView.getCricketEventInstance(event);
		}
		else if (eventType.equals(SportsUtils.Sports.GOLF.name()) || eventType.equals(SportsUtils.Sports.MOTORSPORT.name()))
		{
			eventLayout = mView.getGolfF1EventInstance(event);
		}

		return eventLayout;
	}
}
