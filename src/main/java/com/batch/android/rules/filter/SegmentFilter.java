package com.batch.android.rules.filter;

import com.batch.android.rules.event.Events.EventObserver;

/**
 * Declares the observer type only; it adds no matching rule of its own.
 */
public class SegmentFilter implements EventObserver
{
}
