/*
 * Restarts the categories loader when the reload control is tapped, reusing the fragment's
 * callbacks so the result is handled as on the first load.
 */
package unnamed

import elleria.section.videos.library.model.VideoCategory

internal class CategoriesReloadListener(private val fragment: VideoCategoriesFragment) : OnReloadClickListener {
    override fun onReload() {
        fragment.loaderManager.restartLoader<LoaderResult<ArrayList<VideoCategory>>>(VideoCategoriesFragment.LOADER_ID, null, fragment.loaderCallbacks)
    }
}
