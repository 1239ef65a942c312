/*
 * Reacts to two broadcasts for the home fragment it was built with; any other action is ignored. A
 * theme change re-reads the operation theme, rebuilds the options menu and reapplies colors. A
 * custom guide change picks a package id from the channel count, reloads the pager's fragments
 * with it and shows a message about the count.
 */
package unnamed

import elleria.R

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Receiver to handle favorite channels change of the user
 */
class ChannelChangeReceiver internal constructor(private val fragment: HomeFragment) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        when (action) {
            "action-operation-change" -> {
                val parentActivity = fragment.activity
                if (parentActivity != null) {
                    // Set first because the menu rebuild and applyThemeFor both read
                    // operationTheme.
                    fragment.operationTheme = AppTheme.getOperationTheme(parentActivity, "home")
                    // recreate options menu
                    parentActivity.invalidateOptionsMenu()
                    // apply theme
                    HomeFragment.applyThemeFor(fragment)
                }
            }

            "action_custom_guid_change" -> {
                val channelCount = intent.getIntExtra("extra_channel_count", 0)
                // A count of 0, which is also the default when the extra is missing, gives -2; any
                // other count gives -1. HomeFragment.onCreate uses the same rule with stored guide
                // ids.
                fragment.packageId = if (channelCount == 0) -2 else -1
                // adapt pager to the given package
                val packageArgs = Bundle()
                packageArgs.putInt("extra_package_id", fragment.packageId)
                packageArgs.putBoolean("extra_force_reload", true)
                // The bundle carries the new package id under the same key HomeFragment saves it
                // with, plus a flag set to true.
                HomeFragment.getHomePagerAdapter(fragment).restoreFragments(packageArgs)

                // user feedback
                val message: String
                when (channelCount) {
                    0 -> message = fragment.getString(R.string.customguide_set_default)
                    // A count of exactly 1 and larger counts use different string resources, each
                    // formatted with the count.
                    1 -> message = fragment.getString(2131886441, channelCount)
                    else -> message = fragment.getString(2131886440, channelCount)
                }
                val view = fragment.view
                if (view != null) {
                    // Skipped while the fragment has no view.
                    fragment.showErrorMessage(view, message, 0)
                }

                val parentActivity = fragment.activity
                if (parentActivity != null) {
                    // Rebuilding the menu makes onPrepareOptionsMenu re-check the stored guide ids
                    // for the notification item.
                    parentActivity.invalidateOptionsMenu()
                }
            }
        }
    }
}
