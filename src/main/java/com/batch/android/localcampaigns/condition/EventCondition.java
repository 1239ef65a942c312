/*
 * Holds an event name and its raw parameter map, and matches only name filters: an EventNameFilter
 * is asked to match the name with no label and no data, while any other observer gets false.
 */
package com.batch.android.localcampaigns.condition;

import com.batch.android.event2.EventObserver;
import com.batch.android.rules.filter.EventNameFilter;

import java.util.Map;

/**
 * Event condition
 */
public class EventCondition implements Condition
{
    /**
     * Event name to track
     */
    public String eventName;

    /**
     * Associated event params, if any
     */
    public Map<String, Object> eventParams;

    /**
     * Constructor
     * @param params
     */
    public EventCondition(String eventName, Map<String, Object> params)
    {
        this.eventName = eventName;
        // The map reference is stored as given, so later changes by the caller show here;
        // EventDataCondition reads label and data from it.
        this.eventParams = params;
    }

    /**
     * Name match
     */
    @Override
    public boolean evaluate(EventObserver observer)
    {
        if (observer instanceof EventNameFilter)
        {
            return ((EventNameFilter)observer).matches(this.eventName, null, null);
        }

        return false;
    }
}
