package app.agent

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
import app.store.SwitchableHolder
import app.store.SwitchableRef

/**
 * OPEN enables the target of appStoreService, and CLOSE disables the target of appStoreConnector.
 * Every other action, event or intent is passed to v_2.
 */
internal class NewlineAppStoreAgent(
    private val appStoreService: SwitchableRef,
    private val appStoreConnector: SwitchableHolder,
    private val callbackSink: AssistantHost,
) : AgentSession {

    override val id: String = "NewlineAppStoreAgent"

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
                appStoreService.target.enable()
                // The tool result is sent only after enable returns.
                sendToolResult(callback, callbackSink)
            }
            "CLOSE" -> {
                appStoreConnector.target.disable()
                sendToolResult(callback, callbackSink)
            }
            else -> v_2.S(action)
        }
    }
}
