package render.mapping

import agent.model2.ActionConfirmation
import agent.model2.ActionRecommendation
import agent.model2.IntentConfirmation
import agent.model2.IntentRecommendation
import agent.model2.RenderConfirmation
import agent.model2.RenderRecommendations
import app.announcement.Choose
import app.announcement.Confirmation
import app.announcement.Err
import app.announcement.MediaItem
import app.announcement.Option
import app.announcement.Reply
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import render.actions.ActionConfirmationImpl
import render.actions.ActionConfirmationSender
import render.actions.ActionRecommendationImpl
import render.actions.ActionRecommendationSender
import render.actions.IntentConfirmationImpl
import render.actions.IntentConfirmationSender
import render.actions.IntentRecommendationImpl
import render.actions.IntentRecommendationSender
import render.actions.PluginContext
import render.actions.RenderAlertImpl
import render.actions.RenderItem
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

/**
 * A render item as the response view shows it, with the dismiss times the overlay hub (app.connection.ActionRelay 14)
 * gives its render stream: choices 30 s, alerts and confirmations 15 s, events 5 s. Picks run their callback in [scope].
 */
fun RenderItem.toMediaItem(scope: CoroutineScope): MediaItem = when (this) {
    is RenderRecommendationsImpl -> Choose(title, requestId, recommendations.map { Option(it.title, true) { scope.launch { it.callback() } } }.toMutableList(), 30_000L)
    is RenderConfirmationImpl -> Confirmation(title, requestId, option.confirmTitle, option.cancelTitle, { scope.launch { option.callback() } }, 15_000L)
    is RenderAlertImpl -> Err(title, requestId, 15_000L)
    else -> Reply(title, requestId, 5_000L)
}
