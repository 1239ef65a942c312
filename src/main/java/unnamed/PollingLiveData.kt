package unnamed

import android.arch.lifecycle.MutableLiveData
import java.util.Timer
import elleria.library.base.BaseViewModel

/**
 * Helper class for the [BaseViewModel] class. While active, it polls the model periodically
 * at the model's interval.
 */
class PollingLiveData<T>(private val model: BaseViewModel<*>) : MutableLiveData<T>() {
    override fun onActive() {
        super.onActive()
        // To be safe, cancel any current timers
        model.cancelTimer()
        // Start polling at the model's interval, if it has one
        val delay = model.delay
        // A null delay means the model is not polled at all.
        delay?.let { x ->
            model.timer = Timer().apply {
                // The first run waits one interval, then repeats every interval of x milliseconds.
                scheduleAtFixedRate(PollTask(x, model), x, x)
            }
        }
    }

    override fun onInactive() {
        super.onInactive()
        // Stops polling when the data becomes inactive, so the timer does not keep the model
        // alive.
        model.cancelTimer()
    }
}
