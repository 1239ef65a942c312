/*
 * Lists programs in a RecyclerView, with each row as a ProgramItemView. The calendar, thumbnail
 * size and image options are built once per adapter and shared by every holder.
 */
package unnamed

import elleria.R

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import elleria.library.model.gson.program.ProgramLite

class ProgramAdapter(context: Context) : RecyclerItemAdapter<ProgramLite>(context) {

    private val calendar = DateFormatter.getCalendar()
    private val thumbnailDir = ImageLoaderUtils.getImageSize(context.resources, "thumb")
    private val imageOptions = ImageLoaderUtils.createOptions(context, R.drawable.placeholder, 2, R.dimen.image_width_program, R.dimen.image_height_program, 452)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_program_channel_lv, parent, false)
        // Every holder gets the same shared objects and the adapter's itemListener.
        return ProgramItemView(
                view, calendar, thumbnailDir,
                null, imageOptions, null, itemListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ProgramItemView)?.let {
            val program = getItem(position)
            it.bind(program, false, 0)
        }
    }
}
