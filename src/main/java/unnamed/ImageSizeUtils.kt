@file:JvmName("ImageSizeUtils")

package unnamed

import elleria.R

import android.content.res.Resources

/**
 * Computes the width and height of an image of the given size (large, medium, thumb),
 * scaled by a factor taken from the resources.
 *
 * @param resources resources
 * @param imageSize image size (large, medium, thumb)
 * @return the size as "WIDTHxHEIGHT"
 */
@JvmName("getImageSize")
fun ImageLoaderUtils.getImageSizeOrNull(resources: Resources, imageSize: String): String? {
    // Returns "WIDTHxHEIGHT" for the size name, scaled and cached per name. With width 300, height
    // 200 and scale 2, "large" gives "600x400".
    val scale = ImageLoaderUtils.getDensityFactor(resources)
    val cache = ImageLoaderUtils.getCache(4)
    var sizeRequired = cache.get(imageSize)
    if (sizeRequired == null) {
        when (imageSize) {
            "large" -> sizeRequired = (resources.getInteger(R.integer.dim_img_width_large) * scale).toString() +
                    "x" + resources.getInteger(R.integer.dim_img_height_large) * scale
            "medium" -> sizeRequired = (resources.getInteger(R.integer.dim_img_width_medium) * scale).toString() +
                    "x" + resources.getInteger(R.integer.dim_img_height_medium) * scale
            "thumb" -> sizeRequired = (resources.getInteger(R.integer.dim_img_width_small) * scale).toString() +
                    "x" + resources.getInteger(R.integer.dim_img_height_small) * scale
        }
        // An unknown size name leaves sizeRequired null, and that null is what gets cached and
        // returned.
        cache.put(imageSize, sizeRequired)
    }
    return sizeRequired
}
