/*
 * Starts AppInitLoadService through BaseIntentService.start with request code 234, passing an
 * optional init URL and the attempt count.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import elleria.services.AppInitLoadService

object InitLoadStarter {

    fun startInitLoad(appContext: Context, initUrl: String?, attemp: Int) {
        // The running flag is set before the start, so a second call made while it is still true
        // does nothing.
        if (!AppInitLoadService.running) {
            AppInitLoadService.running = true

            val service = AppInitLoadService::class.java
            val requestCode = 234

            val intent = Intent()

            if (!TextUtils.isEmpty(initUrl)) {
                intent.putExtra("extra_url", initUrl)
            }
            intent.putExtra("extra_attemp", attemp)

            BaseIntentService.start(appContext, service, requestCode, intent)
        }
    }
}
