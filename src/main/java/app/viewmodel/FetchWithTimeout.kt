/*
 * Runs parseUrlActionContinuation under a 5-second limit; past that, withTimeout cancels it and
 * throws TimeoutCancellationException to fetch's caller.
 */
package app.viewmodel

import java.time.Duration
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonObject

class FetchWithTimeout(
    private val viewModel: OverlayViewModel,
    private val payload: JsonObject,
    private val text: String
) {
    suspend fun fetch() {
       var timeoutMillis = Duration.ofSeconds(5).toMillis()
        withTimeout(timeoutMillis) { parseUrlActionContinuation(viewModel, payload, text) }
    }
}
