package unnamed

import elleria.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import elleria.ui.view.recyclerview.TouchableRecyclerView
import tv.zenbetix.library.customview.Progress
import tv.zenbetix.library.customview.Reload

/**
 * Represents a visibility-aware fragment that stores a [Progress], [TouchableRecyclerView], [Reload]
 * and empty view, and switches between them to show the status of its content.
 *
 *
 * Its list can be scrolled back to the top through [Scrollable].
 */
abstract class ContentListBaseFragment : VisibilityAwareFragment(), Scrollable {
    lateinit var recycler: TouchableRecyclerView
        private set
    /**
     * Progress is optional because the layout may not contain one, so every use of it is
     * null-safe.
     */
    private var progress: Progress? = null
    private lateinit var reload: Reload
    private lateinit var emptyView: View

    protected open val layoutResId: Int
        get() = R.layout.fragment_content_list

    override fun scrollToTop() {
        // Before attachment, or after detachment, the recycler may not be initialized.
        if (isAdded) {
            recycler.smoothScrollToPosition(0)
        }
    }

    protected open val tagName: String
        get() = javaClass.simpleName

    /**
     * Restore any state that needs to be restored at the immediate point the view has been recreated.
     *
     * @param savedInstanceState the bundle data
     */
    abstract fun restoreState(savedInstanceState: Bundle?)

    /**
     * Returns the text to be displayed to the user if this fragment has no content to show.
     *
     * @return a string representing the empty content
     */
    abstract fun getEmptyText(): String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(layoutResId, container, false)
        // A subclass layout must provide the recycler, empty and reload ids, or the lateinit
        // fields stay unset.
        this.progress = view.findViewById(R.id.progress)
        this.recycler = view.findViewById(R.id.recycler)
        this.emptyView = view.findViewById(R.id.empty)
        this.reload = view.findViewById(R.id.reload)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recycler.setHasFixedSize(true)

        if (emptyView is TextView) {
            val emptyTv = emptyView as TextView
            emptyTv.text = getEmptyText()
        }

        // We are reloading if the user taps on our reload button
        reload.setOnReloadClick(ReloadClickListener(this))

        // Reset the bottom margins of the overlay views
        (emptyView.layoutParams as FrameLayout.LayoutParams).bottomMargin = 0
        (progress?.layoutParams as? FrameLayout.LayoutParams)?.bottomMargin = 0
        (reload.layoutParams as FrameLayout.LayoutParams).bottomMargin = 0

        // Without clipping to padding, the items can scroll into the bottom padding area.
        recycler.clipToPadding = false

        var newPadding = recycler.paddingBottom
        val paddingLeft = recycler.paddingLeft
        val paddingTop = recycler.paddingTop
        val paddingRight = recycler.paddingRight

        // Looks up to two fragment levels, the grandparent when there is one and otherwise the
        // parent, to detect NavigationFragment hosting.
        val parent = parentFragment?.let { it.parentFragment ?: it }

        if (parent is NavigationFragment) {
            // Inside navigation, the bottom padding is replaced with the spacing for the last
            // visible item rather than added to it.
            newPadding = appContext.resources.getDimensionPixelSize(R.dimen.last_visible_item_spacing)
        }

        recycler.setPadding(paddingLeft, paddingTop, paddingRight, newPadding)
    }

    open fun stopLoading(isLoadingMoreToBeDisplayed: Boolean) {
        // Progress show and hide are used with swapped names in these states, and callers rely on
        // this exact pairing.
        progress?.show(true)
        reload.hide()
        emptyView.hide()

        if (isLoadingMoreToBeDisplayed) {
            // The list is hidden only when the caller asks for it.
            recycler.hide()
        }
    }

    open fun showLoading() {
        recycler.show()
        progress?.hide(true)
        reload.hide()
        emptyView.hide()
    }

    open fun showReload() {
        reload.show()
        emptyView.hide()
        progress?.hide(true)
        recycler.hide()
    }

    open fun showEmpty() {
        emptyView.show()
        recycler.hide()
        reload.hide()
        progress?.hide(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners added in onViewCreated would otherwise pile up on the next view of this same
        // fragment.
        recycler.clearOnScrollListeners()
    }
}
