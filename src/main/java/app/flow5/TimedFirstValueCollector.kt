package app.flow5

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withTimeout

class TimedFirstValueCollector(
    private val flow: Flow<Any?>
) {

    suspend fun collect(): Any? {
        try {
            // TimeoutCancellationException is a CancellationException, so rethrowing it would look
            // like a cancel. Wrapping it makes the timeout a plain failure.
            return withTimeout(FlowTimeouts.longTimeout) {
                FirstValueCollector(flow).collect()
            }
        } catch (e: TimeoutCancellationException) {
            throw RuntimeException(e)
        }
    }
}
