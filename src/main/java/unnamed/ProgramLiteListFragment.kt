/*
 * Fragment listing ProgramLite items in a RecyclerView. The list comes from the arguments or, when
 * present, from saved state, which wins because it is read second. The list is written back from
 * the adapter's items in onSaveInstanceState. onViewCreated chooses a grid or a linear layout from
 * the device type and orientation, then shows either the empty or the loading state.
 */
package unnamed

import elleria.R

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import elleria.library.model.gson.program.ProgramLite

class ProgramLiteListFragment : ContentListBaseFragment() {

    private lateinit var adapter: ProgramLiteListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
        var programs: ArrayList<ProgramLite>? = null

        if (args != null && args.containsKey("extra_list_programlite")) {
            programs = args.getParcelableArrayList("extra_list_programlite")
        }

        if (savedInstanceState != null && savedInstanceState.containsKey("extra_list_programlite")) {
            programs = savedInstanceState.getParcelableArrayList("extra_list_programlite")
        }

        // programs is null when neither bundle has the key. The adapter is built here, so it
        // already exists when onViewCreated and onSaveInstanceState use it.
        adapter = ProgramLiteListAdapter(activity as Activity, programs)
        adapter.setItemListener(ProgramLiteClickListener<Any>(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = recycler

        // Tablets always get the grid; phones get it only when not in portrait, e.g. in landscape.
        val isVertical: Boolean = if (!DeviceType.isTablet(appContext)) {
            resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT
        } else true

        val spacing = resources.getDimensionPixelSize(R.dimen.thin_spacing)
        val displayMetrics = resources.displayMetrics

        if (isVertical) {
            // Columns fit the widget width, e.g. 1080 px / 320 px gives 3, and at least one.
            val spanCount = maxOf(1,
                displayMetrics.widthPixels / resources.getDimensionPixelSize(R.dimen.widget_width))
            val manager = GridLayoutManager(context, spanCount)
            recyclerView.addItemDecoration(GridSpacingDecoration(spacing))
            // Padding is twice the spacing on every side, e.g. 4 px spacing gives 8 px. Setting
            // clipToPadding to false below lets items scroll into that margin.
            val padding = spacing shl 1
            recyclerView.setPadding(padding, padding, padding, padding)
            manager.initialPrefetchItemCount = 6
            recyclerView.layoutManager = manager
        } else {
            val manager = LinearLayoutManager(context)
            manager.initialPrefetchItemCount = 6
            recyclerView.layoutManager = manager
        }

        recyclerView.clipToPadding = false
        recyclerView.adapter = adapter

        if (adapter.isEmpty()) {
            showEmpty()
        } else {
            showLoading()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelableArrayList("extra_list_programlite", adapter.items)
        super.onSaveInstanceState(outState)
    }

    override fun getEmptyText(): String {
        return getString(R.string.search_errorNoProgramSearch)
    }

    /**
     * Reports the screen view only while the fragment is attached to an activity.
     */
    override fun onBecomeVisible() {
        activity?.let {
            AnalyticsTracker.sendScreen(it, R.string.screen_ecran_programtv)
        }
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // nothing to do here
    }

    companion object
}
