package app.agent

import annotations.AnnotationsService
import app.announcement.AssistantHost
import callbacks.sendToolResult
import kotlin.jvm.internal.v_2
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.JsonObject
import agent.model.Action
import protocol.ActionCallback
import agent.model.AgentCommand
import agent.model.AgentEvent
import agent.model.AgentSession
import protocol.CommandCallback
import protocol.EventCallback
import agent.model.IntentImpl

/**
 * Handles only the OPEN and CLOSE commands, which enable or disable the annotations controller.
 * Every other action, event or intent is passed to v_2.
 */
internal class NewlineAnnotationsAgent(
    private val annotations: AnnotationsService,
    private val callbackSink: AssistantHost,
) : AgentSession {

    override val id: String = "NewlineAnnotationsAgent"

    override val title: String = "1.0.0"

    /**
     * Null means this agent publishes no context state.
     */
    override val state: StateFlow<JsonObject>? = null

    override suspend fun sendMessage(
        action: Action,
        callback: ActionCallback,
    ) {
        when (action) {
            else -> v_2.R(action)
        }
    }

    override suspend fun runTask(
        intent: AgentEvent,
        callback: EventCallback,
    ) {
        when (intent) {
            else -> v_2.T(intent)
        }
    }

    override suspend fun cancelTask(
        action: AgentCommand,
        callback: CommandCallback,
    ) {
        // Throws ClassCastException for any command that is not an IntentImpl.
        when ((action as IntentImpl).intent) {
            "OPEN" -> {
                annotations.controller.enable()
                // The tool result is sent only after the controller call returns.
                sendToolResult(callback, callbackSink)
            }
            "CLOSE" -> {
                annotations.controller.disable()
                sendToolResult(callback, callbackSink)
            }
            else -> v_2.S(action)
        }
    }
}
