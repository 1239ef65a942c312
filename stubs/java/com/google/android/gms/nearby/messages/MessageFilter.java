// Stand-in for Google Play services Nearby Messages (play-services-nearby), which no registry serves:
// which beacon messages a subscription asks for (as text, for logs).
package com.google.android.gms.nearby.messages;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MessageFilter
{
    private final List<String> beacons;

    private MessageFilter(List<String> beacons)
    {
        this.beacons = beacons;
    }

    @Override
    public String toString()
    {
        return "MessageFilter" + beacons;
    }

    public static class Builder
    {
        private final List<String> beacons = new ArrayList<>();

        public Builder includeIBeaconIds(UUID proximityUuid, Short major, Short minor)
        {
            beacons.add("iBeacon " + proximityUuid + "/" + major + "/" + minor);
            return this;
        }

        public Builder includeEddystoneUids(String namespace, String instance)
        {
            // Only the namespace length is checked; hex digits and the instance go unchecked,
            // whereas the Nearby library validates them as well.
            if (namespace == null || namespace.length() != 20) {
                throw new IllegalArgumentException("Eddystone namespace must be 20 hex digits: " + namespace);
            }
            beacons.add("Eddystone " + namespace + "/" + instance);
            return this;
        }

        public MessageFilter build()
        {
            return new MessageFilter(new ArrayList<>(beacons));
        }
    }
}
