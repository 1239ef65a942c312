/*
 * Receives a broadcast and passes the context and intent unchanged to InstallReferrerForwarder's
 * onReceive.
 */
package elleria.receivers

import android.content.Context
import android.content.Intent

import unnamed.InstallReferrerForwarder

@SuppressWarnings("unused")
class InstallReferrerReceiver : InstallReferrerForwarder() {

    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
    }
}
