/*
 * Supplies one VideoListFragment page per category, in list order, and takes each page title from
 * the category name.
 */
package unnamed

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import elleria.section.videos.library.model.VideoCategory

class VideoCategoryPagerAdapter(
        fragmentManager: FragmentManager,
        private val mCategories: List<VideoCategory>)
    : FragmentRegistryPagerAdapter(fragmentManager) {
    /**
     * Builds a new fragment on each call. The category and page index travel in the arguments so
     * they survive fragment recreation.
     */
    override fun getItem(position: Int): Fragment {
        val category = mCategories[position]
        val args = Bundle()
        val fragment = VideoListFragment()
        args.putParcelable("extra_video_category", category)
        args.putInt("extra_position", position)
        fragment.arguments = args
        return fragment
    }

    override fun getCount() = mCategories.size
    override fun getPageTitle(position: Int) = mCategories[position].name
}
