package unnamed

import android.content.Context
import com.google.android.gms.gcm.PeriodicTask
import elleria.services.AutoCleanPerodicTask

/**
 * Schedules the periodic cleaning task under a fixed tag.
 */
object AutoCleanScheduler {

    fun scheduleAutoClean(context: Context) {
        val tag = "AutoCleanPerodicTask"
        val service = AutoCleanPerodicTask::class.java

        val periodicTask: PeriodicTask = dqb()
            .a(tag)
            .a()
            .b()
            .e()
            .c()
            .d()
            .f()
            .a(service)
            .g()

        // Reusing the same tag on every call lets the scheduler treat repeated calls as the same
        // task.
        TaskScheduler.getInstance(context).schedule(periodicTask)
    }
}
