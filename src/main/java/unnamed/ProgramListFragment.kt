/*
 * Lists the programs of all channels for a two-hour slot of one day: the slot comes from the
 * position argument and the day from a timestamp in seconds. updateRange turns them into startTime
 * and endTime, which ProgramListLoaderCallbacks reads when it creates the loader. Loaded rows go
 * into the adapter, whose clicks open a program's detail screen.
 */
package unnamed

import elleria.R

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import java.util.Calendar

class ProgramListFragment : ContentListBaseFragment() {
    internal var startTime: Long = 0
    internal var endTime: Long = 0
    internal var adapter: ChannelProgramAdapter? = null

    private var timestamp: Long = 0
    private var position: Int = 0
    private val loaderCallbacks = ProgramListLoaderCallbacks(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
        if (args != null) {
            position = args.getInt("extra_position", 0)
            // Without arguments, position and timestamp both keep 0.
            timestamp = args.getLong("extra_timestamp", System.currentTimeMillis() / 1000)
        }
        updateRange(timestamp)

        adapter = ChannelProgramAdapter(activity as Activity)
        adapter?.setItemListener(ProgramOpenListener<Any?>(this@ProgramListFragment))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val manager = LinearLayoutManager(context)
        manager.initialPrefetchItemCount = 6
        recycler.layoutManager = manager

        stopLoading(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loaderManager.initLoader(161116, null, loaderCallbacks)
    }

    override fun getEmptyText(): String {
        return getString(R.string.progList_noProgram)
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // With no saved state the list always reloads; a changed timestamp recomputes the range
        // first, so the restarted loader gets the new bounds.
        var needReload = savedInstanceState == null
        if (savedInstanceState != null) {
            val tmp = savedInstanceState.getLong("extra_timestamp", timestamp)
            if (timestamp != tmp) {
                timestamp = tmp
                updateRange(timestamp)
                needReload = true
            }

            if (savedInstanceState.getBoolean("extra_force_reload", false)) {
                needReload = true
            }
        }

        if (needReload) {
            loaderManager.restartLoader(161116, null, loaderCallbacks)
        }
    }

    override fun onBecomeVisible() {
        val activity = this.activity
        if (activity != null) {
            // The screen name is the slot's start hour: position 3 gives "6h".
            val screen = "${position shl 1}h"
            AnalyticsTracker.sendScreen(activity, R.string.analytic_screen_schedules, screen)
        }
    }

    private fun updateRange(timestamp: Long) {
        val c = Calendar.getInstance()

        // Example: position 3 gives a startTime of 06:00 local time on the timestamp's day and an
        // endTime of 08:00, both in seconds. The smaller fields are zeroed so both bounds fall on
        // the hour.
        c.timeInMillis = timestamp * 1000
        c.set(Calendar.HOUR_OF_DAY, position shl 1)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        startTime = c.timeInMillis / 1000

        c.add(Calendar.HOUR_OF_DAY, 2)
        endTime = c.timeInMillis / 1000
    }

    companion object {
    }
}
