/*
 * Agent session that turns RENDER actions into UI render items and publishes them on a shared
 * flow. Each message's params are decoded as a polymorphic status, mapped to an alert, event,
 * recommendations or confirmation item, and emitted to collectors of events.
 */
package render.actions

import agent.model.Action
import agent.model.ActionImpl
import agent.model.AgentCommand
import agent.model.AgentEvent
import agent.model.AgentSession
import agent.model.ToolDescriptor
import agent.model.ToolFinder
import agent.model.ToolGroup
import agent.model2.RenderAlert
import agent.model2.RenderConfirmation
import agent.model2.RenderEvent
import agent.model2.RenderRecommendations
import agent.model2.StatusHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.serialization.json.Json
import render.mapping.toRenderItem

class RenderPlugin(
    private val json: Json,
    private val listener: PluginContext,
) : AgentSession {

    /**
     * With no replay, only collectors already subscribed see an item, and with no subscribers the
     * emission is dropped. One buffered slot lets a single emit return before a slow collector
     * catches up.
     */
    private val mutableEvents = MutableSharedFlow<Any>(
        replay     = 0,              // no extra replays
        extraBufferCapacity = 1
    )

    val events: SharedFlow<Any> = mutableEvents.asSharedFlow()
    override val state: StateFlow<*>? = null

    override val id = "Render"
    override val title = "1.0.0"

    override suspend fun sendMessage(action: Action, tool: ToolDescriptor) {
        // Any other Action implementation fails here with a ClassCastException.
        action as ActionImpl
        // Messages with any other action name are ignored.
        if (action.action == "RENDER") {
            var params = action.params!!
            // Recommendations and confirmations need the plugin context so their callbacks can
            // send follow-up messages, and any other status subtype throws.
            val result = when (val status = json.decodeFromJsonElement(StatusHolder.serializer(), params)) {
                is RenderAlert -> RenderAlertImpl(status.title, status.requestId, status.kind)
                is RenderEvent -> RenderEventImpl(status.title, status.requestId, status.kind)
                is RenderRecommendations -> status.toRenderItem(listener)
                is RenderConfirmation -> status.toRenderItem(listener)
                else -> throw UnsupportedOperationException()
            }
            mutableEvents.emit(result)
        }
    }

    override suspend fun runTask(event: AgentEvent, finder: ToolFinder) {
        TODO("Not yet implemented")
    }

    override suspend fun cancelTask(command: AgentCommand, group: ToolGroup) {
        TODO("Not yet implemented")
    }
}
