package elleria.section.slideshow.library.model

import android.support.annotation.Keep

import org.json.JSONObject

/**
 * One slideshow as the slideshow API returns it: its id, title, web address and pictures, in
 * order. Missing strings become empty, a missing "items" array leaves the list null.
 */
@Keep
class SlideShow(jsonObject: JSONObject) {
    var id: String? = jsonObject.optString("id")
    var title: String? = jsonObject.optString("title")
    var url: String? = jsonObject.optString("url")
    var listItem: ArrayList<SlideShowItem>? = jsonObject.optJSONArray("items")?.let { array ->
        ArrayList<SlideShowItem>(array.length()).apply {
            for (i in 0 until array.length()) {
                array.optJSONObject(i)?.let { add(SlideShowItem(it)) }
            }
        }
    }
}
