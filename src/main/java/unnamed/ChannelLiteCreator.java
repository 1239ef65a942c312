/*
 * Parcelable creator for ChannelLite: createFromParcel rebuilds an instance through its Parcel
 * constructor, and newArray allocates a typed array of nulls.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import elleria.library.model.gson.channel.ChannelLite;

public final class ChannelLiteCreator implements Parcelable.Creator<ChannelLite> {

    @Override
    public final ChannelLite createFromParcel(Parcel paramParcel) {
        return new ChannelLite(paramParcel);
    }

    @Override
    public final ChannelLite[] newArray(int paramInt) {
        return new ChannelLite[paramInt];
    }

}
