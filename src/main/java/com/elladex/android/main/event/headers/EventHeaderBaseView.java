/*
 * Base for event header views: holds the current Event and tells an optional delegate each time a
 * new event is set. Subclasses supply init() and the expand action, and
 * OnHeaderInteractionListener lists the callbacks a header raises for navigation and for expanding
 * or collapsing.
 */
package com.elladex.android.main.event.headers;

import android.content.Context;
import android.widget.LinearLayout;

import com.elladex.android.model.models.events.Event;

public abstract class EventHeaderBaseView extends LinearLayout{
    protected Event mEvent;

    /**
     * Optional; when it is null, setEvent only stores the event.
     */
    protected EventHeaderDelegate mEventHeaderDelegate;

    public EventHeaderBaseView(Context context) {
        super(context);
    }


    protected abstract void init();
    public abstract void expandHeaderClicked();

    public Event getEvent() {
        return mEvent;
    }

    /**
     * A delegate set after this call does not hear about the event already stored.
     */
    public void setEvent(Event event) {
        this.mEvent = event;
        if(mEventHeaderDelegate != null) {
            mEventHeaderDelegate.didUpdateEvent(event);
        }
    }

    public void setHeaderUpdateEventDelegate(EventHeaderDelegate headerUpdateEventDelegate) {
        this.mEventHeaderDelegate = headerUpdateEventDelegate;
    }

    public interface OnHeaderInteractionListener{
        void goToFanzoneScreen(int fanzoneId);
        void headerExpanding();
        void headerCollapsing();
    }
}
