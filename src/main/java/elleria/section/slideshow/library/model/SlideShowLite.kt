/*
 * Reads a slideshow summary from one JSON object at construction, taking its title, API address,
 * image address and publish time.
 */
package elleria.section.slideshow.library.model

import android.support.annotation.Keep

import org.json.JSONObject

@Keep
class SlideShowLite(jsonObject: JSONObject) {
    var title: String? = jsonObject.optString("title")
    var urlAPISlideshow: String? = jsonObject.optString("urlapi")
    var urlImage: String? = jsonObject.optString("image")
    var datePublish: Long = jsonObject.optLong("published")
}
