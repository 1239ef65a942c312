/*
 * Binds the people in a program's cast to casting rows. Image size and options come from the
 * owning CastingListView. Each bind sets a click listener only when the holder has an item
 * callback. It then loads a resized, top-anchored image and fills in the name, a description and
 * an optional role line.
 */
package unnamed

import elleria.R

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import elleria.section.star.library.model.PersonLite

class CastingAdapter(private val castingList: CastingListView,
                     context: Context,
                     cast: List<PersonLite>
) : RecyclerItemAdapter<PersonLite>(context, cast) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.li_casting, parent, false)
        return CastingViewHolder(view, itemListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val castingHolder = holder as CastingViewHolder
        val person = getItem(position)
        val imageSize = castingList.imageSize
        val imageOptions = castingList.imageOptions

        // The listener is set or cleared on every bind because holders are reused. A leftover
        // listener would open the person previously shown in that row.
        if (castingHolder.clickListener != null) {
            castingHolder.itemView.setOnClickListener(PersonClickListener(castingHolder, person))
        } else {
            castingHolder.itemView.setOnClickListener(null)
        }

        castingHolder.imageView.contentDescription = person.fullName
        castingHolder.imageView.loadImageWithOptions(person.Image.resizedUrl(imageSize, "top"), imageOptions)
        castingHolder.titleView.text = person.fullName
        val role = person.Role
        val job = person.Job
        val roleView = castingHolder.roleView
        // A layout without an add_title view gives a null roleView. Then only the description is
        // filled, with the role if it has text and otherwise the job.
        if (roleView != null) {
            // With a role, the description shows the role and the extra line shows the job. For
            // example, role "Hero" and job "Actor" give "Hero" over "Actor".
            if (!TextUtils.isEmpty(role)) {
                castingHolder.descriptionView.text = role
                roleView.text = job
                roleView.show()
            } else {
                castingHolder.descriptionView.text = job
                // INVISIBLE keeps the space the line takes, so rows with and without a role keep
                // the same layout.
                if (roleView.visibility != View.INVISIBLE) {
                    roleView.visibility = View.INVISIBLE
                }
            }
        } else {
            if (!TextUtils.isEmpty(role)) {
                castingHolder.descriptionView.text = role
            } else {
                castingHolder.descriptionView.text = job
            }
        }
    }
}
