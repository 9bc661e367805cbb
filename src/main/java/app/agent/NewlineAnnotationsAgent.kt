/*
 * Maps the OPEN and CLOSE intents to enabling or disabling the annotations controller, and
 * acknowledges each through the callback sink once the controller has been switched. Messages,
 * events and any other intent are rejected with error. It publishes no state.
 */
package app.agent

import annotations.AnnotationsService
import app.announcement.AssistantHost
import reply.acknowledge
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.JsonObject
import agent.model.Action
import agent.model.ToolDescriptor
import agent.model.AgentCommand
import agent.model.AgentEvent
import agent.model.AgentSession
import agent.model.ToolGroup
import agent.model.ToolFinder
import agent.model.IntentImpl

internal class NewlineAnnotationsAgent(
    private val annotations: AnnotationsService,
    private val callbackSink: AssistantHost,
) : AgentSession {

    override val id: String = "NewlineAnnotationsAgent"

    override val title: String = "1.0.0"

    /**
     * A null state means this agent exposes no JSON state flow.
     */
    override val state: StateFlow<JsonObject>? = null

    override suspend fun sendMessage(
        action: Action,
        callback: ToolDescriptor,
    ) {
        // Every action is rejected, so this agent handles nothing through sendMessage.
        when (action) {
            else -> error(action)
        }
    }

    override suspend fun runTask(
        intent: AgentEvent,
        callback: ToolFinder,
    ) {
        when (intent) {
            else -> error(intent)
        }
    }

    override suspend fun cancelTask(
        action: AgentCommand,
        callback: ToolGroup,
    ) {
        // The cast throws ClassCastException for any AgentCommand that is not an IntentImpl. The
        // acknowledgement is sent only after enable or disable returns, so a throwing controller
        // leaves the callback unanswered.
        when ((action as IntentImpl).intent) {
            "OPEN" -> {
                annotations.controller.enable()
                acknowledge(callback, callbackSink)
            }
            "CLOSE" -> {
                annotations.controller.disable()
                acknowledge(callback, callbackSink)
            }
            else -> error(action)
        }
    }
}
