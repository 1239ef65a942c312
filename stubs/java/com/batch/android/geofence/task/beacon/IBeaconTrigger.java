// Stand-in for the Batch SDK's iBeacon trigger, which no registry serves: proximity UUID, and
// optional major and minor (null matches any).
package com.batch.android.geofence.task.beacon;

public class IBeaconTrigger extends BeaconTrigger
{
    private final String uuid;
    private final Short major;
    private final Short minor;

    public IBeaconTrigger(String identifier, String uuid, Short major, Short minor)
    {
        super(identifier);
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
    }

    public String getUuid()
    {
        return uuid;
    }

    public Short getMajor()
    {
        return major;
    }

    public Short getMinor()
    {
        return minor;
    }
}
