/*
 * Schedules a persisted daily task through GcmNetworkManager that runs AutoCleanPerodicTask. The
 * task uses a fixed tag and updates the current task, so repeated calls replace the existing
 * schedule instead of adding another.
 */
package unnamed

import android.content.Context
import com.google.android.gms.gcm.GcmNetworkManager
import com.google.android.gms.gcm.PeriodicTask
import com.google.android.gms.gcm.Task
import elleria.services.AutoCleanPerodicTask

object AutoCleanScheduler {

    @JvmStatic
    fun scheduleAutoClean(context: Context) {
        val tag = "AutoCleanPerodicTask"
        val service = AutoCleanPerodicTask::class.java

        val periodicTask: PeriodicTask = PeriodicTask.Builder()
            .setTag(tag)
            .setPeriod(86400L)
            .setFlex(3600L)
            .setPersisted(true)
            .setUpdateCurrent(true)
            .setRequiredNetwork(Task.NETWORK_STATE_ANY)
            .setRequiresCharging(false)
            .setService(service)
            .build()

        GcmNetworkManager.getInstance(context).schedule(periodicTask)
    }
}
