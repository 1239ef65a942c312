package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.support.v4.content.ContextCompat
import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation
import java.io.IOException
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The app's image helpers around Picasso: size strings for the image resizer, load options and
 * loads into views or bitmaps. Sizes by name (large, medium, thumb) are in ImageSizes.kt and
 * ImageSizeUtils.kt.
 */
object ImageLoaderUtils {

    /** Targets of loads without a view, kept reachable until their load ends. */
    @JvmField
    val cache: MutableMap<String, Any> = HashMap()

    private val sizeCaches = HashMap<Int, MutableMap<String, String?>>()

    /** A cache of computed size strings; each index is one kind of size. */
    @JvmStatic
    @Synchronized
    fun getCache(index: Int): MutableMap<String, String?> = sizeCaches.getOrPut(index) { HashMap() }

    /** Whole-number scale of the screen density (1 on mdpi, 2 on xhdpi...), at least 1. */
    @JvmStatic
    fun getDensityFactor(resources: Resources): Int = max(1, resources.displayMetrics.density.roundToInt())

    /** Size string of a channel logo: 48 px per density step high, width as served. */
    @JvmStatic
    fun getChannelImageSize(resources: Resources): String = "autox" + 48 * getDensityFactor(resources)

    /**
     * Options for a resource: a dimension gives the width and height of the image, a drawable
     * the placeholder shown while it loads and when it fails.
     */
    @JvmStatic
    fun createOptions(context: Context, resId: Int): ImageOptions =
        if (isDimen(context.resources, resId)) createOptions(context.resources, resId)
        else ImageOptions().apply {
            placeholder = ContextCompat.getDrawable(context, resId)
            errorPlaceholder = placeholder
        }

    @JvmStatic
    fun createOptions(resources: Resources, resId: Int): ImageOptions = ImageOptions().apply {
        if (isDimen(resources, resId)) {
            width = resources.getDimensionPixelSize(resId)
            height = width
        } else {
            placeholder = resources.getDrawable(resId, null)
            errorPlaceholder = placeholder
        }
    }

    /**
     * Options with a placeholder drawable (none for null) and the size of two dimensions. The
     * callers' two other numbers (0 or 2, and 452 or 454) say nothing these options use.
     */
    @JvmStatic
    fun createOptions(context: Context, placeholderRes: Int?, mode: Int, widthRes: Int, heightRes: Int, key: Int): ImageOptions =
        ImageOptions().apply {
            if (placeholderRes != null) {
                placeholder = ContextCompat.getDrawable(context, placeholderRes)
                errorPlaceholder = placeholder
            }
            width = context.resources.getDimensionPixelSize(widthRes)
            height = context.resources.getDimensionPixelSize(heightRes)
        }

    private fun isDimen(resources: Resources, resId: Int) = "dimen" == resources.getResourceTypeName(resId)

    /**
     * Picasso; built on the application context when its content provider did not set it up
     * (hosts that start no providers).
     */
    @JvmStatic
    @Synchronized
    fun picasso(context: Context): Picasso = try {
        Picasso.get()
    } catch (e: IllegalStateException) {
        Picasso.Builder(context.applicationContext).build().also { Picasso.setSingletonInstance(it) }
    }

    /** Loads the url into the view; the callback hears of the start, the bitmap or the failure. */
    @JvmStatic
    fun load(view: ImageView, url: String, options: ImageOptions?, callback: ImageLoadCallback?) {
        callback?.onLoadStart()
        val request = picasso(view.context).load(url)
        if (options != null) {
            options.placeholder?.let { request.placeholder(it) }
            options.errorPlaceholder?.let { request.error(it) }
            if (options.width > 0 && options.height > 0) {
                request.resize(options.width, options.height).centerInside().onlyScaleDown()
            }
            if (!options.crossFade) {
                request.noFade()
            }
            if (options.circleCrop == true) {
                request.transform(CircleCrop)
            }
            options.label?.let { request.tag(it) }
            if (options.blurRadius > 0) {
                request.transform(Blur(options.blurRadius, max(1, options.sampleSize)))
            }
        }
        request.into(view, ImageLoadTarget(callback, view))
    }

    /**
     * Loads the url on the calling (background) thread, at the size of the options if they give
     * one. Null when it fails.
     */
    @JvmStatic
    fun loadBitmap(context: Context, url: String, options: ImageOptions?): Bitmap? {
        if (url.isBlank()) {
            return null
        }
        val request = picasso(context).load(url)
        if (options != null && options.width > 0 && options.height > 0) {
            request.resize(options.width, options.height).centerInside().onlyScaleDown()
        }
        return try {
            request.get()
        } catch (e: IOException) {
            null
        }
    }

    private object CircleCrop : Transformation {
        override fun key() = "circle"

        override fun transform(source: Bitmap): Bitmap {
            val size = min(source.width, source.height)
            val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
                val matrix = android.graphics.Matrix()
                matrix.setTranslate(-(source.width - size) / 2f, -(source.height - size) / 2f)
                setLocalMatrix(matrix)
            }
            Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint)
            source.recycle()
            return output
        }
    }

    /** Box blur of the given radius, on the image scaled down by sampleSize. */
    private class Blur(private val radius: Int, private val sampleSize: Int) : Transformation {
        override fun key() = "blur:$radius:$sampleSize"

        override fun transform(source: Bitmap): Bitmap {
            val small = Bitmap.createScaledBitmap(source, max(1, source.width / sampleSize), max(1, source.height / sampleSize), true)
            val w = small.width
            val h = small.height
            val pixels = IntArray(w * h)
            small.getPixels(pixels, 0, w, 0, 0, w, h)
            val out = IntArray(w * h)
            for (y in 0 until h) {
                for (x in 0 until w) {
                    var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
                    for (yy in max(0, y - radius)..min(h - 1, y + radius) step max(1, radius / 3)) {
                        for (xx in max(0, x - radius)..min(w - 1, x + radius) step max(1, radius / 3)) {
                            val p = pixels[yy * w + xx]
                            a += p ushr 24; r += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff; n++
                        }
                    }
                    out[y * w + x] = (a / n shl 24) or (r / n shl 16) or (g / n shl 8) or (b / n)
                }
            }
            val blurred = Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888)
            if (small != source) {
                small.recycle()
            }
            source.recycle()
            return blurred
        }
    }
}
