/*
 * Tracks whether the user can see this fragment and calls onBecomeVisible when it appears, either
 * on resume or on a visibility-hint change. A flag saved across configuration changes suppresses
 * the callback on the first resume after recreation. A 500 ms gate stops repeated callbacks.
 */
package unnamed

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewParent

/**
 * Fragment class that keeps track of a user's visibility on it.
 */
abstract class VisibilityAwareFragment : BaseFragment() {
    /**
     * True for an instance restored from state saved during a configuration change, until the next
     * onResume clears it.
     */
    private var changingConfig = false
    /**
     * @return `true` if the user is deemed to have visibility of this Fragment
     */
    var userVisible = true
    private var lastVisibleTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            changingConfig = savedInstanceState.getBoolean(EXTRA_CHANGING_CONFIGURATION, false)
            return
        }
    }

    override fun onResume() {
        super.onResume()
        val parent: ViewParent? = view?.parent
        // Only a ViewPager parent lets the pager's visibility hint override userVisible here.
        if (parent is ViewPager) {
            userVisible = userVisibleHint
        }
        checkVisibility()
        // Cleared after the check, so only the first resume after recreation is skipped.
        changingConfig = false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
        checkVisibility()
    }


    open fun onBecomeVisible() {

    }

    override fun onSaveInstanceState(outState: Bundle) {
        val activity = activity
        if (activity != null) {
            if (activity.isChangingConfigurations) {
                outState.putBoolean(EXTRA_CHANGING_CONFIGURATION, true)
            }
        }
        super.onSaveInstanceState(outState)
    }

    fun showMessage(view: View, message: String, length: Int) {
        (activity as? BaseRevealActivity)?.showSnackbar(view, message, length)
    }

    fun showErrorMessage(view: View, message: String, length: Int) {
        (activity as? BaseRevealActivity)?.showErrorSnackbar(view, message, length)
    }

    private fun checkVisibility() {
        val currentTimeMillis = System.currentTimeMillis()
        // Example: hints at 1000 ms and 1300 ms give one callback, since 300 is not over 500.
        if (!changingConfig && userVisible && isAdded && !isHidden && currentTimeMillis - lastVisibleTime > 500) {
            lastVisibleTime = currentTimeMillis
            onBecomeVisible()
        }
    }

    companion object {
        private const val EXTRA_CHANGING_CONFIGURATION = "extra_changing"
    }

}
