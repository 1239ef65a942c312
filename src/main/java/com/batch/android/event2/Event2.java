package com.batch.android.event2;

import com.batch.android.core.Logger;
import com.batch.android.json.JSONException;
import com.batch.android.json.JSONObject;
import com.batch.android.sorting.ComparableValue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * This class is the model of an Event
 * 
 *
 */
public class Event2
{
    /**
     * Internal name for this event
     */
    public String name;
    
    /**
     * Main payload for this event
     */
    public JSONObject data;
    
    /**
     * Extras for this event
     */
    public JSONObject extras;
    
    /**
     * Limit of occurrences for this event
     */
    public Integer limit;

    /**
     * Number of occurrences for this event
     */
    public Integer count;

    /**
     * Timeout for this event
     */
    public Integer timeout;
    
    /**
     * Number of attempts for this event
     */
    public int attempts = 0;
    
    /**
     * TTL for this event
     */
    public int ttlSeconds = 60;

    /**
     * Start comparable filter
     */
    public ComparableValue startRule;

    /**
     * End comparable filter
     */
    public ComparableValue endRule;
    
    /**
     * Observers of this event
     */
    public List<EventObserver> observers = new ArrayList<EventObserver>();
    
    /**
     * Tells whether this event has been sent or not
     */
    public boolean sent = false;
    
    /**
     * Tag of this event
     */
    public String tag = null;

    /**
     * Condition handler 
     */
    public EventCondition handler;
    
    /**
     * Last occurrence id handed out
     */
    private static final AtomicLong lastOccurrenceId = new AtomicLong();
    
    // ------
    
    private static long nextOccurrenceId()
    {
        final long now = System.currentTimeMillis();
        while (true)
        {
            final long last = lastOccurrenceId.get();
            final long next = Math.max(now, last + 1);
            if (lastOccurrenceId.compareAndSet(last, next))
            {
                return next;
            }
        }
    }
    
    /**
     * Add an "i" private extra to the data.
     */
    public void addOccurrenceId()
    {
        try
        {
            // Uses the current time in milliseconds, moved past the last id handed out so each
            // call gets a distinct id; a later call replaces the earlier value under "i".
            data.put("i", Long.toString(nextOccurrenceId()));
        }
        catch (JSONException e)
        {
            // On failure the data stays as it was and only an error is logged.
            Logger.error(true, "Could not generate occurrence id in event data", e);
        }
    }
    
    /**
     * Pass this event to its condition handler
     */
    public void dispatch()
    {
        // The handler must be set before this is called; the match result is not used here.
        handler.matches(this);
    }
}
