/*
 * Recycler adapter for ThirdLibrary entries. Each row inflates view_third_library and shows the
 * library's name, author and description. Each row also gets a ThirdLibraryClickListener bound to
 * its holder and library.
 */
package unnamed

import elleria.R

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import elleria.library.model.ThirdLibrary

class ThirdLibraryAdapter(activity: Activity) :
        RecyclerItemAdapter<ThirdLibrary>(activity) {

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.view_third_library, parent, false)
        return ThirdLibraryViewHolder(this, view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // onCreateViewHolder only creates ThirdLibraryViewHolder, so this cast holds. The click
        // listener is replaced on every bind, so a recycled row acts on its current library.
        val viewHolder = holder as ThirdLibraryViewHolder
        val library = getItem(i)
        viewHolder.nameView.text = library.name
        viewHolder.authorView.text = library.author
        viewHolder.descriptionView.text = library.description
        viewHolder.itemView.setOnClickListener(ThirdLibraryClickListener(viewHolder, library))
    }
}
