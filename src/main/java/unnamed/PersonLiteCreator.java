/*
 * Rebuilds PersonLite objects from a Parcel through their Parcel constructor and supplies typed
 * arrays, as Parcelable.Creator requires.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import elleria.section.star.library.model.PersonLite;

public final class PersonLiteCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new PersonLite[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new PersonLite(parcel);
    }
}
