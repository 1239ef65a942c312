/*
 * Pager adapter that maps pager positions to fixed page ids, chosen once by device type and grid
 * mode. It creates each page's fragment and title from that id. The day page is a JourneyFragment;
 * the now, prime1 and prime2 pages are ProgramFragment instances sharing the channel id, package
 * id and begin timestamp.
 */
package unnamed

import elleria.R

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.util.SparseIntArray

class ProgramPagerAdapter(private val appContext: Context, fm: FragmentManager,
        private val isGrid: Boolean, private var packageId: Int,
        private var channelId: Int,
        private var beginTimestamp: Long) : FragmentRegistryPagerAdapter(fm) {

    private val pageIds: SparseIntArray = SparseIntArray()
    val pageCount: Int

    init {
        if (appContext.isPhone()) {
            // Phone in grid mode: day, now, prime1, prime2. Phone in list mode: day, prime1,
            // prime2, with the entry at 3 lying past pageCount.
            this.pageCount = if (isGrid) 4 else 3
            pageIds.put(0, PAGE_ID_YOU)
            pageIds.put(1, if (isGrid) PAGE_ID_TV else PAGE_ID_PRIME_1)
            pageIds.put(2, if (isGrid) PAGE_ID_PRIME_1 else PAGE_ID_PRIME_2)
            pageIds.put(3, PAGE_ID_PRIME_2)
        } else {
            // Other devices drop the day page: grid shows now, prime1 and prime2, while list shows
            // prime1 and prime2.
            this.pageCount = if (isGrid) 3 else 2
            pageIds.put(0, if (isGrid) PAGE_ID_TV else PAGE_ID_PRIME_1)
            pageIds.put(1, if (isGrid) PAGE_ID_PRIME_1 else PAGE_ID_PRIME_2)
            pageIds.put(2, PAGE_ID_PRIME_2)
        }
    }

    fun getPositionForPage(page: Int): Int {
        // Returns the position because keys run from 0, or -1 when the page is absent, for example
        // the now page in list mode.
        return pageIds.indexOfValue(page)
    }

    override fun getItem(position: Int): Fragment {
        // Positions with no entry read as 0, which matches no page id and gives an empty Fragment.
        val pageId = pageIds.get(position)

        return when (pageId) {
            PAGE_ID_YOU -> {
                val bundle = Bundle()
                // These keys match the ones JourneyFragment reads in onCreate.
                bundle.putInt("extra_package_id", packageId)
                bundle.putLong("extra_begin_timestamp", beginTimestamp)

                val f = JourneyFragment()
                f.arguments = bundle
                f
            }
            PAGE_ID_TV -> ProgramFragment.newInstance("encemoment", channelId,
                    packageId, beginTimestamp)
            PAGE_ID_PRIME_1 -> ProgramFragment.newInstance("prime1", channelId,
                    packageId, beginTimestamp)
            PAGE_ID_PRIME_2 -> ProgramFragment.newInstance("prime2", channelId,
                    packageId, beginTimestamp)
            else -> Fragment()
        }
    }

    override fun getCount(): Int {
        return pageCount
    }

    override fun getPageTitle(position: Int): CharSequence {
        val pageId = pageIds.get(position)

        return when (pageId) {
            PAGE_ID_YOU -> appContext.getString(R.string.progList_title_day)
            PAGE_ID_TV -> appContext.getString(R.string.progList_title_now)
            PAGE_ID_PRIME_1 -> appContext.getString(if (isGrid)
                R.string.program_section_channel
            else
                R.string.progList_title_firstPart)
            PAGE_ID_PRIME_2 -> appContext.getString(R.string.progList_title_secondpart)
            else -> ""
        }
    }

    companion object {
        private val PAGE_ID_YOU = 10
        private val PAGE_ID_TV = 20
        private val PAGE_ID_PRIME_1 = 30
        private val PAGE_ID_PRIME_2 = 40
    }
}
