/*
 * Pairs an event with a view type for a results list. getItemType returns that type's ordinal and
 * throws if mType is still null.
 */
package com.elladex.android.model.viewmodels;

import com.elladex.android.main.navolution.seeall.resultsupcoming.base.ResultListItem;
import com.elladex.android.model.models.events.Event;

public class ResultEventViewModel implements ResultListItem
{
    public ViewType mType;
    public Event    mEvent;

    public ViewType getType()
    {
        return mType;
    }

    public Event getEvent()
    {
        return mEvent;
    }

    @Override
    public int getItemType()
    {
        return mType.ordinal();
    }
}
