/*
 * Fetches the programs broadcast between two timestamps in seconds and turns them into one flat
 * list for the channel program adapter, where each channel is followed by its programs in
 * ascending date order. When a query is given, it filters and orders both the programs and the
 * channels. Without one, the default bouquets are requested and channels are ordered by
 * orderByCanalAsc. A failed call yields an empty list.
 */
package unnamed

import android.content.Context
import android.support.v4.util.ArrayMap
import android.text.TextUtils
import java.util.Date
import elleria.App
import elleria.library.model.gson.channel.ChannelLite
import elleria.library.model.gson.program.ProgramLite

class ProgramsLoader(context: Context,
                     private val since: Long, private val until: Long, private val query: String?)
    : AbstractLoader<ArrayList<Any>>(context) {

    @SuppressWarnings("unchecked")
    override fun loadInBackground(): ArrayList<Any> {
        val projection = ProgramLite.getProjection(context)

        val params = HashMap<String, String>()
        // since and until are in seconds, hence the conversion to milliseconds before formatting
        // as UTC.
        params["since"] = DateFormatter.formatUtcDate(Date(since * 1000), "yyyy-MM-dd'T'HH:mm:ss'Z'")
        params["until"] = DateFormatter.formatUtcDate(Date(until * 1000), "yyyy-MM-dd'T'HH:mm:ss'Z'")
        if (TextUtils.isEmpty(query)) {
            params["bouquets"] = "default"
        }

        // the application context is expected to be the App
        context.applicationContext as App
        val call = App.getComponent().apiService.getProgramsBroadcast(projection, params)
        val result = ResponseHelper.executeForResult(context, call)

        if (result.isSuccessful) {
            val items = result.data as ArrayList<ProgramLite>
            if (!query.isNullOrEmpty()) {
                ProgramLite.orderAndFilterByCustomGuidMultiple(items, query)
            }

            val channelProgramAssoc = ArrayMap<ChannelLite, ArrayList<ProgramLite>>()
            // Programs are grouped by channel, and each group is re-sorted by date whenever it
            // holds more than one item, so it stays ordered as programs arrive.
            for (program in items) {
                val channel = program.Channel
                channelProgramAssoc.getOrPut(channel, { arrayListOf() }).apply {
                    add(program)
                    if (this.size > 1) {
                        ProgramLite.orderByDateAsc(this)
                    }
                }
            }

            val channels = ArrayList<ChannelLite>(channelProgramAssoc.size)
            channels.addAll(channelProgramAssoc.keys)
            if (TextUtils.isEmpty(query)) {
                ChannelLite.orderByCanalAsc(channels, -2)
            } else {
                ChannelLite.orderAndFilterByCustomGuid(channels, query!!)
            }

            // Example: programs A1, B1 and A2, with channels ordered A then B, give [A, A1, A2, B,
            // B1].
            val dataSource = arrayListOf<Any>()
            for (channel in channels) {
                dataSource.add(channel)
                channelProgramAssoc[channel]?.let { dataSource.addAll(it) }
            }

            return dataSource as ArrayList<Any>
        }

        return arrayListOf()
    }
}
