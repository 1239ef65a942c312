package unnamed

import com.batch.android.Batch
import com.batch.android.json.JSONObject

/**
 * Sends the screens' CRM tags to Batch as user events: a tag is the event with its value as
 * label, a group of tags is the event with the tags as data.
 */
object CrmTagHelper {

    @JvmStatic
    fun sendTag(event: String, value: String?) {
        Batch.User.trackEvent(event, value)
    }

    @JvmStatic
    fun sendTags(event: String, tags: Map<String, String?>) {
        Batch.User.trackEvent(event, null, JSONObject(tags))
    }
}
