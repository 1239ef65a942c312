/*
 * Parcelable creator for VideoLite. createFromParcel passes the parcel to the VideoLite
 * constructor, and newArray returns a real VideoLite array behind the untyped Object[].
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import elleria.section.videos.library.model.VideoLite;

/**
 * Create a VideoLite from Parcel
 */
@SuppressWarnings("unused")
public final class VideoLiteCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new VideoLite[size];
    }//newArray

    @Override
    public final Object createFromParcel(Parcel source) {
        return new VideoLite(source);
    }//createFromParcel

}//VideoLiteCreator
