/*
 * Rebuilds NewsLite objects from a Parcel through the NewsLite(Parcel) constructor and creates
 * NewsLite arrays of a given size, as Android's Parcelable unmarshalling requires.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import elleria.section.news.library.model.NewsLite;

public final class NewsLiteCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new NewsLite[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new NewsLite(parcel);
    }
}
