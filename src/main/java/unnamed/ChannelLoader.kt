/*
 * Loads the channel list for the guide off the main thread, using the channels cached in GuideDb
 * when there are any. When the cache is empty, an empty guid fetches the "default" package and
 * sorts it by that package's sort order. Otherwise all channels are fetched, then ordered and
 * filtered by the guid. The result is saved back to the database only when it is non-empty, and
 * the returned list is never null.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import elleria.App
import elleria.library.databases.GuideDb
import elleria.library.model.gson.channel.ChannelLite

class ChannelLoader(context: Context, private val guid: String?) : AbstractLoader<ArrayList<ChannelLite>>(context) {

    override fun loadInBackground(): ArrayList<ChannelLite> {
        val db = GuideDb(context)
        val data = db.loadGuides()
        // A non-empty cache is returned as it is, with no network call.
        if (data.isEmpty()) {
            if (TextUtils.isEmpty(guid)) {
                val packageResult = App.getComponent().apiService.getPackage("default", ChannelSection.buildChannelTitle(context))
                val result = ResponseHelper.executeForResult(context, packageResult)
                if (result.isSuccessful) {
                    val section = result.data!!
                    section.channels?.let { data.addAll(it) }
                    if (TextUtils.isEmpty(guid)) {
                        ChannelLite.orderByCanalAsc(data, section.sortOrder)
                    }
                }
            } else {
                val channelsResult = App.getComponent().apiService.getAllChannels(ChannelLite.getProjection(context))
                val result = ResponseHelper.executeForResult(context, channelsResult)
                if (result.isSuccessful) {
                    val channels = result.data
                    data.addAll(channels)
                    // This branch is reached only when guid is not empty, so it is non-null here
                    // and the cast holds.
                    ChannelLite.orderAndFilterByCustomGuid(data, guid as String)
                }
            }
            // An empty result, as after a failed request, is not cached, so the next load tries
            // the network again.
            if (!data.isEmpty()) db.saveGuides(data)
        }
        return data
    }
}
