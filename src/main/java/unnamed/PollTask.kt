package unnamed

import java.util.TimerTask
import elleria.library.base.BaseViewModel

/**
 * A [TimerTask] that restarts the current model on an interval
 */
internal class PollTask(private val interval: Long, private val model: BaseViewModel<*>) : TimerTask() {
    /**
     * Runs on the Timer's thread, not the main thread.
     */
    override fun run() {
        model.restart()
    }
}
