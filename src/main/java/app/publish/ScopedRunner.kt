package app.publish

import agent.model2.Message
import app.flow5.SessionManager
import app.routing.toOperationString
import app.routing.Step
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.slf4j.Logger

/**
 * A [Step] that forwards every message to [delegate].
 */
class ScopedRunner(
    private val scope: SessionManager,
    private val delegate: Step,
    private val context: Logger,
) : Step {
    /**
     * Every message goes to delegate unchanged, and its result is returned as-is.
     */
    override suspend fun consume(message: Message): Any? {
        return delegate.consume(message)
    }

    suspend fun handleMessage(operation: Message) {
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
            coroutineScope.launch { handleMessage(operation as Message) }
        }
    }

    /**
     * Runs inside its own coroutine scope and never returns normally.
     */
    suspend fun runScoped(): Nothing {
        // awaitCancellation suspends until the scope is cancelled and then throws
        // CancellationException, so this call never returns normally.
        coroutineScope<Nothing> {
            awaitCancellation()
        }
    }
}
