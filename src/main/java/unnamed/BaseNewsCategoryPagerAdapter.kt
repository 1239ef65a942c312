/*
 * Sizes a fragment pager from a fixed list of news categories and titles each page with its
 * category's name. Subclasses only supply the page fragments.
 */
package unnamed

import android.support.v4.app.FragmentManager

import elleria.section.news.library.model.NewsCategory

abstract class BaseNewsCategoryPagerAdapter(
    fragmentManager: FragmentManager,
    protected val categories: List<NewsCategory>
) : FragmentRegistryPagerAdapter(fragmentManager) {

    override fun getCount(): Int {
        return categories.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return categories[position].name
    }
}
