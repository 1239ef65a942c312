package elleria.section.slideshow.library.model

import android.support.annotation.Keep

import org.json.JSONObject

/**
 * One slideshow as the slideshow API gives it: its id, title, web page and pictures.
 */
@Keep
class SlideShow(jsonObject: JSONObject) {
    var id: String? = jsonObject.optString("id")
    var title: String? = jsonObject.optString("title")
    var url: String? = jsonObject.optString("url")
    var listItem: ArrayList<SlideShowItem>? = jsonObject.optJSONArray("items")?.let { array ->
        ArrayList<SlideShowItem>().apply {
            for (i in 0 until array.length()) {
                array.optJSONObject(i)?.let { add(SlideShowItem(it)) }
            }
        }
    }
}
