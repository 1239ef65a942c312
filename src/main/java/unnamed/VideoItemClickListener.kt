/*
 * Opens the video screen for a clicked item. The label is the category name, a slash, then the
 * title, or platform-dash-provider id when the title is empty: News with platform yt and id 42
 * gives News/yt-42.
 */
package unnamed

import android.text.TextUtils
import elleria.section.videos.library.model.VideoLite

internal class VideoItemClickListener<T>(private val fragment: VideoListFragment) : ItemCallback<VideoLite?> {

    override fun onItemClicked(item: VideoLite?, data: Any?) {
        val activity = fragment.activity
        if (activity != null) {
            // A null item throws here; clicks made while the fragment has no activity are dropped.
            fragment.startActivity(ActivityIntents.createVideoIntent(
                    activity,
                    item!!,
                    "video",
                    fragment.mVideoCategory.name + '/' + if (TextUtils.isEmpty(item.Title))
                        item.Platform + '-'.toString() + item.ProviderId
                    else
                        item.Title
            ))
        }
    }
}
