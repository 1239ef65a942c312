/*
 * Passes each item click to the adapter's itemListener, casting the item to ProgramLite; a null
 * item passes through.
 */
package unnamed

import elleria.library.model.gson.program.ProgramLite

internal class ChannelProgramClickForwarder<T>(private val adapter: ChannelProgramAdapter) : ItemCallback<Any?> {
    override fun onItemClicked(item: Any?, extra: Any?) {
        adapter.itemListener.onItemClicked(item as ProgramLite?, extra)
    }
}
