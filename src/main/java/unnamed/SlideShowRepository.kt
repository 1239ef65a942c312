/*
 * Fetches slideshow JSON over HTTP with the app's shared HTTP client and JSON converter, both
 * obtained in fetchBody, and builds model objects from it. loadSlideShow returns one full
 * slideshow, or null on any error. loadSlideShowPage returns a page of summaries, which is empty
 * when parsing yields nothing.
 */
package unnamed

import android.content.Context
import elleria.App
import elleria.library.api.V1.Request
import elleria.section.slideshow.library.model.SlideShow
import elleria.section.slideshow.library.model.SlideShowLite

object SlideShowRepository {
    @JvmStatic
    fun loadSlideShow(appContext: Context, url: String): SlideShow? {
        return try {
            val json = AppConfig.parse(fetchBody(appContext, url))
            if (json != null) SlideShow(json) else null
        } catch (t: Throwable) {
            if (AppConfig.isDebugEnabled()) {
                t.printStackTrace()
            }
            null
        }
    }

    @JvmStatic
    fun loadSlideShowPage(appContext: Context, page: Int, pageItemCount: Int): ArrayList<SlideShowLite> {
        // Pages count from 1: page 3 with 20 items per page asks for offset 40 and limit 20.
        val url = elleria.library.api.ApiHosts.resolve("https://api-diaporama.slides.example/slideshows/site/5/offset/${(page - 1) * pageItemCount}/limit/$pageItemCount")
        val list = ArrayList<SlideShowLite>()

        try {
            val json = AppConfig.parse(fetchBody(appContext, url)) ?: return list
            val data = json.optJSONArray("results") ?: return list
            for (i in 0 until data.length()) {
                val item = data.optJSONObject(i)
                if (item != null) {
                    list += SlideShowLite(item)
                }
            }
        } catch (e: IllegalStateException) {
            if (AppConfig.isDebugEnabled()) {
                e.printStackTrace()
            }
        }

        return list
    }

    @JvmStatic
    private fun fetchBody(context: Context, url: String): String {
        // the application context is expected to be the App
        context.applicationContext as App
        val component = App.getComponent()
        return Request<Any>(component.okHttpClient, component.jsonConverter).getBody(context, url)
    }
}
