/*
 * Restarts the guide's channel loader when the reload view is tapped, as the change broadcast also
 * does.
 */
package unnamed

internal class GuideReloadListener(private val fragment: GuideFragment) : OnReloadClickListener {

    override fun onReload() {
        fragment.loaderManager.restartLoader(GuideFragment.LOADER_ID, null, fragment.loaderCallbacks)
    }
}
