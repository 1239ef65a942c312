// Stand-in for Google Play services Nearby Messages (play-services-nearby), which no registry serves:
// a message seen by the device: content bytes, namespace and type.
package com.google.android.gms.nearby.messages;

import android.os.Parcel;
import android.os.Parcelable;

public class Message implements Parcelable
{
    private final byte[] content;
    private final String namespace;
    private final String type;

    /**
     * No checks are made here, so null content is taken and fails only later in toString, while
     * the Nearby library's constructor rejects null or oversized content.
     */
    public Message(byte[] content, String namespace, String type)
    {
        this.content = content;
        this.namespace = namespace;
        this.type = type;
    }

    public byte[] getContent()
    {
        return content;
    }

    public String getType()
    {
        return type;
    }

    @Override
    public String toString()
    {
        return "Message{namespace=" + namespace + ", type=" + type + ", content=" + content.length + " bytes}";
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeByteArray(content);
        dest.writeString(namespace);
        dest.writeString(type);
    }

    public static final Creator<Message> CREATOR = new Creator<Message>()
    {
        @Override
        public Message createFromParcel(Parcel in)
        {
            return new Message(in.createByteArray(), in.readString(), in.readString());
        }

        @Override
        public Message[] newArray(int size)
        {
            return new Message[size];
        }
    };
}
