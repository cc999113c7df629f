/*
 * Carries an event and its view type as a results list item. getItemType returns the ordinal of
 * mType, which must be set first.
 */
package com.elladex.android.model.viewmodels;

import com.elladex.android.main.navolution.seeall.resultsupcoming.base.ResultListItem;
import com.elladex.android.model.models.events.Event;

public class ResultTableViewModel implements ResultListItem
{
    public ViewType mType;
    public Event mEvent;

    public Event getEvent()
    {
        return mEvent;
    }

    public ViewType getType()
    {
        return mType;
    }

    @Override
    public int getItemType()
    {
        return mType.ordinal();
    }
}
