/*
 * Base view model that runs at most one refresh task at a time on the shared AsyncTask thread
 * pool. It keeps that task together with an optional timer and a delay, so cancelling or
 * restarting handles them together. Subclasses call startTask, implement refresh, and expose data
 * through the PollingLiveData helper built in init.
 */
package elleria.library.base

import android.annotation.SuppressLint
import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.os.AsyncTask
import elleria.App
import java.util.Timer
import unnamed.ModelRefreshTask
import unnamed.PollingLiveData

abstract class BaseViewModel<T>(application: Application) : AndroidViewModel(application) {

    var timer: Timer? = null
    var delay: Long? = null
    var active: Boolean = false

    /**
     * Running refresh task, kept to avoid starting it twice
     */
    private var task: AsyncTask<Void, Void, Void>? = null

    protected var helper: PollingLiveData<T>

    private val app: App = application as App

    init {
        helper = PollingLiveData(this)
    }

    @SuppressLint("StaticFieldLeak")
    protected fun startTask(delay: Long?) {
        // A second call while a task is held does nothing, and its delay is ignored.
        if (task == null) {
            task = ModelRefreshTask(this)
            this.delay = delay

            task?.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }
    }

    private fun cancelTask() {
        task?.let {
            if (it.status != AsyncTask.Status.FINISHED) {
                it.cancel(true)
            }
            // The reference is cleared even when the task has finished, so startTask can create a
            // new one.
            task = null
        }
        cancelTimer()
    }

    fun restart() {
        cancelTask()
        // Reuses the delay stored by the last startTask.
        startTask(delay)
    }

    abstract fun refresh()

    fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    override fun onCleared() {
        super.onCleared()
        cancelTask()
    }
}
