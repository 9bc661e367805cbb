package render.mapping

import agent.model2.ActionConfirmation
import agent.model2.ActionRecommendation
import agent.model2.IntentConfirmation
import agent.model2.IntentRecommendation
import agent.model2.RenderConfirmation
import agent.model2.RenderRecommendations
import render.actions.ActionConfirmationImpl
import render.actions.ActionConfirmationSender
import render.actions.ActionRecommendationImpl
import render.actions.ActionRecommendationSender
import render.actions.IntentConfirmationImpl
import render.actions.IntentConfirmationSender
import render.actions.IntentRecommendationImpl
import render.actions.IntentRecommendationSender
import render.actions.PluginContext
import render.actions.RenderConfirmationImpl
import render.actions.RenderRecommendationsImpl

/** Each recommendation becomes a choice whose callback sends its operation. */
fun RenderRecommendations.toRenderItem(context: PluginContext) = RenderRecommendationsImpl(
    title,
    recommendations.map {
        when (it) {
            is ActionRecommendation -> ActionRecommendationImpl(it.title, ActionRecommendationSender(context, it, requestContext))
            is IntentRecommendation -> IntentRecommendationImpl(it.utterance, IntentRecommendationSender(context, it, requestContext))
        }
    },
    requestContext.requestId,
    kind,
)

/** The confirmation becomes a question whose confirm callback sends its operation. */
fun RenderConfirmation.toRenderItem(context: PluginContext) = RenderConfirmationImpl(
    title,
    requestContext.requestId,
    kind,
    when (val it = confirmedOperation) {
        is ActionConfirmation -> ActionConfirmationImpl(ActionConfirmationSender(context, it, requestContext), it.confirmTitle, it.cancelTitle)
        is IntentConfirmation -> IntentConfirmationImpl(IntentConfirmationSender(context, it, requestContext), it.confirmTitle, it.cancelTitle)
    },
)
