/*
 * Reacts only to broadcasts whose action is "action_login" by refreshing the first-name user
 * attribute on the given PushOptInSegment.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class LoginReceiver(private val outer: PushOptInSegment) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if ("action_login" == intent?.action) {
            PushOptInSegment.updateUserFirstName(outer)
        }
    }
}
