package unnamed

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.util.SparseArray
import android.view.ViewGroup

/**
 * Keeps track of all the fragments instantiated by this pager adapter.
 */
abstract class FragmentRegistryPagerAdapter(fragManager: FragmentManager) : FragmentStatePagerAdapter(fragManager) {
    private val fragments: SparseArray<Fragment>

    init {
        // The initial capacity of 4 only sizes the array; it grows as more fragments are added.
        this.fragments = SparseArray<Fragment>(4)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragObj = super.instantiateItem(container, position) as Fragment

        // The fragment returned by super may be one restored from the FragmentManager, and it
        // still has to be recorded here.
        fragments.put(position, fragObj)

        return fragObj
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The position is dropped before super detaches the fragment, so lookups never return a
        // destroyed page.
        fragments.remove(position)
        super.destroyItem(container, position, obj)
    }

    /**
     * Scrolls the corresponding fragment to the top of the list view if it exists.
     *
     * @param position the position of the fragment
     */
    fun scrollFragmentToTop(position: Int) {
        // Returns null for positions that are not instantiated, and the type check then skips
        // them.
        val fragObj = fragments[position]

        if (fragObj is Scrollable) {
            (fragObj as Scrollable).scrollToTop()
        }
    }

    /**
     * Restore the state of all loaded content list fragments
     *
     * @param bundle of data
     */
    fun restoreFragments(bundle: Bundle?) {
        // Indices are collected first, then restored in a second pass, so that restoreState calls
        // run after the scan is complete.
        val indicesToRestore = ArrayList<Int>()
        for (i in 0..fragments.size() - 1) {
            if (fragments.valueAt(i) is ContentListBaseFragment) {
                // This is the index into the SparseArray, not the pager position, and it matches
                // valueAt below.
                indicesToRestore.add(i)
            }
        }

        for (i in indicesToRestore) {
            (fragments.valueAt(i) as ContentListBaseFragment).restoreState(bundle)
        }
    }

    /**
     * Return the fragment at a given position, if it is loaded
     *
     * @param position of fragment
     * *
     * @return the fragment, null if it does not exist
     */
    fun getFragmentAt(position: Int): Fragment? {
        // Returns null for positions that have not been instantiated or have already been
        // destroyed.
        return fragments.get(position, null)
    }
}
