/*
 * Builds NewsCategoryFragment instances either from a ready bundle of arguments or from one
 * category stored under extra_news_category.
 */
package unnamed

import android.os.Bundle

import elleria.section.news.library.model.NewsCategory

class NewsCategoryFragment : BaseNewsCategoryFragment() {

    companion object {

        /**
         * Used by the pager, which adds header flags to the bundle, and by the spinner path when
         * the parent's arguments carry a news id.
         */
        fun newInstance(args: Bundle): NewsCategoryFragment {
            return NewsCategoryFragment().apply {
                arguments = args
            }
        }

        fun newInstance(newsCategory: NewsCategory): NewsCategoryFragment {
            val fragment = NewsCategoryFragment()
            val args = Bundle().apply {
                putParcelable("extra_news_category", newsCategory)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
