/*
 * Rebuilds PersonDetail objects from a Parcel through their Parcel constructor and supplies typed
 * arrays, as Parcelable.Creator requires.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import elleria.section.star.library.model.PersonDetail;

public final class PersonDetailCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new PersonDetail[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new PersonDetail(parcel);
    }
}
