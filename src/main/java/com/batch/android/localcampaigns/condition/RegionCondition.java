/*
 * Base for region conditions: stores a set of region ids and a location and leaves matching to
 * subclasses.
 */
package com.batch.android.localcampaigns.condition;

import android.location.Location;

import com.batch.android.event2.EventObserver;

import java.util.HashSet;

/**
 * Abstract region condition.
 */
public abstract class RegionCondition implements Condition
{

    /**
     * Region ids
     */
    public HashSet<String> tags;

    /**
     * Region location
     */
    public Location location;

    public RegionCondition(HashSet<String> regions, Location location)
    {
        // The ids are copied into a fresh set, so later edits to the caller's set leave this
        // condition unchanged; a null set throws here.
        this.tags = new HashSet<String>(regions);
        this.location = location;
    }

    @Override
    public abstract boolean evaluate(EventObserver observer);
}
