package app.flow4

import android.content.BroadcastReceiver
import kotlinx.coroutines.CoroutineScope

/**
 * Runs a coroutine action and calls pendingResult.finish() once it completes or fails.
 */
internal suspend inline fun CoroutineScope.runResultFinishing(
    crossinline action: suspend CoroutineScope.() -> Unit,
    pendingResult: BroadcastReceiver.PendingResult
) {
    // finally calls finish() even when action throws or is cancelled.
    try {
        action()
    } finally {
        pendingResult.finish()
    }
}
