/*
 * Loads a channel's programs for one day and shows the result in the fragment. onCreateLoader
 * builds a ProgramListLoader from the fragment's day bounds and channel id. onLoadFinished fills
 * the adapter and scrolls near the current hour, or shows an empty or reload state. It then
 * destroys the loader with the id the fragment uses, and all of this runs only while the fragment
 * is added.
 */
package unnamed

import android.os.Bundle
import android.support.v4.app.LoaderManager
import android.support.v4.content.Loader
import elleria.library.model.gson.program.ProgramLite
import java.util.ArrayList
import java.util.Calendar

internal class ChannelProgramLoaderCallbacks(val fragment: ChannelProgramFragment) : LoaderManager.LoaderCallbacks<LoaderResult<ArrayList<ProgramLite>>> {
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<LoaderResult<ArrayList<ProgramLite>>> {
        fragment.stopLoading(true)
        return ProgramListLoader(fragment.appContext, fragment.dayStartTimestamp, fragment.dayEndTimestamp, fragment.channelId)
    }

    override fun onLoadFinished(loader: Loader<LoaderResult<ArrayList<ProgramLite>>>, data: LoaderResult<ArrayList<ProgramLite>>) {
        if (fragment.isAdded) {
            if (!data.data.isNullOrEmpty()) {
                /* Find the position of the now or the next program */
                var programPosition = -1
                val calendar = DateFormatter.getCalendar()
                val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
                val currentDay = calendar.get(Calendar.DAY_OF_YEAR)

                data.data?.let {
                    for (programLite in it) {
                        ++programPosition
                        calendar.timeInMillis = programLite.Timestamp * 1000
                        // Only whole hours are compared, so a program that started earlier in the
                        // current hour still counts as the current one.
                        if (calendar.get(Calendar.DAY_OF_YEAR) == currentDay && calendar.get(Calendar.HOUR_OF_DAY) >= currentHour) {
                            break
                        }
                    }
                }

                fragment.programAdapter?.setItems(data.data)
                fragment.recycler.adapter = fragment.programAdapter
                // Scrolls one row before the match so the preceding program stays visible, which
                // turns index 1 in the example above into row 0.
                fragment.recycler.scrollToPosition(if (programPosition > 0) programPosition - 1 else 0)
                fragment.showLoading()
            } else if (data.isSuccessful) {
                fragment.showEmpty()
            } else {
                fragment.showReload()
            }
            fragment.loaderManager.destroyLoader(123489)
        }
    }

    override fun onLoaderReset(loader: Loader<LoaderResult<ArrayList<ProgramLite>>>) {
        if (fragment.isAdded) {
            fragment.recycler.adapter = null
        }
    }
}
