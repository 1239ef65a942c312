/*
 * Rebuilds VideoCategory objects from a Parcel. It also allocates typed VideoCategory arrays, so
 * the Object[] returned really holds that element type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import elleria.section.videos.library.model.VideoCategory;

public final class VideoCategoryCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new VideoCategory[size];
    }//newArray

    @Override
    public final Object createFromParcel(Parcel in) {
        return new VideoCategory(in);
    }//createFromParcel

}//VideoCategoryCreator
