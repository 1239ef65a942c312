/*
 * Builds the intent that opens ActivityVideo with the video as a Parcelable, plus the source
 * section id and the title. SINGLE_TOP with CLEAR_TOP reuses a video activity already in the task
 * instead of stacking another.
 */
@file:JvmName("VideoIntentFactory")

package unnamed

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import elleria.section.videos.library.model.VideoLite
import elleria.section.videos.ui.ActivityVideo

fun ActivityIntents.createVideoIntent(context: Context, video: VideoLite, fromSectionId: String, title: String): Intent {
    val i = Intent(context, ActivityVideo::class.java)
    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    // The cast picks the Parcelable overload of putExtra and throws if the VideoLite is not
    // Parcelable.
    i.putExtra("extra_video", video as Parcelable)
    i.putExtra("extra_from_section", fromSectionId)
    i.putExtra("extra_title", title)
    return i
}
