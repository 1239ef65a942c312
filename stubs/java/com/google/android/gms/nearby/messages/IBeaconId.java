// Stand-in for Google Play services Nearby Messages (play-services-nearby), which no registry serves:
// an iBeacon id read from a message's 20 content bytes (16-byte UUID, 2-byte major, 2-byte minor).
package com.google.android.gms.nearby.messages;

import java.nio.ByteBuffer;
import java.util.UUID;

public class IBeaconId
{
    private final UUID proximityUuid;
    private final short major;
    private final short minor;

    public IBeaconId(UUID proximityUuid, short major, short minor)
    {
        this.proximityUuid = proximityUuid;
        this.major = major;
        this.minor = minor;
    }

    public static IBeaconId from(Message message)
    {
        ByteBuffer bytes = ByteBuffer.wrap(message.getContent());
        return new IBeaconId(new UUID(bytes.getLong(), bytes.getLong()), bytes.getShort(), bytes.getShort());
    }

    public UUID getProximityUuid()
    {
        return proximityUuid;
    }

    public short getMajor()
    {
        return major;
    }

    public short getMinor()
    {
        return minor;
    }
}
