/*
 * Invokable action that a confirmation option runs when the user accepts it. It forwards the
 * confirmed action and its params to the confirmation's target as a message, then records the
 * selection under the confirmation title.
 */
package render.actions

import agent.model2.ActionConfirmation
import agent.model2.Action
import agent.model2.AgentOperation
import agent.model2.Message
import agent.model2.RequestContext

class ActionConfirmationSender(
    private val listener: PluginContext,
    private val confirmation: ActionConfirmation,
    private val requestContext: RequestContext,
) : suspend () -> Unit {
    override suspend fun invoke() {
        listener.step.consume(Message(
            confirmation.target,
            AgentOperation(
                requestContext,
                Action(
                    confirmation.action,
                    confirmation.params
                )
            )
        ))
        // Runs only after consume returns, so a failed send is never tracked.
        listener.remote.confirmationImpressions.trackSelection(confirmation.confirmTitle, requestContext.requestId, confirmation.action, confirmation.params)
    }
}
