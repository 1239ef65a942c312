/*
 * Reload taps re-run the fragment's restoreState with no saved bundle.
 */
package unnamed

internal class ReloadClickListener(private val fragment: ContentListBaseFragment) : OnReloadClickListener {

    override fun onReload() {
        fragment.restoreState(null)
    }

}
