/*
 * Fixes the item type of AdInterleavedAdapter to Any for adapters built on an Activity.
 */
package unnamed

import android.app.Activity

abstract class BaseActivityAdapter(activity: Activity) : AdInterleavedAdapter<Any>(activity)
