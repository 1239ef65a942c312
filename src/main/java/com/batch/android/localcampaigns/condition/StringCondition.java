/*
 * Wraps a single tag string and lets an id filter decide a match by handing it the whole
 * condition; other observers never match.
 */
package com.batch.android.localcampaigns.condition;

import com.batch.android.event2.EventObserver;
import com.batch.android.rules.filter.IdFilter;

/**
 * Simple string condition
 */
public class StringCondition implements Condition
{
    /**
     * Tag
     */
    private String tag;

    /**
     * Constructor
     * @param tag
     */
    public StringCondition(String tag)
    {
        // The tag is stored as given, with null accepted; no setter exists, so getTag returns this
        // value for the object's life.
        this.tag = tag;
    }

    /**
     * Get the tag
     * @return
     */
    public String getTag()
    {
        return tag;
    }

    /**
     * Tag match
     */
    @Override
    public boolean evaluate(EventObserver observer)
    {
        if (observer instanceof IdFilter)
        {
            return ((IdFilter)observer).matches(this);
        }

        return false;
    }
}
