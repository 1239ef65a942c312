/*
 * Holds a library row's three text views, looked up once from the row view, together with the
 * adapter that the row belongs to.
 */
package unnamed

import elleria.R

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

/**
 * Row of a third-party library: name, author and description.
 */
class ThirdLibraryViewHolder(val adapter: ThirdLibraryAdapter, view: View) : RecyclerView.ViewHolder(view) {
    val nameView: TextView = view.findViewById(R.id.name)
    val authorView: TextView = view.findViewById(R.id.author)
    val descriptionView: TextView = view.findViewById(R.id.description)
}
