/*
 * Agent session that opens or closes the WBC_WEB launcher through the engage store in response to
 * intents. Only cancelTask does work: it casts the command to IntentImpl, maps OPEN and CLOSE to
 * the store, and then acknowledges through the assistant host. runTask and sendMessage always fail
 * via error().
 */
package app.agent

import agent.model.Action
import agent.model.AgentCommand
import agent.model.AgentEvent
import agent.model.AgentSession
import agent.model.IntentImpl
import agent.model.ToolDescriptor
import agent.model.ToolFinder
import agent.model.ToolGroup
import app.announcement.AssistantHost
import app.launcher.KnownLaunchers
import app.logging2.EngageStore
import reply.acknowledge

class EngageAgent(
    private val engageStore: EngageStore,
    private val responder: AssistantHost,
) : AgentSession {
    override val id = "NewlineEngageAgent"
    override val title = "1.0.0"

    override val state = null

    override suspend fun runTask(
        task: AgentEvent,
        availableTools: ToolFinder,
    ) {
        error(task)
    }

    override suspend fun sendMessage(
        message: Action,
        callback: ToolDescriptor,
    ) {
        error(message)
    }

    override suspend fun cancelTask(
        task: AgentCommand,
        toolRegistry: ToolGroup,
    ) {
        val url = KnownLaunchers.WBC_WEB
        // Any intent other than OPEN or CLOSE throws here, so no acknowledgement is sent for it.
        when ((task as IntentImpl).intent) {
            "OPEN" -> {
                engageStore.open(url)
            }

            "CLOSE" -> {
                engageStore.close(url)
            }

            else -> {
                error(task)
            }
        }
        acknowledge(toolRegistry, responder)
    }
}
