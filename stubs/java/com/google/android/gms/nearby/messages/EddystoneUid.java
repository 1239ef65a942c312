// Stand-in for Google Play services Nearby Messages (play-services-nearby), which no registry serves:
// an Eddystone UID read from a message's 16 content bytes (10-byte namespace, 6-byte instance),
// both given as lower-case hex.
package com.google.android.gms.nearby.messages;

public class EddystoneUid
{
    private final String namespace;
    private final String instance;

    public EddystoneUid(String namespace, String instance)
    {
        this.namespace = namespace;
        this.instance = instance;
    }

    public static EddystoneUid from(Message message)
    {
        byte[] content = message.getContent();
        return new EddystoneUid(hex(content, 0, 10), hex(content, 10, 16));
    }

    private static String hex(byte[] bytes, int from, int to)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < to; i++) {
            sb.append(String.format("%02x", bytes[i] & 0xff));
        }
        return sb.toString();
    }

    public String getNamespace()
    {
        return namespace;
    }

    public String getInstance()
    {
        return instance;
    }
}
