package app.auth2

/** Backoff settings read by [BackoffRetrier]. */
class RetryPolicy(
    var backoffMillis: Long = 1000,
    val maxAttempts: Int = 2,
    val timeoutMillis: Long = 5000
)
