// Stands in for the Brightcove player SDK's Event (no registry serves the SDK).
package com.brightcove.player.event;

import java.util.Map;

/** One player event: its type ("didPlay", "didPause", ...) and its properties. */
public class Event {
    private final String type;
    public final Map<String, Object> properties;

    public Event(String type, Map<String, Object> properties) {
        this.type = type;
        this.properties = properties;
    }

    public String getType() {
        return type;
    }
}
