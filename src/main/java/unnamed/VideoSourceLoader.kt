/*
 * Fetches a video manifest from the Brightcove playback API and picks one source from it.
 * fetchVideo blocks on a synchronous OkHttp call, so it must run off the main thread; a network
 * failure, a bad status, an empty body or a failed parse all yield null. pickBestSource scans all
 * delivery types for the source with the highest bitrate and returns its type and URL.
 */
package unnamed

import android.support.v4.util.Pair
import com.brightcove.player.edge.VideoParser
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.model.DeliveryType
import com.brightcove.player.model.Video
import okhttp3.OkHttpClient
import okhttp3.Request

object VideoSourceLoader {
    @JvmStatic
    fun fetchVideo(httpClient: OkHttpClient,
                   emitter: EventEmitter?,
                   policyKey: String,
                   accountId: String,
                   videoId: String
    ): Video? {
        val url = elleria.library.api.ApiHosts.resolve("https://edge.api.brightcove.com/playback/v1/accounts/${accountId}/videos/${videoId}")
        val request = Request.Builder()
                .url(url)
                .header("BCOV-Policy", policyKey)
                .build()
        // A network exception is printed and turned into a null response, which leads to a null
        // result.
        val response = try {
            httpClient.newCall(request).execute()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        if (response != null && response.isSuccessful) {
            val body = response.body()
            // The body is read fully into a string and closed right away.
            val manifest = if (body != null) {
                val content = body.string()
                body.close()
                content
            } else {
                null
            }
            if (manifest != null) {
                // The manifest JSON goes through AppConfig.parse before the Brightcove parser
                // builds the video.
                val video = VideoParser.buildVideoFromJSON(AppConfig.parse(manifest), emitter)
                // A null video falls through, so the response is closed and null is returned.
                if (video != null) {
                    return video
                }
            }
        }
        // Reached on every failure path, including an unsuccessful status; the success path
        // returns earlier, after closing the body.
        response?.close()

        return null
    }

    @JvmStatic
    fun pickBestSource(video: Video): Pair<DeliveryType, String>? {
        // A null collection map gives null.
        val sourceCollections = video.sourceCollections
        if (sourceCollections != null) {
            var bestSourceType: DeliveryType? = null
            var bestSource: String? = null
            // the bitrate threshold is shared across all delivery types
            var maxBitrate = -999

            for (deliveryType in sourceCollections.keys) {
                val sourceCollection = sourceCollections[deliveryType]
                val sources = sourceCollection?.sources
                if (sources != null) {
                    for (source in sources) {
                        // The comparison is strictly greater, so among equal bitrates the first
                        // one seen wins, in the map's key order. For example, bitrates 800, 1200,
                        // 1200 pick the first 1200. A source is chosen only if its bitrate exceeds
                        // -999.
                        if (source.bitRate > maxBitrate) {
                            maxBitrate = source.bitRate!!
                            bestSourceType = deliveryType
                            bestSource = source.url
                        }
                    }
                }
            }

            // Null is returned when no source qualified or when the winning source has no URL.
            if (bestSourceType != null && bestSource != null) {
                return Pair(bestSourceType, bestSource)
            }
        }

        return null
    }
}
