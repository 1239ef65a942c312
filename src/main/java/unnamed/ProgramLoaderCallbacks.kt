/*
 * Connects ProgramFragment to ProgramLoader: builds the loader from the fragment's current fields,
 * then turns the result into the list, an empty message or a reload prompt. Each finished load
 * destroys the loader, so the fragment's later initLoader and restartLoader calls always start
 * from fresh fields.
 */
package unnamed

import android.support.v4.content.Loader
import android.support.v4.app.LoaderManager.LoaderCallbacks
import elleria.R

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import java.util.ArrayList
import elleria.library.model.gson.program.ProgramLite

class ProgramLoaderCallbacks internal constructor(private val fragment: ProgramFragment) : LoaderCallbacks<LoaderResult<ArrayList<ProgramLite>>> {
            override fun onCreateLoader(id: Int, bundle: Bundle?): Loader<LoaderResult<ArrayList<ProgramLite>>> {
                fragment.stopLoading(true)
                val appContext = fragment.appContext
                // The fragment's genreId goes in as the format id and its packageId as the bouquet
                // id, with the session's guide ids as the custom guid.
                return ProgramLoader(
                    appContext,
                    BaseSession.getGuideIds(appContext),
                    fragment.genreId,
                    fragment.mPeriod,
                    fragment.timestamp,
                    fragment.packageId) as Loader<LoaderResult<ArrayList<ProgramLite>>>
            }

            override fun onLoadFinished(
                loader: Loader<LoaderResult<ArrayList<ProgramLite>>>,
                data: LoaderResult<ArrayList<ProgramLite>>) {
                if (fragment.isAdded) {
                    if (data.isSuccessful) {
                        // Only a non-empty successful result counts as a refresh; an empty one
                        // leaves lastRefreshMs unchanged, so refreshIfStale reloads at the next
                        // check.
                        if (!data.data.isEmpty()) {
                            fragment.lastRefreshMs = System.currentTimeMillis()
                            (fragment.presenter as? ProgramListAdapter)?.setPrograms(data.data, fragment.packageId)
                            fragment.recycler.setAdapter(fragment.presenter)
                            fragment.showLoading()
                        } else {
                            fragment.showEmpty()
                        }
                    } else {
                        fragment.showReload()
                    }
                    val layout = (fragment.view as? FrameLayout)
                    val deviceType = fragment.appComponent
                    // The bottom gradient is added only on tablets or in landscape, and only with
                    // more than 6 adapter items; otherwise any earlier foreground is cleared.
                    var stillTimeLandscape = (deviceType.isTablet
                            || (fragment.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE))
                    stillTimeLandscape = stillTimeLandscape && (fragment.presenter?.itemCount ?: 0) > 6
                    if (stillTimeLandscape) {
                        layout?.foreground = fragment.getActivityDrawable(R.drawable.img_gradient_stilltime)
                        layout?.foregroundGravity = Gravity.BOTTOM or Gravity.FILL_HORIZONTAL
                    } else {
                        layout?.foreground = null
                    }
                    // After this, initLoader following a configuration change creates a new load
                    // instead of redelivering this result.
                    fragment.loaderManager.destroyLoader(161116)
                }
            }

            override fun onLoaderReset(loader: Loader<LoaderResult<ArrayList<ProgramLite>>>) {
                if (fragment.isAdded) {
                    // Detaches the adapter so the list stops showing data from the reset loader.
                    fragment.recycler.setAdapter(null)
                }
            }
        }
