package com.elladex.android.components.taxonomyList;

import com.elladex.android.model.models.events.Event;

public interface TaxonomyListActivityInterface {

    /**
     * Inform the view that there are live events on the Fanzone
     * @param liveEvents list of live events
     * @param newPage info to indicate the interface if it should show a new page of results
     */
    void liveEventAvailable(Event.EventList liveEvents, boolean newPage);

    /**
     * Inform the presenter that a search event on the Fanzone was performed
     */
    void searchFanzone();

}
