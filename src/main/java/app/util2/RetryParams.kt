package app.util2

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/** Exponential backoff from [initialDelay] doubling up to [maxDelay]; null [maxRetries] retries forever. */
data class RetryParams(val initialDelay: Duration, val maxDelay: Duration, val maxRetries: Long? = null) {
    companion object {
        val DEFAULT = RetryParams(1.seconds, 1.minutes)
    }
}
