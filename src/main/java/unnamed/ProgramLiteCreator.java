/*
 * Parcelable creator for ProgramLite: createFromParcel rebuilds an instance through its Parcel
 * constructor, and newArray allocates a typed array of nulls.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import elleria.library.model.gson.program.ProgramLite;

public final class ProgramLiteCreator implements Parcelable.Creator<ProgramLite> {

    @Override
    public final ProgramLite createFromParcel(Parcel paramParcel) {
        return new ProgramLite(paramParcel);
    }

    @Override
    public final ProgramLite[] newArray(int paramInt) {
        return new ProgramLite[paramInt];
    }

}
