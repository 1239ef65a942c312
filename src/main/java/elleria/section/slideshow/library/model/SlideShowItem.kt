/*
 * Holds the title, description and image address of one slide. Values come from a JSON object or
 * from a Parcel, and writeToParcel writes them in the same order the Parcel constructor reads
 * them.
 */
package elleria.section.slideshow.library.model

import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.Keep

import org.json.JSONObject

@Keep
class SlideShowItem() : Parcelable {
    var title: String? = null
    var description: String? = null
    var imageUrl: String? = null

    /**
     * Reads the three strings in exactly the order writeToParcel writes them, so reordering either
     * side shifts values into the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        description = parcel.readString()
        imageUrl = parcel.readString()
    }

    @Suppress("unused")
    constructor(jsonObject: JSONObject) : this() {
        // optString gives an empty string for a missing key, so on this path the fields are never
        // null.
        title = jsonObject.optString("title")
        description = jsonObject.optString("description_text")
        imageUrl = jsonObject.optString("image_url")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(title)
            writeString(description)
            writeString(imageUrl)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Rebuilds items through the Parcel constructor; newArray returns slots that are all null.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SlideShowItem> = object : Parcelable.Creator<SlideShowItem> {
            override fun createFromParcel(parcel: Parcel): SlideShowItem {
                return SlideShowItem(parcel)
            }

            override fun newArray(size: Int): Array<SlideShowItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
