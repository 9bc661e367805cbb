package app.flow4

import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlin.time.TimeSource
import org.slf4j.LoggerFactory

private val LOG = LoggerFactory.getLogger("RetryUtils")

/**
 * Runs [block] up to [maxRetries] times and returns its result, or the last failure.
 * Every failure is passed to [onError]; a failed attempt is retried once [delay] has
 * passed since that attempt started.
 */
suspend fun <T> retryWithBackoff(
    maxRetries: Int,
    delay: Duration,
    operationName: String,
    onError: suspend (Throwable) -> Unit,
    block: suspend () -> T
): Result<T> {
    var retryCount = 0
    while (true) {
        val start = TimeSource.Monotonic.markNow()
        try {
            return Result.success(block())
        } catch (t: Throwable) {
            onError(t)
            // onError sees cancellation too, but it is rethrown and never retried.
            if (t is CancellationException) throw t
            // maxRetries counts total attempts: with 3, block runs at most three times. 0 or 1
            // means no retry.
            retryCount++
            if (retryCount >= maxRetries) return Result.failure(t)
            LOG.warn("$operationName error ($retryCount): $t")
            // Waits whatever remains of delay since this attempt started. For example, delay 5s
            // with a 2s attempt waits 3s. A longer attempt gives a negative wait, so there is no
            // pause.
            kotlinx.coroutines.delay(-(start + delay).elapsedNow())
        }
    }
}

/**
 * Same as [retryWithBackoff], without an error callback.
 */
suspend fun <T> retryWithBackoffDefault(
    maxRetries: Int,
    delay: Duration,
    operationName: String,
    block: suspend () -> T
): Result<T> = retryWithBackoff(maxRetries, delay, operationName, { _ -> }, block)
