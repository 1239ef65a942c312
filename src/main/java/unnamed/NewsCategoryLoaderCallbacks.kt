/*
 * Drives loading of the news category list for NewsCategoriesFragment and mirrors the load state
 * in its progress, reload and content views. onCreateLoader finds the news service through the
 * application's route registry and starts the request. onLoadFinished either fills the fragment's
 * categories and rebuilds its view, or shows reload, and then destroys the loader.
 */
package unnamed

import elleria.R

import android.os.Bundle
import android.support.v4.app.LoaderManager
import android.support.v4.content.Loader

import java.util.ArrayList

import elleria.section.news.library.model.NewsCategory

class NewsCategoryLoaderCallbacks internal constructor(private val fragment: NewsCategoriesFragment) :
    LoaderManager.LoaderCallbacks<LoaderResult<ArrayList<NewsCategory>>> {

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<LoaderResult<ArrayList<NewsCategory>>> {
        // Runs for initLoader and restartLoader alike, so a retry from the reload view also resets
        // the screen to loading.
        fragment.progress.show(true)
        fragment.reload.hide()
        fragment.contentContainer.hide()
        val container = fragment.appContext as BaseApplication
        val label = NewsCategory.getLabel(fragment.appContext)
        // The "news" route must be a NewsSectionHandler; any other handler makes this cast throw.
        val section =
            container.routeRegistry.getRoute("news") as NewsSectionHandler
        return NewsCategoryLoader(fragment.appContext, section.newsService.getNewsCategories(label))
    }

    override fun onLoadFinished(
        loader: Loader<LoaderResult<ArrayList<NewsCategory>>>,
        data: LoaderResult<ArrayList<NewsCategory>>
    ) {
        // A result for a removed fragment is dropped; the loader stays alive in that case.
        if (!fragment.isAdded) {
            return
        }
        fragment.progress.hide(false)
        if (data.isSuccessful) {
            // The list is replaced, not appended, and a local category named by a string resource
            // goes first, so there is always one entry more than the server returned.
            fragment.categories.clear()
            fragment.categories.add(
                NewsCategory(
                    fragment.appContext.getString(R.string.news_category_section_content)
                )
            )
            fragment.categories.addAll(data.data)
            fragment.contentContainer.show()
            fragment.updateView()
        } else {
            // On failure the content container stays hidden from onCreateLoader and only the
            // reload view is shown.
            fragment.reload.show()
        }
        // Destroying the loader after each result lets a later initLoader or restartLoader with
        // 4243 create a fresh loader.
        fragment.loaderManager.destroyLoader(4243)
    }

    override fun onLoaderReset(loader: Loader<LoaderResult<ArrayList<NewsCategory>>>) {}
}
