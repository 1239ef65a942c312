/*
 * Recreates SlideShowItem objects from a Parcel for Android's Parcelable mechanism and allocates
 * null-filled arrays of them.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import elleria.section.slideshow.library.model.SlideShowItem

class SlideShowItemCreator : Parcelable.Creator<SlideShowItem> {
    override fun createFromParcel(source: Parcel): SlideShowItem =
            SlideShowItem(source)

    override fun newArray(size: Int): Array<SlideShowItem?> =
            arrayOfNulls(size)
}
