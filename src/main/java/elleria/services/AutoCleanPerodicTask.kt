/*
 * Runs as a GCM task service. It schedules the periodic auto clean again whenever the tasks are
 * initialized, and on each run it clears the cache and the stored guides.
 */
package elleria.services

import com.google.android.gms.gcm.GcmTaskService
import com.google.android.gms.gcm.TaskParams
import elleria.library.databases.GuideDb

import unnamed.AutoCleanScheduler
import unnamed.CacheCleaner

internal class AutoCleanPerodicTask : GcmTaskService() {

    override fun onInitializeTasks() {
        super.onInitializeTasks()

        AutoCleanScheduler.scheduleAutoClean(this)
    }

    override fun onRunTask(params: TaskParams): Int {
        CacheCleaner.clearCache(this, true)
        GuideDb(this).clearGuides()
        return 0
    }
}
