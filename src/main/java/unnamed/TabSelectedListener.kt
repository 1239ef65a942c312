package unnamed

class TabSelectedListener internal constructor(private val fragment: NewsListFragment2) :
    gb {

    /**
     * Reselecting a tab scrolls its page back to the top.
     */
    override fun b(tab: gg) {
        val adapter = fragment.viewPager?.adapter
        if (adapter is FragmentRegistryPagerAdapter) {
            adapter.scrollFragmentToTop(tab.a())
        }
    }

    override fun a(tab: gg?) {}
}
