package elleria.services

import elleria.library.databases.GuideDb

import unnamed.AutoCleanScheduler
import unnamed.CacheCleaner
import unnamed.PeriodicTask

internal class AutoCleanPerodicTask : PeriodicTask() {

    override fun onInitializeTasks() {
        super.onInitializeTasks()

        AutoCleanScheduler.scheduleAutoClean(this)
    }

    override fun onRunTask(): Int {
        // Cached files are cleared before the stored guides, and the task always reports 0.
        CacheCleaner.clearCache(this, true)
        GuideDb(this).clearGuides()
        return 0
    }
}
