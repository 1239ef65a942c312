/*
 * Event observer that declares no members of its own.
 */
package com.batch.android.rules.filter;

import com.batch.android.event2.EventObserver;

public class EventFilter implements EventObserver
{
}
