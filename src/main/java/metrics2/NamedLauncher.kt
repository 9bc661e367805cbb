/*
 * Starts block as a child coroutine of the given scope, tagged with a CoroutineName, and returns
 * its Job. The block's receiver is the child's own scope.
 */
package metrics2

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NamedLauncher(
    private val name: String,
    private val block: suspend CoroutineScope.() -> Unit
) {
    fun launch(input: CoroutineScope) = input.launch(CoroutineName(name)) {
        ScopeRunner(block).run(this)
    }
}
