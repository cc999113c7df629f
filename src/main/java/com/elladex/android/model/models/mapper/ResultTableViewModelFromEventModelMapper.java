/*
 * Wraps an Event in a ResultTableViewModel tagged TABLE. It mirrors the event mapper, so which
 * mapper is used decides whether an Event backs an event row or a table row.
 */
package com.elladex.android.model.models.mapper;

import com.elladex.android.main.navolution.seeall.resultsupcoming.base.ResultListItem;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.mapper.base.Mapper;
import com.elladex.android.model.viewmodels.ResultTableViewModel;

public class ResultTableViewModelFromEventModelMapper implements Mapper<ResultListItem, Event> {
    @Override
    public ResultListItem dataToModel(Event event) {
        ResultTableViewModel model = new ResultTableViewModel();
        model.mEvent = event;
        model.mType = ResultListItem.ViewType.TABLE;
        return model;
    }
}
