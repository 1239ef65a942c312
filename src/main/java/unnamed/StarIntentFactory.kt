/*
 * Builds the intent that opens ActivityStar for a person id and an image string. SINGLE_TOP with
 * CLEAR_TOP reuses a star activity already in the task and clears any activities above it.
 */
@file:JvmName("StarIntentFactory")

package unnamed

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import elleria.section.star.ui.ActivityStar

fun ActivityIntents.createStarIntent(context: Context,
                             personId: Int,
                             image: String?): Intent {
    val i = Intent(context, ActivityStar::class.java)
    i.putExtra("extra_person_id", personId)
    // A null or empty image is stored as "" so receivers never read a null extra.
    i.putExtra("extra_image", if (TextUtils.isEmpty(image)) "" else image)
    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    return i
}
