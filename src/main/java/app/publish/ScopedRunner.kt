package app.publish

import agent.model2.Message
import app.flow5.SessionManager
import app.model.toOperationString
import app.routing.Step
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.slf4j.Logger

internal class ScopedRunner(
    private val scope: SessionManager,
    private val delegate: Step,
    private val context: Logger,
) {
    suspend fun handleOperation(operation: Message) {
        // Every error is caught and logged, so one failing operation neither fails its launched
        // coroutine nor stops collection.
        try {
            delegate.consume(operation)
        } catch (e: Throwable) {
            context.error("Failed to handle operation: ${operation.toOperationString()}", e)
        }
    }

    /**
     * This suspends until agentsFlow completes, and handlers are not awaited, so operations may
     * run concurrently and finish out of order.
     */
    suspend fun collectOperations(
        coroutineScope: CoroutineScope,
    ) {
        // Each operation is handled in its own coroutine of the given scope.
        scope.agentsFlow.collect { operation ->
            coroutineScope.launch { handleOperation(operation) }
        }
    }
}
