/*
 * Handles OPEN and CLOSE intents by switching an app store target and then acknowledging through
 * the callback sink. Every other intent, message or event is rejected with error. No JSON state is
 * published.
 */
package app.agent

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
import app.store.SwitchableHolder
import app.store.SwitchableRef

/**
 * The two constructor arguments are separate holders, and cancelTask reads a different one for
 * each intent.
 */
internal class NewlineAppStoreAgent(
    private val appStoreService: SwitchableRef,
    private val appStoreConnector: SwitchableHolder,
    private val callbackSink: AssistantHost,
) : AgentSession {

    override val id: String = "NewlineAppStoreAgent"

    override val title: String = "1.0.0"

    override val state: StateFlow<JsonObject>? = null

    override suspend fun sendMessage(
        action: Action,
        callback: ToolDescriptor,
    ) {
        // Every action is rejected by error.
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
        // The cast throws ClassCastException for commands that are not IntentImpl. OPEN enables
        // appStoreService.target, while CLOSE disables appStoreConnector.target.
        when ((action as IntentImpl).intent) {
            "OPEN" -> {
                appStoreService.target.enable()
                acknowledge(callback, callbackSink)
            }
            "CLOSE" -> {
                appStoreConnector.target.disable()
                acknowledge(callback, callbackSink)
            }
            else -> error(action)
        }
    }
}
