/*
 * Forwards a row click to the holder's item callback, passing the person and the holder's image
 * view so a transition can start from the image.
 */
package unnamed

import android.view.View
import elleria.section.star.library.model.PersonLite

class PersonClickListener(private val holder: CastingViewHolder,
                          private val person: PersonLite
) : View.OnClickListener {
    /**
     * The !! relies on the adapter installing this listener only when clickListener is non-null.
     */
    override fun onClick(v: View?)
        = holder.clickListener!!.onItemClicked(person, holder.imageView)
}
