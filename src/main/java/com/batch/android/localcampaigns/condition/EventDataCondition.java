/*
 * Extends an event condition by pulling a "label" string and a "data" JSON object out of the
 * parameter map, then hands name, label and data together to a name filter. Malformed values are
 * logged and left null rather than failing construction, so a condition with a bad label can still
 * match on name and data. isEvent is a separate static test on the name prefix.
 */
package com.batch.android.localcampaigns.condition;

import com.batch.android.core.Logger;
import com.batch.android.event2.EventObserver;
import com.batch.android.json.JSONObject;
import com.batch.android.rules.filter.EventNameFilter;

/**
 * Campaign condition using "Event data format"
 */
public class EventDataCondition extends EventCondition
{
    /**
     * Event label
     */
    public String label;

    /**
     * Event data
     */
    public JSONObject data;

    public EventDataCondition(EventCondition ec)
    {
        // Name and map are taken by reference from the source condition, so both objects share the
        // same map.
        super(ec.eventName, ec.eventParams);

        // With no map, label and data stay null and evaluate matches on the name alone.
        if (ec.eventParams != null)
        {
            Object label = ec.eventParams.get("label");
            Object data = ec.eventParams.get("data");

            // Label is expected to be String
            if (label != null)
            {
                // A label that is not a string, such as a number, is logged and ignored, leaving
                // the label null.
                if (label instanceof String)
                {
                    this.label = (String) label;
                }
                else
                {
                    Logger.error(
                                    true,
                                    "LocalCampaigns onEventTracked - Found an event label, but was not a string. Value: " + label
                                                    .toString()
                    );
                }
            }

            // Data is a JSONObject, but we need to parse a String to get it
            if (data != null)
            {
                // Data must arrive as JSON text, such as "{\"k\":1}"; any other type, even one
                // already parsed, is rejected as not a String.
                if (data instanceof String)
                {
                    try
                    {
                        // A parse failure only logs and leaves data null, so the condition is
                        // still created.
                        this.data = new JSONObject((String) data);
                    }
                    catch (Exception e)
                    {
                        Logger.error(
                                        true,
                                        "LocalCampaigns onEventTracked - Found event datas, but can't convert it to JSONObject. " +
                                                        "Value: " + data.toString()
                        );
                    }
                }
                else
                {
                    Logger.error(
                                    true,
                                    "LocalCampaigns onEventTracked - Found event datas, but was not a String. Value: " + data
                                                    .toString()
                    );
                }
            }
        }
    }

    /**
     * Match against all event relative rules
     */
    @Override
    public boolean evaluate(EventObserver observer)
    {

        if (observer instanceof EventNameFilter)
        {
            // Unlike the parent, label and data are passed through so the filter can compare them
            // as well; either may be null.
            return ((EventNameFilter) observer).matches(this.eventName, this.label, this.data);
        }

        return false;
    }

    /**
     * Checks if key is event global id
     *
     * @return
     */
    public static boolean isEvent(EventCondition ec)
    {
        // True only for names beginning with "E.", such as "E.PURCHASE"; a null name returns false
        // instead of throwing.
        return ec.eventName != null && ec.eventName.startsWith("E.");
    }
}
