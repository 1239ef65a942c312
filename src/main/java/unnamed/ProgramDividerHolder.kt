/*
 * Binds one row of the channel program list and decides whether its divider shows. Rows whose view
 * type is not 1 lose their click listener. The divider is visible only when the next row exists
 * and is of type 1, so the last row never shows one.
 */
package unnamed

import elleria.R

import android.view.View
import java.util.Calendar
import elleria.library.model.gson.program.ProgramLite

internal class ProgramDividerHolder(
    private val adapter: ChannelProgramAdapter, v: View, calendar: Calendar,
    imageProgSize: String, imageOptions: ImageOptions, onclickListener: ItemCallback<Any?>
) : ProgramItemView(v,
        calendar,
        imageProgSize,
        null,
        imageOptions,
        null,
        onclickListener) {
    private val divider: View = v.findViewById(R.id.divider)
    fun bind(program: ProgramLite, position: Int) {
        super.bind(program, false, adapter.noDataPosition)
        if (adapter.getItemViewType(position) != 1) {
            itemView.setOnClickListener(null)
        }
        val nextPosition = position + 1
        divider.visibility = if (nextPosition >= adapter.itemCount || adapter.getItemViewType(nextPosition) != 1) View.GONE else View.VISIBLE
    }
}
