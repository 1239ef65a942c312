/*
 * Handles a click on a program row. While the fragment has an activity, it opens the program's
 * detail screen animated from the recycler's last touch point, then dismisses the parent dialog
 * fragment if it is a BaseDialogFragment.
 */
package unnamed

import elleria.library.model.gson.program.ProgramLite

internal class ChannelProgramClickListener<T>(private val fragment: ChannelProgramFragment) : ItemCallback<T> {
    override fun onItemClicked(item: T, extra: Any?) {
        fragment.activity?.let {
            val recycler = fragment.recycler
            val program = item as ProgramLite
            fragment.startActivity(ActivityIntents.programDetailAnimIntent(it, program, recycler.lastTouchXPosition, recycler.lastTouchYPosition))
            (fragment.parentFragment as? BaseDialogFragment)?.dismissAllowingStateLoss()
        }
    }
}
