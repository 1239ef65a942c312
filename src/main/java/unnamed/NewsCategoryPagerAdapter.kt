/*
 * Supplies one NewsCategoryFragment per category to the category pager, passing the category and
 * header flags in its arguments.
 */
package unnamed

import android.os.Bundle

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager

import elleria.section.news.library.model.NewsCategory

class NewsCategoryPagerAdapter(
    fragmentManager: FragmentManager,
    newsCategories: List<NewsCategory>
) : BaseNewsCategoryPagerAdapter(fragmentManager, newsCategories) {
    /**
     * Builds a new fragment on each call; every category gets big headers set to true, and only
     * the category with id -1 also gets the two-item flag.
     */
    override fun getItem(position: Int): Fragment {
        val category = categories[position]
        val args = Bundle()
        args.putParcelable("extra_news_category", category)
        // The all-news category (id -1) also gets two-item headers
        if (category.categoryId == -1) {
            args.putBoolean("extra_news_has_big_headers", true)
            args.putBoolean("extra_news_has_2_items_headers", true)
        } else {
            args.putBoolean("extra_news_has_big_headers", true)
        }
        return NewsCategoryFragment.newInstance(args)
    }
}
