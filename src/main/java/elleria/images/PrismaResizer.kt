/*
 * Turns a URL template that holds {transformation}, {width}x{height}, {parameters}, {title} and
 * {format} placeholders into a concrete resized-image URL, using plain string replacement. Every
 * resizedUrl overload passes into the eight-argument version, which fills each placeholder in
 * turn. The template is the only state. It is set once in the constructor, written to a Parcel as
 * a single string and read back by the Parcel constructor.
 */
package elleria.images

import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.Keep
import android.text.TextUtils
import unnamed.PrismaResizerCreator

@Keep
open class PrismaResizer(val originUrl: String) : Parcelable {

    /**
     * Writes only originUrl, so the Parcel constructor must read exactly this one string back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.originUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * @return true if the url is not blank
     */
    fun hasImage(): Boolean {
        // A blank template counts as no image, but resizedUrl only skips a template that is fully
        // empty.
        return !originUrl.isNullOrBlank()
    }

    companion object {

        /**
         * Default image name used in the url
         */
        const val DEFAULT_NAME = "image"
        /**
         * Default JPEG quality
         */
        private const val DEFAULT_QUALITY = 80

        // transformation
        const val TRANSFORM_FIT = "fit"
        const val TRANSFORM_SCALE = "scale"
        const val TRANSFORM_PAD = "pad"
        // output format
        const val FORMAT_JPG = "jpg"
        const val FORMAT_PNG = "png"
        // crop
        const val CROP_FROM_LEFT = "left"
        const val CROP_FROM_TOP = "top"
        const val CROP_FROM_RIGHT = "right"
        const val CROP_FROM_BOTTOM = "bottom"

        /**
         * These are the placeholders searched for in originUrl; if the template lacks one, replace
         * leaves that part unchanged.
         */
        private const val PATTERN_TRANSFORMATION = "{transformation}"
        private const val PATTERN_SIZE = "{width}x{height}"
        private const val PATTERN_PARAMETERS = "{parameters}"
        private const val PATTERN_IMAGE_FORMAT = "{format}"
        private const val PATTERN_IMAGE_NAME = "{title}"

        @JvmField
        val CREATOR: Parcelable.Creator<PrismaResizer> = PrismaResizerCreator()
    }

    /**
     * Reads the string written by writeToParcel; a null read becomes an empty template, which
     * resizedUrl returns unchanged.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "")

    override fun toString(): String = originUrl

    /**
     * Url builder
     *
     * @param width  width in px, 0 for auto
     * @param height height in px, 0 for auto
     * @param name   side to crop from
     * @return url of resized image
     */

    fun resizedUrl(width: Int = 0, height: Int = 0, name: String? = null): String {
        // Here name is the crop side and is passed as cropFrom, while the image name stays
        // DEFAULT_NAME.
        return resizedUrl(TRANSFORM_FIT, width, height, null, DEFAULT_NAME, DEFAULT_QUALITY, name, FORMAT_JPG)
    }

    @JvmOverloads
    fun resizedUrl(imageSizeString: String, name: String? = null): String {
        // Takes a ready size string such as "300x200" in place of width and height.
        return resizedUrl(TRANSFORM_FIT, 0, 0, imageSizeString, DEFAULT_NAME, DEFAULT_QUALITY, name, FORMAT_JPG)
    }

    fun resizedUrl(imageSize: String, name: String? = null, format: String = FORMAT_JPG, quality: Int = DEFAULT_QUALITY): String {
        return resizedUrl(TRANSFORM_FIT, 0, 0, imageSize, DEFAULT_NAME, quality, name, format)
    }

    fun resizedUrl(transformation: String = TRANSFORM_FIT, width: Int = 0, height: Int = 0,
                   size: String? = null, name: String = DEFAULT_NAME, quality: Int = DEFAULT_QUALITY,
                   cropFrom: String? = null, format: String = FORMAT_JPG): String {

        if (!TextUtils.isEmpty(originUrl)) {

            // PNG wins whenever "png" appears anywhere in the template, overriding the requested
            // format.
            val realFormat = if (originUrl.contains(FORMAT_PNG)) FORMAT_PNG else format

            var thumbUrl = originUrl

            thumbUrl = thumbUrl.replace(PATTERN_TRANSFORMATION, transformation)

            var cropAndQuality = ""

            // Quality applies only to JPEG, and crop-from only to the fit transform; for example,
            // jpg at quality 80 cropping from top gives "quality/80/crop-from/top".
            if (FORMAT_JPG == realFormat) {
                cropAndQuality += "quality/" + quality
            }
            if (TRANSFORM_FIT == transformation && cropFrom != null) {
                if (!cropAndQuality.isNullOrBlank()) {
                    cropAndQuality += "/"
                }
                cropAndQuality += "crop-from/" + cropFrom
            }
            // The {parameters} slot is never left empty, so a png fit with no crop gets "_".
            if (cropAndQuality.isNullOrBlank()) {
                cropAndQuality = "_"
            }

            if (TRANSFORM_SCALE == transformation && width > 0 && height > 0) {
                // the message is only built, not shown
                "Only one dimension is neeeded for scale transform! " + "current width:" + width + " & height:" + height + ". Width value will be used (" + width + "xauto)"
            }

            val resizeSize: String

            // The size comes first from an explicit size string, then from width and height with
            // "auto" for any side that is 0 or less, then from the 200xauto fallback; for example,
            // width 300 and height 0 give "300xauto".
            if (size != null && !size.isNullOrBlank()) {
                resizeSize = thumbUrl.replace(PATTERN_SIZE, size)
            } else if (width > 0 || height > 0) {
                val actualWidth = if (width > 0) "" + width else "auto"
                val actualHeight = if (height > 0) "" + height else "auto"
                resizeSize = thumbUrl.replace(PATTERN_SIZE, actualWidth + "x" + actualHeight)
            } else {
                // the message is only built, not shown
                "You must set size for image ! current width:" + width +
                        " & height:" + height + " A default value will be used (200xauto)"
                resizeSize = thumbUrl.replace(PATTERN_SIZE, "200xauto")
            }
            // For example, ".../{transformation}/{width}x{height}/{parameters}/{title}.{format}"
            // with width 300 and the defaults yields ".../fit/300xauto/quality/80/image.jpg".
            return resizeSize.replace(PATTERN_PARAMETERS, cropAndQuality).replace(PATTERN_IMAGE_NAME, name).replace(PATTERN_IMAGE_FORMAT, realFormat)
        }
        // An empty template is returned as is, without substitution.
        return originUrl
    }
}
