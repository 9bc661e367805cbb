/*
 * Invokable action run when an intent confirmation is accepted. It wraps the intent name,
 * utterance and params in an operation addressed to the confirmation's target, then records the
 * choice.
 */
package render.actions

import agent.model2.AgentOperation
import agent.model2.Intent
import agent.model2.IntentConfirmation
import agent.model2.Message
import agent.model2.RequestContext

class IntentConfirmationSender(
    private val listener: PluginContext,
    private val confirmation: IntentConfirmation,
    private val requestContext: RequestContext,
) : suspend () -> Unit {
    override suspend fun invoke() {
        listener.step.consume(Message(
            confirmation.target,
            AgentOperation(
                requestContext,
                Intent(
                    confirmation.intent,
                    confirmation.utterance,
                    confirmation.params
                )
            )
        ))
        // Selection is keyed on the confirm button title, not on the utterance.
        listener.remote.confirmationImpressions.trackSelection(confirmation.confirmTitle, requestContext.requestId, confirmation.intent, confirmation.params)
    }
}
