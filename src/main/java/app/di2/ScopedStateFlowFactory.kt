/*
 * Resolves a FlowProvider and a CoroutineScope, maps the provider's stateFlow through FlowMapper
 * with a fixed argument, and shares the result as a StateFlow. Its initial value is the source's
 * current value, copied into a list.
 */
package app.di2

import app.connection.FlowMapper
import injection.Scope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import parameters.ParametersHolder
import state.FlowProvider

object ScopedStateFlowFactory : (Any?, Any?) -> Any? {
    override fun invoke(receiver: Any?, holder: Any?): Any? {
        val scope = receiver as Scope
        (holder as ParametersHolder)
        val stateFlow = (scope.resolve(null, FlowProvider::class, null) as FlowProvider).stateFlow
        return FlowMapper(stateFlow, 17).stateIn(
            scope.resolve(null, CoroutineScope::class, null) as CoroutineScope,
            SharingStarted.Eagerly,
            stateFlow.value.toList()
        )
    }
}
