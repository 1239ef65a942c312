package unnamed

import android.os.AsyncTask
import elleria.library.base.BaseViewModel

/**
 * This [AsyncTask] is used to query data in the background from the [BaseViewModel]
 */
internal class ModelRefreshTask(private val model: BaseViewModel<*>) : AsyncTask<Void, Void, Void>() {
    override fun doInBackground(vararg params: Void?): Void? {
        // Runs on a background thread; the active flag is only changed on the main thread, before
        // and after this call.
        model.refresh()
        return null
    }

    override fun onPreExecute() {
        model.active = true
    }

    /**
     * Cancellation must also clear the flag, since onPostExecute is not called when the task is
     * cancelled.
     */
    override fun onCancelled() {
        model.active = false
    }

    override fun onPostExecute(result: Void?) {
        model.active = false
    }

}
