package app.retry

import app.util2.RetryParams
import kotlin.time.Duration
import org.slf4j.Logger

fun computeBackoff(attempt: Long, params: RetryParams): Duration {
    val factor = 1L shl attempt.coerceIn(0L, 30L).toInt()
    return (params.initialDelay * factor.toDouble()).coerceAtMost(params.maxDelay)
}

fun logRetry(logger: Logger, message: String, cause: Throwable, attempt: Long, params: RetryParams) {
    logger.warn("$message (attempt ${attempt + 1}), retrying in ${computeBackoff(attempt, params)}", cause)
}
