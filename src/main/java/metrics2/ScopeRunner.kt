/*
 * Runs block with the given scope as its receiver and suspends until it returns.
 */
package metrics2

import kotlinx.coroutines.CoroutineScope

class ScopeRunner(
    private val block: suspend CoroutineScope.() -> Unit
) {
    suspend fun run(scope: CoroutineScope) {
        block(scope)
    }
}
