/*
 * Callback that receives a map of per-day event counts.
 */
package com.elladex.android.main.calendar;

import java.util.HashMap;

public interface AddEventsListener
{
    void addEvents(HashMap<String, Integer> events);
}
