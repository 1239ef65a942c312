/*
 * Turns an image size name into a "WIDTHxHEIGHT" pixel string scaled by the device's density
 * factor, computing it once per name and serving it from the cache afterwards.
 */
package unnamed

import elleria.R

import android.content.res.Resources

// Returns the "WIDTHxHEIGHT" size for an image size name, cached per name
fun ImageLoaderUtils.getImageSize(resources: Resources, imageSize: String): String {
	val multi = ImageLoaderUtils.getDensityFactor(resources)
	val imageSizes = ImageLoaderUtils.getCache(3)
	var sizeRequired = imageSizes.get(imageSize)
	if (sizeRequired == null) {
		// Only "large", "medium" and "thumb" are matched; each multiplies its width and height
		// integers by multi, e.g. a width of 100 with a factor of 2 gives 200.
		when (imageSize) {
			"large" -> {
				val width = resources.getInteger(R.integer.width_image_large) * multi
				val height = resources.getInteger(R.integer.height_image_large) * multi
				sizeRequired = width.toString() + "x" + height.toString()
			}
			"medium" -> {
				val width = resources.getInteger(R.integer.width_image_medium) * multi
				val height = resources.getInteger(R.integer.height_image_medium) * multi
				sizeRequired = width.toString() + "x" + height.toString()
			}
			"thumb" -> {
				val width = resources.getInteger(R.integer.width_image_thumb) * multi
				val height = resources.getInteger(R.integer.height_image_thumb) * multi
				sizeRequired = width.toString() + "x" + height.toString()
			}
		}
		imageSizes.put(imageSize, sizeRequired)
	}
	return sizeRequired!!
}
