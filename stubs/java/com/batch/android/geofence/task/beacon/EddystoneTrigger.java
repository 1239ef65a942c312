// Stand-in for the Batch SDK's Eddystone-UID trigger, which no registry serves: namespace and
// optional instance id (hex strings; null instance matches any).
package com.batch.android.geofence.task.beacon;

public class EddystoneTrigger extends BeaconTrigger
{
    private final String namespace;
    private final String instanceId;

    public EddystoneTrigger(String identifier, String namespace, String instanceId)
    {
        super(identifier);
        this.namespace = namespace;
        this.instanceId = instanceId;
    }

    public String getNamespace()
    {
        return namespace;
    }

    public String getInstanceId()
    {
        return instanceId;
    }
}
