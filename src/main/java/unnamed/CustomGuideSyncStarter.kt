/*
 * Starts CustomGuideSyncService through BaseIntentService.start with request code 543, passing the
 * attempt count and the channel ids as extras.
 */
package unnamed

import android.content.Context
import android.content.Intent
import elleria.services.CustomGuideSyncService

object CustomGuideSyncStarter {

    @JvmStatic
    fun startCustomGuideSync(appContext: Context, channelIds: String?, attemp: Int) {
        val intent = Intent()
        intent.putExtra("extra_attemp", attemp)
        // A null id list is sent as an empty string, so this extra is always set.
        intent.putExtra("extra_custom_guide", channelIds ?: "")
        BaseIntentService.start(appContext, CustomGuideSyncService::class.java, 543, intent)
    }
}
