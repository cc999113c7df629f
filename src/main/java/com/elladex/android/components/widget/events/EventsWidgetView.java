/*
 * Callbacks from EventsWidgetPresenter to the events widget: render a list, a connection error or
 * an empty state, and build a row layout for each supported sport template.
 */
package com.elladex.android.components.widget.events;

import android.widget.LinearLayout;

import com.elladex.android.components.widget.BaseWidgetView;
import com.elladex.android.model.models.events.Event;

public interface EventsWidgetView extends BaseWidgetView
{
	void updateList(Event.EventList eventList);
	void showConnectionError(Throwable e);
	void showEmptyState();
	LinearLayout getFacetToFaceSportEventInstance(Event event);
	LinearLayout getTennisEventInstance(Event event);
	LinearLayout getCricketEventInstance(Event event);
	LinearLayout getGolfF1EventInstance(Event event);
}
