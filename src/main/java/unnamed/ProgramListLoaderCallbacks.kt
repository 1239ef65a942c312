/*
 * Connects ProgramListFragment to ProgramsLoader, and creating the loader reads the fragment's
 * current time range and guide ids. A finished load shows the reload option on null, the adapter
 * when there is data, or the empty text otherwise. It then destroys the loader, so a later
 * initLoader with the same id starts a fresh fetch.
 */
package unnamed

import android.os.Bundle
import android.support.v4.app.LoaderManager.LoaderCallbacks
import android.support.v4.content.Loader

class ProgramListLoaderCallbacks(private val fragment: ProgramListFragment)
    : LoaderCallbacks<ArrayList<Any>> {

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<ArrayList<Any>> {
        fragment.stopLoading(true)
        return ProgramsLoader(fragment.appContext, fragment.startTime, fragment.endTime,
                BaseSession.getGuideIds(fragment.appContext))
    }

    override fun onLoadFinished(loader: Loader<ArrayList<Any>>, data: ArrayList<Any>?) {
        // Results that arrive after the fragment is detached are dropped.
        if (!fragment.isAdded) {
            return
        }

        if (data == null) {
            fragment.showReload()
        } else if (data.isNotEmpty()) {
            fragment.adapter?.setItems(data)
            fragment.recycler.adapter = fragment.adapter
            fragment.showLoading()
        } else {
            fragment.showEmpty()
        }

        fragment.loaderManager.destroyLoader(161116)
    }

    override fun onLoaderReset(loader: Loader<ArrayList<Any>>) {
        if (fragment.isAdded) {
            fragment.recycler.adapter = null
        }
    }
}
