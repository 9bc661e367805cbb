package app.auth2

import app.events3.ResultDispatcher
import kotlinx.coroutines.delay
import kotlin.math.min

/**
 * Retries a suspendable function with exponential backoff until it succeeds.
 *
 * This retrier follows the backoff configuration specified in the injected
 * [RetryPolicy]. Each failed attempt results in a progressively increased delay,
 * scaling by the configured multiplier, with each delay capped at the
 * timeout threshold.
 *
 * Retry logic includes:
 * - Executing the given suspendable [f].
 * - If successful (non-failure result), returning the result's value.
 * - If unsuccessful, using [RetryPolicy] to compute the next backoff interval.
 * - Waiting via [kotlinx.coroutines.delay] for the current interval.
 * - Repeating the operation until it succeeds.
 *
 * @property backoff The [RetryPolicy] instance containing backoff configuration,
 * including initial delay, multiplier, and timeout threshold.
 */
class BackoffRetrier(private val backoff: RetryPolicy) {

    /**
     * Loops until an attempt succeeds, with no other exit. With backoffMillis 1000, maxAttempts 2
     * and timeoutMillis 5000, the waits are 1000, 2000, 4000, 5000, 5000 and so on.
     */
    suspend fun retryWithBackoff(f: ResultDispatcher): Any? {
        var result = f.execute()
        var waitTime = backoff.backoffMillis
        while (result.isFailure) {
            // The grown delay is kept local to this call, so each call starts from the
            // initial value.
            delay(waitTime)
            waitTime = min(backoff.timeoutMillis, waitTime * backoff.maxAttempts)
            result = f.execute()
        }
        // Returns null if a successful result holds null.
        return result.getOrNull()
    }
}
