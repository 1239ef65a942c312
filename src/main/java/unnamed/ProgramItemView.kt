/*
 * Binds a program row through ProgramItemViewHolder and additionally shows the channel's number
 * when the layout has a number view.
 */
package unnamed

import elleria.R

import android.view.View
import android.widget.TextView
import java.util.Calendar
import elleria.library.model.gson.program.ProgramLite

open class ProgramItemView(view: View, calendar: Calendar, imageProgSize: String, channelImageSize: String?,
                      imageOptions: ImageOptions, channelImageOptions: ImageOptions?,
                      onItemClickListener: ItemCallback<in ProgramLite>) : ProgramItemViewHolder(view, calendar, imageProgSize, channelImageSize, imageOptions, channelImageOptions, onItemClickListener) {
    private val channelNumber: TextView? = view.findViewById(R.id.item_number_canal)

    final override fun bind(program: ProgramLite, setting: Boolean, trackingItem: Int) {
        // Runs first because the base bind may hide infoContainer; the number branch below shows
        // it again so the number stays visible.
        super.bind(program, setting, trackingItem)
        if (channelNumber != null && program.Channel != null) {
            // Looks up the number for package -2, not the fragment's packageId; a number of 0 or
            // less hides the view.
            val number = program.Channel.getCanalForPackageId(-2)
            if (number > 0) {
                channelNumber.text = number.toString()
                channelNumber.show()
                val infoC = infoContainer
                if (infoC != null) {
                    infoC.show()
                }
            } else {
                channelNumber.hide()
            }
        }
    }
}
