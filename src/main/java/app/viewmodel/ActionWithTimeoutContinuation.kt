/*
 * Runs actionTimeoutContinuation under a five-second limit.
 */
package app.viewmodel

import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonObject
import java.time.Duration

internal suspend fun actionWithTimeoutContinuation(
    owner: OverlayViewModel,
    json: JsonObject,
    action: String?
) {
    // Five seconds becomes 5000 ms. If the block runs longer, it is cancelled and
    // TimeoutCancellationException is thrown to the caller.
    withTimeout(Duration.ofSeconds(5).toMillis()) {
        actionTimeoutContinuation(owner, json, action)
    }
}
