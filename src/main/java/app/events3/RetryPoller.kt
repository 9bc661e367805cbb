package app.events3

import app.auth3.TokenService
import app.di2.ScopedIdProvider
import app.auth3.GetTokenResponse
import app.flow4.TimeUtils

import kotlinx.coroutines.delay

// Polls auth endpoint with timeout semantics
class RetryPoller(
    private val clock: TimeUtils,
    private val repository: TokenService,
    private val idGenerator: ScopedIdProvider
) {
    /**
     * Requests at least once, even when expiresIn is zero or shouldContinue is already false, and
     * waits one interval after every request, including the last.
     */
    suspend fun pollWithRetry(
        expiresIn: Int, interval: Int, deviceCode: String, shouldContinue: () -> Boolean,
        onResult: suspend (Result<GetTokenResponse>) -> Unit, onTimeout: suspend () -> Unit
    ) {
        // Calculate absolute timeout
        val timeoutTimestamp = (expiresIn * 1000L + TimeUtils.nowMillis())

        // With expiresIn = 600 the deadline is 600000 ms after the call; interval = 5 spaces
        // requests 5000 ms apart.
        do {
            // Request access token
            val requestId = idGenerator.resolveId()
            val result = repository.requestAccessToken(requestId, deviceCode)

            // Notify caller of result
            onResult(result)

            // Wait for polling interval
            delay(interval * 1000L)

        } while (TimeUtils.nowMillis() < timeoutTimestamp && shouldContinue())

        // If we exit due to timeout rather than other conditions
        if (TimeUtils.nowMillis() > timeoutTimestamp) {
            // Runs only when the clock is strictly past the deadline, even if shouldContinue was
            // also false; leaving exactly at the deadline skips it.
            onTimeout()
        }
    }
}
