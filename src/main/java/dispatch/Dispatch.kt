package dispatch

import agent.model.Tool
import agent.model.ToolCallHandler
import agent.model.ToolFinder
import agent.model.ToolGroup
import agent.model2.Action
import agent.model2.AgentOperation
import agent.model2.Message
import agent.model2.RenderAlert
import agent.model2.RenderEvent
import agent.model2.RequestContext
import agent.model2.StatusHolder
import app.routing.Step
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/** How replies leave: router takes each outgoing message, format encodes what is rendered. */
class RouterConfig(val router: Step, val format: Json)

/** Where an intent came from: the address it was sent to and its request. */
class ReplyTarget(val destination: String, val request: RequestContext)

/**
 * The tools of one request: call(agentId) finds that agent among the request's available agents
 * and hands back a handler that sends it actions for the same request.
 */
class ActionDispatcher(private val router: Step, val request: RequestContext) : Tool {
    override val name: String get() = request.requestId

    override suspend fun call(agentId: String): ToolCallHandler? {
        val address = request.availableAgents[agentId]?.locations?.firstOrNull() ?: return null
        return object : ToolCallHandler {
            override suspend fun invoke(toolName: String, params: JsonObject) =
                router.consume(Message(address, AgentOperation(request, Action(toolName, params))))
        }
    }

    /** Sends [item] to the requester's Render agent as a RENDER action. */
    suspend fun render(item: StatusHolder, format: Json) =
        call(RENDER_AGENT)?.invoke("RENDER", format.encodeToJsonElement(StatusHolder.serializer(), item).jsonObject)

    companion object {
        const val RENDER_AGENT = "Render"
    }
}

/** Answers an intent: text goes back to the requester as a rendered event. */
class IntentHandler(private val receiver: ActionDispatcher, private val operationConstraint: ReplyTarget, private val renderer: Json) :
    ToolGroup, Tool by receiver {
    override suspend fun update(text: String) = render(RenderEvent(text, fetch()))

    override suspend fun fetch(): String = operationConstraint.request.requestId

    suspend fun render(item: StatusHolder) = receiver.render(item, renderer)
}

/** Answers a key event: find(text) shows the text to the requester as an alert. */
class KeyEventHandler(private val receiver: ActionDispatcher, private val renderer: Json) : ToolFinder, Tool by receiver {
    override suspend fun find(query: String) = receiver.render(RenderAlert(query, receiver.request.requestId), renderer)

    /** Ends the key event, with an alert when there is [text]. */
    suspend fun complete(text: String?) {
        if (text != null) find(text)
    }
}
