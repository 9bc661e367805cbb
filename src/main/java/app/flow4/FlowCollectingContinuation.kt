/*
 * Suspends until flow completes, calling action with each value in emission order.
 */
package app.flow4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend inline fun CoroutineScope.collectFlowWith(
    flow: Flow<Any?>,
    noinline action: (Any?) -> Unit
) {
    flow.collect(action)
}
