/*
 * Parcelable creator that rebuilds TextInputLayout saved state from a parcel. The variant without
 * a loader passes a null class loader, and newArray returns typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.TextInputLayout$SavedState;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
        return new TextInputLayout$SavedState(parcel, loader);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new TextInputLayout$SavedState(parcel, null);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TextInputLayout$SavedState[size];
    }
}
