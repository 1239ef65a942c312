/*
 * Connects JourneyFragment to ChannelListLoader. Each new loader takes the fragment's current
 * packageId, and each result is shown as a reload prompt, an empty message or the filled adapter.
 */
package unnamed

import android.os.Bundle
import android.support.v4.app.LoaderManager
import android.support.v4.content.Loader

import elleria.library.model.gson.channel.ChannelLite

class JourneyLoaderCallbacks(private val fragment: JourneyFragment) : LoaderManager.LoaderCallbacks<ArrayList<ChannelLite>> {
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<ArrayList<ChannelLite>> {
        fragment.stopLoading(true)
        return ChannelListLoader(fragment.appContext, fragment.packageId)
    }

    override fun onLoadFinished(loader: Loader<ArrayList<ChannelLite>>, data: java.util.ArrayList<ChannelLite>?) {
        if (data == null) {
            fragment.showReload()
        } else if (data.isEmpty()) {
            fragment.showEmpty()
        } else {
            fragment.adapter.setItems(data)

            fragment.recycler.adapter = fragment.adapter
            fragment.showLoading()
        }

        // Destroying the loader after each result makes the next init or restart build a fresh
        // loader with the current packageId.
        fragment.loaderManager.destroyLoader(JourneyFragment.LOADER_ID)
    }

    override fun onLoaderReset(loader: Loader<ArrayList<ChannelLite>>) {
        fragment.recycler.adapter = null
    }
}
