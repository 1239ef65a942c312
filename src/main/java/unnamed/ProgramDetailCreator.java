/*
 * Parcelable creator for ProgramDetail: createFromParcel rebuilds an instance through its Parcel
 * constructor, and newArray allocates a typed array of nulls.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import elleria.library.model.gson.program.ProgramDetail;

public final class ProgramDetailCreator implements Parcelable.Creator<ProgramDetail> {

    @Override
    public final ProgramDetail createFromParcel(Parcel paramParcel) {
        return new ProgramDetail(paramParcel);
    }

    @Override
    public final ProgramDetail[] newArray(int paramInt) {
        return new ProgramDetail[paramInt];
    }

}
