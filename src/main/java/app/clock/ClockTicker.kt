package app.clock

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** A timer the view model restarts: [flow] gets [label], the delay, once the delay has passed. */
class ClockTicker {
    var job: Job? = null
    var label: Long = 0L
    val flow = MutableSharedFlow<Long>(extraBufferCapacity = 1)

    fun start(scope: CoroutineScope, delayMs: Long) {
        job?.cancel()
        label = delayMs
        job = scope.launch {
            delay(delayMs)
            flow.emit(delayMs)
        }
    }
}
