/*
 * Loads video categories in the background from the video route's service. On success it inserts
 * an all-videos category and sorts the list. A failed result is returned unchanged.
 */
package unnamed

import elleria.R

import android.content.Context
import elleria.section.videos.library.model.VideoCategory

class VideoCategoriesLoader(context: Context)
    : AbstractLoader<LoaderResult<ArrayList<VideoCategory>>>(context) {
    public override fun loadInBackground()
        : LoaderResult<ArrayList<VideoCategory>> {
        val defaultCategory = VideoCategory.getDefaultName(context)
        val application = context.applicationContext as BaseApplication
        // The casts throw if the application or the "video" route is not of the expected type.
        val videoSection = (application.getRouteRegistry().getRoute("video")) as VideoSectionProvider
        val videoService = videoSection.videoService
        val parameters = HashMap<String, String>()
        parameters["publicIds"] = "409,410,411,412,413"
        val request = videoService.getVideoCategories(defaultCategory, parameters)
        // The call runs synchronously, which suits loadInBackground's worker thread.
        val result = ResponseHelper.executeForResult(context, request)

        if (result.isSuccessful) {
            val allVideosCategory = VideoCategory(context.getString(R.string.category_all_videos))
            val data = result.getData()
            // The all-videos entry is inserted at index 0, but sortCategories then decides its
            // final position.
            data.add(0, allVideosCategory)
            VideoCategory.sortCategories(data)
        }

        return result
    }

    companion object
}
