/*
 * Rebuilds PrismaResizer instances from a Parcel and allocates empty arrays for Parcelable
 * unmarshalling.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import elleria.images.PrismaResizer

class PrismaResizerCreator : Parcelable.Creator<PrismaResizer> {
    override fun createFromParcel(source: Parcel): PrismaResizer {
        return PrismaResizer(source)
    }

    /**
     * The returned array has size slots, all null.
     */
    override fun newArray(size: Int): Array<PrismaResizer?> {
        return arrayOfNulls(size)
    }

}
