/*
 * Fetches one page of videos in the background from the video section's service. The query
 * parameters come from the category id, the page number and an optional exclusion string.
 */
package unnamed

import android.content.Context
import elleria.section.videos.library.model.VideoLite

/**
 * Retrieve Videos list.
 */
class VideosLoader @JvmOverloads constructor(context: Context, private val categories: Int, private val page: Int, private val excluded: String? = null) : AbstractLoader<LoaderResult<ArrayList<VideoLite>>>(context) {
    private val perPage = PER_PAGE

    override fun loadInBackground(): LoaderResult<ArrayList<VideoLite>> {
        val params = HashMap<String, String>()
        var itemPerPage = perPage

        if (categories > 0) {
            params.put("included_categories", categories.toString())
        }
        if (page > 0) {
            // The offset is zero-based from a 1-based page: page 3 at 15 per page gives offset 30.
            params.put("offset", ((page - 1) * perPage).toString())
        }

        // A non-blank exclusion drops the offset and asks for 5 items instead of a full page. A
        // category or page of zero or below adds no parameter.
        if (!excluded.isNullOrBlank()) {
            params.remove("offset")
            params.put("excluded", excluded ?: "")
            itemPerPage = 5
        }

        val component = (context.applicationContext as BaseApplication).routeRegistry
                .getRoute("video") as VideoSectionProvider
        return ResponseHelper.executeForResult(context, component.videoService
                .getVideos(VideoLite.getProjection(context), itemPerPage, params))
    }

    companion object {

        const val PER_PAGE = 15
    }

}
