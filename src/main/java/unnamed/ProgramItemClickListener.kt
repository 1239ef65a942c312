/*
 * Opens the program detail screen for a clicked program, passing the recycler's last touch
 * coordinates to the intent, and does nothing once the fragment is detached from its activity.
 */
package unnamed

import android.app.Activity
import elleria.library.model.gson.program.ProgramLite

internal class ProgramItemClickListener(private val fragment: ProgramFragment) : ItemCallback<ProgramLite> {
    override fun onItemClicked(data: ProgramLite?, extra: Any?) {
        val program = data as ProgramLite
        if (fragment.isAdded) {
            val activity = fragment.activity as Activity
            val recycler = fragment.recycler
            activity.startActivity(ActivityIntents.programDetailAnimIntent(activity, program,
                recycler.lastTouchXPosition, recycler.lastTouchYPosition))
        }
    }
}
