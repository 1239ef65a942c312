package unnamed

internal class SlideShowRefreshListener constructor(private val fragment: SlideShowListFragment) : ads {

    /**
     * Pull-to-refresh starts again from the first page.
     */
    override fun a() {
        fragment.page = 1
        fragment.restoreState(null)
    }
}
