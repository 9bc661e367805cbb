package app.publish

import agent.model2.Message
import app.flow5.FlowTimeoutConfig
import app.log.Logger2
import app.routing.Step
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope

/**
 * A [Step] that forwards every message to [delegate].
 */
class ScopedRunner(
    val scope: FlowTimeoutConfig,
    val delegate: Step,
    val context: Logger2,
) : Step {

    /**
     * Every message goes to delegate unchanged, and its result is returned as-is.
     */
    override suspend fun consume(message: Message): Any? {

        return delegate.consume(message)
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
