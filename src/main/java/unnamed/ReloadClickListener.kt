package unnamed

internal class ReloadClickListener(private val fragment: ContentListBaseFragment) : ReloadCallback2 {

    override fun onReload() {
        // Passing null restores with no saved data, which starts a fresh load.
        fragment.restoreState(null)
    }

}
