/*
 * Wraps an Event in a ResultEventViewModel tagged with the EVENT view type, so result lists can
 * render it as an event row.
 */
package com.elladex.android.model.models.mapper;

import com.elladex.android.main.navolution.seeall.resultsupcoming.base.ResultListItem;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.mapper.base.Mapper;
import com.elladex.android.model.viewmodels.ResultEventViewModel;

public class ResultEventViewModelFromEventModelMapper implements Mapper<ResultListItem, Event> {
    @Override
    public ResultListItem dataToModel(Event data) {
        ResultEventViewModel model = new ResultEventViewModel();
        // The event is stored by reference, not copied.
        model.mEvent = data;
        model.mType = ResultListItem.ViewType.EVENT;
        return model;
    }
}
