/*
 * Invokable action run when an action recommendation is picked. It sends the recommended action
 * and its params to the recommendation's target, carrying the original request context.
 */
package render.actions

import agent.model2.Action
import agent.model2.ActionRecommendation
import agent.model2.AgentOperation
import agent.model2.Message
import agent.model2.RequestContext

class ActionRecommendationSender(
    private val listener: PluginContext,
    private val recommendation: ActionRecommendation,
    private val requestContext: RequestContext,
) : suspend () -> Unit {
    override suspend fun invoke() {
        listener.step.consume(Message(
            recommendation.target,
            AgentOperation(
                requestContext,
                Action(
                    recommendation.action,
                    recommendation.params
                )
            )
        ))
        // Tracked by the recommendation title and request id, and skipped if consume throws.
        listener.remote.recommendationImpressions.trackSelection(recommendation.title, requestContext.requestId, recommendation.action, recommendation.params)
    }
}
