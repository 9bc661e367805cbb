package app.flow4

import kotlinx.coroutines.CoroutineScope

/**
 * Runs a coroutine action within the provided scope.
 */
internal suspend inline fun CoroutineScope.runScopedAction(
    crossinline action: suspend CoroutineScope.() -> Unit
) = action()
