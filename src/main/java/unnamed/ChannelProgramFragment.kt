/*
 * Shows one channel's programs for a single day. onCreate reads the timestamp, channel id and
 * label from the arguments, derives the day bounds, and builds the adapter with its click
 * listener. onActivityCreated starts the loader, whose callbacks read channelId and the day bounds
 * back from this fragment. restoreState restarts that loader when there is no saved state, when
 * the saved timestamp differs, or when a forced reload is requested.
 */
package unnamed

import elleria.R

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import elleria.library.model.gson.program.ProgramLite
import java.util.Calendar

class ChannelProgramFragment : ContentListBaseFragment() {
    /**
     * Seconds since the epoch, not milliseconds.
     */
    private var timestamp: Long = 0
    var channelId: Int = 0
    private var channelLabel: String? = null
    var programAdapter: ProgramAdapter? = null
    private val loaderCallbacks = ChannelProgramLoaderCallbacks(this)
    var dayStartTimestamp: Long = 0
        private set
    var dayEndTimestamp: Long = 0
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // The default is divided by 1000 so that it is in seconds, like a supplied timestamp.
            timestamp = getLong("extra_timestamp", System.currentTimeMillis() / 1000)
            channelId = getInt("extra_channel_id")
            channelLabel = getString("extra_labelchannel", null)
        }

        // The bounds must be set before the loader is created, because onCreateLoader reads them.
        computeDayBounds(timestamp)

        programAdapter = ProgramAdapter(activity as Activity)
        programAdapter?.setItemListener(ChannelProgramClickListener<ProgramLite>(this@ChannelProgramFragment))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recycler.layoutManager = LinearLayoutManager(context).apply {
            // Number of items to prefetch
            initialPrefetchItemCount = 6
        }
        stopLoading(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // restoreState restarts this same id, and onLoadFinished destroys it.
        loaderManager.initLoader(123489, null, loaderCallbacks)
    }

    /**
     * Uses the default time zone. Example: a timestamp at 15:30 gives a start at 00:01:00 and an
     * end at 23:59:00 of that same day, both in seconds.
     */
    private fun computeDayBounds(timestamp: Long) {
        // Bounds of the day: 00:01 to 23:59
        val calendar = Calendar.getInstance()
        with(calendar) {
            timeInMillis = timestamp * 1000
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 1)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            dayStartTimestamp = timeInMillis / 1000
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            dayEndTimestamp = timeInMillis / 1000
        }
    }

    override fun getEmptyText(): String {
        return getString(R.string.progList_noProgram)
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // With no saved state, the loader is always restarted.
        var reload = true
        savedInstanceState?.let {
            var dateChanged = false
            val newstamp: Long = it.getLong("extra_timestamp", timestamp)
            if (timestamp != newstamp) {
                timestamp = newstamp
                computeDayBounds(timestamp)
                dateChanged = true
            }
            // On the same day, a reload happens only when extra_force_reload is true.
            reload = dateChanged || it.getBoolean("extra_force_reload", false)
        }
        if (reload) {
            loaderManager.restartLoader(123489, null, loaderCallbacks)
        }
    }

    override fun onBecomeVisible() {
        // The date is sent as day-month-year from the timestamp in seconds, and a missing label is
        // sent as an empty string.
        activity?.let { AnalyticsTracker.sendScreen(it, R.string.screenname_channel_program, channelLabel ?: "", DateFormatter.formatMillis(timestamp * 1000, "dd-MM-yyyy")) }
    }

    companion object {
        /**
         * The keys match the ones onCreate reads back, and the timestamp must be in seconds.
         */
        fun newInstance(timestamp: Long, channelId: Int, channelName: String): ChannelProgramFragment {
            return ChannelProgramFragment().apply {
                Bundle().run {
                    putLong("extra_timestamp", timestamp)
                    putInt("extra_channel_id", channelId)
                    putString("extra_labelchannel", channelName)
                    arguments = this
                }
            }
        }
    }
}
