/*
 * Background loader that returns a channel list by one of two paths. With no positive package id
 * and stored custom guide ids, it serves the guides cached in GuideDb, or else fetches all
 * channels, filters and orders them by those ids and caches the result. Otherwise it fetches a
 * package and orders its channels. A failed request yields an empty list, not null.
 */
package unnamed

import android.content.Context
import android.text.TextUtils

import java.util.ArrayList

import elleria.App
import elleria.library.databases.GuideDb
import elleria.library.model.gson.channel.ChannelLite

class ChannelListLoader(appContext: Context, private val packageId: Int) : AbstractLoader<ArrayList<ChannelLite>>(appContext) {

    override fun loadInBackground(): ArrayList<ChannelLite> {
        val data: ArrayList<ChannelLite> = ArrayList<ChannelLite>()
        
        val customGuid = BaseSession.getGuideIds(context)
        if (packageId <= 0 && !TextUtils.isEmpty(customGuid)) {
            val guideDb = GuideDb(context)
            val cachedGuides = guideDb.loadGuides()
            // A non-empty cache skips the network entirely.
            if (!cachedGuides.isEmpty()) {
                return cachedGuides
            }

            val api = App.getComponent().apiService
            val request = api.getAllChannels(ChannelLite.getProjection(context))
            val response = ResponseHelper.executeForResult<ArrayList<ChannelLite>>(context, request)
            if (response.isSuccessful) {
                data.addAll(response.data)
                ChannelLite.orderAndFilterByCustomGuid(data, customGuid)
            }
            
            // Saving only non-empty results keeps a failed fetch from caching an empty guide.
            if (!data.isEmpty()) {
                guideDb.saveGuides(data)
            }

        } else {
            // Example: packageId -2 with no custom guide ids requests the default package.
            val packageKey = if (packageId > 0) packageId.toString() else "default"
            
            val api = App.getComponent().apiService
            val request = api.getPackage(packageKey, ChannelSection.buildChannelTitle(context))
            val response = ResponseHelper.executeForResult<ChannelSection>(context, request)
            if (response.isSuccessful) {
                val packages = response.data
                if (packages.channels != null) {
                    data.addAll(packages.channels)
                }
                
                ChannelLite.orderByCanalAsc(data, packages.sortOrder)
            }
        }

        return data
    }
}
