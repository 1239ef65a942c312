/*
 * Opens the detail screen of a clicked program, animated from the recycler's last touch point;
 * does nothing once the fragment has no activity.
 */
package unnamed

import elleria.library.model.gson.program.ProgramLite

internal class ProgramOpenListener<T>(private val fragment: ProgramListFragment) : ItemCallback<Any?> {
    override fun onItemClicked(item: Any?, extra: Any?) {
        val activity = fragment.activity ?: return

        val recycler = fragment.recycler
        fragment.startActivity(ActivityIntents.programDetailAnimIntent(
                activity, item as ProgramLite, recycler.lastTouchXPosition,
                recycler.lastTouchYPosition))
    }
}
