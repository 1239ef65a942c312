/*
 * Sends the custom guide channel list to the server as a JSON body, using an auth header built
 * from the current session. When the response is unsuccessful and the attempt is below 5, it
 * passes the channels and attempt + 1 to CustomGuideSyncStarter, so retries stop once the attempt
 * reaches 5.
 */
package elleria.services

import android.content.Intent
import android.text.TextUtils

import elleria.App

import com.google.gson.JsonObject
import okhttp3.MediaType
import okhttp3.RequestBody
import unnamed.BaseIntentService
import unnamed.CustomGuideSyncStarter
import unnamed.BaseSession
import unnamed.ResponseHelper

class CustomGuideSyncService : BaseIntentService() {
    override fun onHandleIntent(intent: Intent) {
        val listener = BaseSession.getSession(applicationContext)
        var channels: String? = intent.getStringExtra(PARAM_CUSTOM_GUIDE)
        val attemp = intent.getIntExtra("extra_attemp", 1)
        val params = JsonObject()
        if (TextUtils.isEmpty(channels)) {
            channels = null
        }
        // An empty extra has already been turned into null, and Gson stores a null value as JSON
        // null, so the server receives a null rather than an empty string.
        params.addProperty("channels", channels)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString())
        val errorCall = App.getComponent().apiService.putCustomGuide(ResponseHelper.buildAuthHeader(listener, false), body)
        val customGuideResponse = ResponseHelper.executeForResponse(applicationContext, errorCall)
        if (!customGuideResponse.success && attemp < 5) {
            CustomGuideSyncStarter.startCustomGuideSync(applicationContext, channels, attemp + 1)
        }
    }

    companion object {
        const val PARAM_CUSTOM_GUIDE = "extra_custom_guide"

    }
}
