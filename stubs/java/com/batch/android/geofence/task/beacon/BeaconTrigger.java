// Stand-in for the Batch SDK's beacon trigger, which no registry serves: a beacon a campaign
// watches, under the identifier its "id" trigger matches.
package com.batch.android.geofence.task.beacon;

public abstract class BeaconTrigger
{
    private final String identifier;

    protected BeaconTrigger(String identifier)
    {
        this.identifier = identifier;
    }

    public String getIdentifier()
    {
        return identifier;
    }
}
