// Stands in for the Brightcove player SDK's EventListener (no registry serves the SDK).
package com.brightcove.player.event;

public interface EventListener {
    void processEvent(Event event);
}
