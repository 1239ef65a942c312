package unnamed

import android.graphics.Bitmap
import com.squareup.picasso.Transformation

/**
 * Picasso [Transformation] that crops away the fully transparent borders of a bitmap.
 */
internal class CropAlphaTransformer(private val maxSize: Int = -1, private val onlyTopBottom: Boolean = false, private val onlyLeftRight: Boolean = false) :
    Transformation {

    /**
     * Cache key identifying this transformation and its parameters.
     */
    override fun key(): String {
        // Every parameter is part of the key, so results cached for one setting are never reused
        // for another.
        return "CropAlphaTransformer:maxsize=$maxSize:onlyTB=$onlyTopBottom:onlyLR=$onlyLeftRight"
    }

    /**
     * A crop region will be determined to encompass ALL the pixels with a non-zero alpha, and
     * the final image is a sub-bitmap of the original within the crop region.
     *
     * @param sourceBitmap The image in question whose fully transparent borders are cropped
     * *
     * @return a bitmap that will always be a sub-region of the source image. If the bitmap has no
     * * alpha, is wider than the maximum size or has no visible pixels, the original image is returned.
     */
    override fun transform(sourceBitmap: Bitmap): Bitmap {
        // A bitmap without an alpha channel cannot have transparent borders, so the scan is
        // skipped.
        if (!sourceBitmap.hasAlpha()) {
            return sourceBitmap
        }

        // Minimums start past the last index and maximums at -1, so any visible pixel moves both
        // bounds inward.
        var minX = sourceBitmap.width
        var maxX = -1
        // Ignore the case where the bitmap is too large
        if (maxSize != -1 && minX > maxSize) {
            return sourceBitmap
        }
        var minY = sourceBitmap.height
        var maxY = -1

        for (y in 0..sourceBitmap.height - 1) {
            for (x in 0..sourceBitmap.width - 1) {
                // The unsigned shift takes the top 8 bits of the ARGB int as alpha, from 0 to 255;
                // a signed shift would turn high alpha values negative.
                val alpha = sourceBitmap.getPixel(x, y) ushr 24

                if (alpha > 0) {
                    // Only the axes that will be cropped are tracked; the other axis is reset to
                    // its full extent after the loop.
                    if (!onlyTopBottom) {
                        if (x < minX) {
                            minX = x
                        }
                        if (x > maxX) {
                            maxX = x
                        }
                    }
                    if (!onlyLeftRight) {
                        if (y < minY) {
                            minY = y
                        }
                        if (y > maxY) {
                            maxY = y
                        }
                    }
                }
            }
        }

        // axes that are not scanned keep their full extent
        if (onlyTopBottom) {
            minX = 0
            maxX = sourceBitmap.width - 1
        }
        if (onlyLeftRight) {
            minY = 0
            maxY = sourceBitmap.height - 1
        }

        // case that happens when there are no non-zero alpha pixels
        if (maxX < minX || maxY < minY) {
            return sourceBitmap
        }

        // Width and height are inclusive of both ends. For example, minX 10 and maxX 19 give a
        // width of 10.
        val cropped = Bitmap.createBitmap(sourceBitmap, minX, minY, maxX - minX + 1, maxY - minY + 1)

        // if a new bitmap was created, the source is not used anymore, recycle it
        if (cropped != sourceBitmap) {
            sourceBitmap.recycle()
        }
        return cropped
    }
}
