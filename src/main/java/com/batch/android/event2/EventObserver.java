package com.batch.android.event2;

/**
 * 
 * Observer of an event
 */
public interface EventObserver
{
}
