/*
 * Restarts the category loader under id 4243 with the fragment's callbacks when reload is tapped.
 */
package unnamed

internal class NewsCategoriesReloadListener internal constructor(private val fragment: NewsCategoriesFragment) :
    OnReloadClickListener {

    override fun onReload() {
        fragment.loaderManager.restartLoader(4243, null, fragment.loaderCallbacks)
    }
}
