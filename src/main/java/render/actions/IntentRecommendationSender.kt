/*
 * Invokable action run when an intent recommendation is picked. It dispatches the intent with its
 * utterance and params to the target under the original request context, then logs the pick.
 */
package render.actions

import agent.model2.AgentOperation
import agent.model2.Intent
import agent.model2.IntentRecommendation
import agent.model2.Message
import agent.model2.RequestContext

class IntentRecommendationSender(
    private val listener: PluginContext,
    private val recommendation: IntentRecommendation,
    private val requestContext: RequestContext,
) : suspend () -> Unit {
    override suspend fun invoke() {
        listener.step.consume(Message(
            recommendation.target,
            AgentOperation(
                requestContext,
                Intent(
                    recommendation.intent,
                    recommendation.utterance,
                    recommendation.params
                )
            )
        ))
        // Unlike action recommendations, the tracked label here is the utterance rather than the
        // title.
        listener.remote.recommendationImpressions.trackSelection(recommendation.utterance, requestContext.requestId, recommendation.intent, recommendation.params)
    }
}
