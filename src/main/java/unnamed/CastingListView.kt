/*
 * A horizontal RecyclerView that merges every group in ProgramDetail.personsByKey into one cast
 * list and shows it through CastingAdapter. Its init sets the circular image options and the image
 * size, which the adapter reads on every bind. Those fields are assigned before the adapter is
 * created.
 */
package unnamed

import elleria.R

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import elleria.library.model.gson.program.ProgramDetail
import elleria.section.star.library.model.PersonLite

class CastingListView(context: Context,
                      programDetail: ProgramDetail,
                      listener: ItemCallback<PersonLite>
) : RecyclerView(context, null, 0) {
    internal val imageOptions: ImageOptions
    internal val imageSize: String

    /**
     * Horizontal scrolling is refused while the view is disabled.
     */
    final override fun canScrollHorizontally(direction: Int): Boolean
        = isEnabled && super.canScrollHorizontally(direction)

    init {
        val res = context.resources
        val cast = ArrayList<PersonLite>()
        // A null map gives an empty list. Groups are appended in the map's iteration order, and a
        // person listed under several keys appears once per key.
        programDetail.personsByKey?.let {
            for ((_, castForKey) in it) {
                cast.addAll(castForKey)
            }
        }
        imageOptions = ImageLoaderUtils.createOptions(context, R.drawable.ic_placeholder_star)
        imageOptions.width = res.getDimensionPixelSize(R.dimen.default_circular_image_width)
        imageOptions.height = res.getDimensionPixelSize(R.dimen.default_circular_image_height)
        imageSize = ImageLoaderUtils.getImageSize(res, "medium")

        // Adds 4 dp of spacing, converted to pixels, around items.
        addItemDecoration(GridSpacingDecoration(DeviceType.dpToPixels(res, 4)))
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val adapter = CastingAdapter(this, context, cast)
        adapter.setItemListener(listener)
        setAdapter(adapter)

        // Side padding is the default side padding minus the inner padding. For example, 16 px and
        // 4 px would give 12 px on the left and right.
        val sidePadding = res.getDimensionPixelSize(R.dimen.default_side_padding) -
                res.getDimensionPixelSize(R.dimen.default_inner_padding)
        val innerPadding = res.getDimensionPixelSize(R.dimen.default_inner_padding)
        setPadding(sidePadding, innerPadding, sidePadding, innerPadding)
        // With clipToPadding off, items scroll into the padded area instead of being cut at it.
        setClipToPadding(false)
    }

    companion object
}
