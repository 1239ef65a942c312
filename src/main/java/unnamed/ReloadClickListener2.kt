package unnamed

internal class ReloadClickListener2 internal constructor(private val fragment: NewsListFragment2) :
    ReloadCallback2 {

    /**
     * restartLoader forces a new request even if a loader with this id already exists.
     */
    override fun onReload() {
        fragment.loaderManager.restartLoader(4243, null, fragment.loaderCallbacks)
    }
}
