/*
 * Forwards a click on a program row to the holder's item callback, passing the stored program and
 * no extra.
 */
package unnamed

import android.view.View
import elleria.library.model.gson.program.ProgramLite

internal class ProgramClickListener(private val holder: ProgramItemViewHolder, private val programLite: ProgramLite?) : View.OnClickListener {

    override fun onClick(view: View?) {
        holder.onItemClickListener.onItemClicked(programLite, null)
    }
}
