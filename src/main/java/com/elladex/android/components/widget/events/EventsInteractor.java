/*
 * Wraps EventsWebApi calls for event lists. Search and pagination use cancellable Retrofit calls
 * reported through GetUserEventsSearchCallback. User and fanzone lists are RxJava Observables
 * fetched on the io scheduler and delivered to the caller's Subscriber on the Android main thread.
 * One search call and one pagination call are tracked at a time, and starting a new one cancels
 * the previous one of the same kind.
 */
package com.elladex.android.components.widget.events;

import com.elladex.android.model.api.webapi.events.EventsWebApi;
import com.elladex.android.model.models.events.Event.EventList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EventsInteractor
{
	public static final String TAG = EventsInteractor.class.getCanonicalName();
	private EventsWebApi mEventsWebApi;
	private Call<EventList> mGetUserEventsSearch;
	private Call<EventList> mGetEventsPaginate;

	public EventsInteractor()
	{
		mEventsWebApi = new EventsWebApi();
	}

	public interface GetUserEventsSearchCallback
	{
		void onGetUserEventsSearchResponse(Response<EventList> response);

		void onGetUserEventsSearchFailure(Throwable t);
	}

	public void getUserEventsSearch(final GetUserEventsSearchCallback callback, String searchQuery)
	{
		// Any earlier search is cancelled first, even when the new query is null or empty; in that
		// case no request starts and the callback is never called.
		if (mGetUserEventsSearch != null)
		{
			mGetUserEventsSearch.cancel();
		}

		if (searchQuery != null && !searchQuery.isEmpty())
		{
			mGetUserEventsSearch = mEventsWebApi.getUserEventsSearch(searchQuery);

			mGetUserEventsSearch.enqueue(new Callback<EventList>()
			{
				@Override
				public void onResponse(Call<EventList> call, Response<EventList> response)
				{
					callback.onGetUserEventsSearchResponse(response);
				}

				@Override
				public void onFailure(Call<EventList> call, Throwable t)
				{
					callback.onGetUserEventsSearchFailure(t);
				}
			});
		}
	}

	/**
	 * A limit of 0 or more is sent with the request, and isSummary adds the "summary" value. A
	 * negative limit such as -1 uses the default-limit endpoint, which gets null there whatever
	 * isSummary is.
	 */
	public void getUserEvents(Subscriber eventSubscriber, boolean isSummary, int userId, int limit, String eventState)
	{
		Observable<EventList> userEvents;

		if (limit > -1)
		{
			if (isSummary)
			{
				userEvents = mEventsWebApi.getUserEvents(userId, limit, "summary", eventState);
			}
			else
			{
				userEvents = mEventsWebApi.getUserEvents(userId, limit, null, eventState);
			}
		}
		else // no limit given, use the default one
		{
			userEvents = mEventsWebApi.getUserEventsDefault(userId, null, eventState);
		}

		// Request work runs on io threads, and the subscriber's callbacks run on the Android main
		// thread.
		userEvents.observeOn(AndroidSchedulers.mainThread())
		          .subscribeOn(Schedulers.io()).subscribe(eventSubscriber);
	}

	public void getFanzoneEvents(Subscriber eventSubscriber, boolean isSummary, int taxonomyId, int limit, String eventState)
	{
		Observable<EventList> fanzoneEvents;

		if (limit > -1)
		{
			if (isSummary)
			{
				fanzoneEvents = mEventsWebApi.getFanzoneEvents(taxonomyId, limit, "summary", eventState);
			}
			else
			{
				fanzoneEvents = mEventsWebApi.getFanzoneEvents(taxonomyId, limit, null, eventState);
			}
		}
		else // no limit given, use the default one
		{
			fanzoneEvents = mEventsWebApi.getFanzoneEventsDefaultLimit(taxonomyId, null, eventState);
		}

		fanzoneEvents.observeOn(AndroidSchedulers.mainThread())
		             .subscribeOn(Schedulers.io()).subscribe(eventSubscriber);
	}

	/**
	 * Pagination reuses the search callback type but tracks its own call, so a page request
	 * cancels only an earlier page request, not a search.
	 */
	public void getEventsPaginate(String paginationPath, final GetUserEventsSearchCallback callback)
	{
		if (mGetEventsPaginate != null)
		{
			mGetEventsPaginate.cancel();
		}

		mGetEventsPaginate = mEventsWebApi.getEventsPaginate(paginationPath);

		mGetEventsPaginate.enqueue(new Callback<EventList>()
		{
			@Override
			public void onResponse(Call<EventList> call, Response<EventList> response)
			{
				callback.onGetUserEventsSearchResponse(response);
			}

			@Override
			public void onFailure(Call<EventList> call, Throwable t)
			{
				callback.onGetUserEventsSearchFailure(t);
			}
		});
	}
}
