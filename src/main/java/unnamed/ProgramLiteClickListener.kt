/*
 * Opens the program detail screen for a clicked ProgramLite. It passes the recycler's last touch X
 * and Y positions to programDetailAnimIntent, and does nothing once the fragment has no activity.
 */
package unnamed

import elleria.library.model.gson.program.ProgramLite

internal class ProgramLiteClickListener<T>(private val fragment: ProgramLiteListFragment) : ItemCallback<ProgramLite> {

    override fun onItemClicked(item: ProgramLite, data: Any?) {
        val program = item as ProgramLite
        fragment.activity?.let {
            fragment.startActivity(
                ActivityIntents.programDetailAnimIntent(
                    it,
                    program,
                    fragment.recycler.lastTouchXPosition,
                    fragment.recycler.lastTouchYPosition
                )
            )
        }
    }

}
