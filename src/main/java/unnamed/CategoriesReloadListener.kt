package unnamed

import elleria.section.videos.library.model.VideoCategory
import tv.zenbetix.library.customview.Reload

internal class CategoriesReloadListener(private val fragment: VideoCategoriesFragment) : Reload.ReloadCallback {
    override fun onReload() {
        // restartLoader runs the category request again even if one exists.
        fragment.loaderManager.restartLoader<LoaderResult<ArrayList<VideoCategory>>>(VideoCategoriesFragment.LOADER_ID, null, fragment.loaderCallbacks)
    }
}
