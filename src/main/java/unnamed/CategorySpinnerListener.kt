/*
 * Reacts to a category picked in the spinner by swapping the fragment's child NewsCategoryFragment
 * and reporting the new screen.
 */
package unnamed

import elleria.R

import android.view.View
import android.widget.AdapterView

class CategorySpinnerListener internal constructor(
    private val adapter: NewsCategoryAdapter,
    private val fragment: NewsCategoriesFragment
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        val category = adapter.getItem(position)
        // Skips the swap and the screen hit when the picked id already matches selectedCategoryId,
        // so repeated callbacks for the same category leave the shown fragment alone.
        if (fragment.selectedCategoryId != category.categoryId) {
            fragment.selectedCategoryId = category.categoryId
            fragment.childFragmentManager.beginTransaction()
                .replace(R.id.container, NewsCategoryFragment.newInstance(category))
                .commit()
            // The fragment may already be detached here, so the screen hit is sent only while it
            // still has an activity.
            val activity = fragment.activity
            if (activity != null) {
                AnalyticsTracker.sendScreen(activity, R.string.news_category_screen, category.name)
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
    }
}
