/*
 * Agent session that powers the device off through the settings service client when it receives a
 * POWER_OFF intent. Only cancelTask acts: it logs the incoming command, casts it to IntentImpl and
 * branches on the intent name. runTask, sendMessage and unknown intents all fail through error().
 * It exposes no state.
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
import org.slf4j.LoggerFactory
import settingsservice.SettingsServiceProvider

class PowerOffAgent(
    private val settingsService: SettingsServiceProvider,
) : AgentSession {

    companion object {
        private val LOG = LoggerFactory.getLogger(PowerOffAgent::class.java)
    }

    override val id: String = "powerOff"
    override val title: String = "1.1.0"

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
        LOG.debug("Handling intent: {}", task)
        // A command that is not an IntentImpl fails here with a ClassCastException before any
        // power-off call.
        when ((task as IntentImpl).intent) {
            "POWER_OFF" -> {
                // A power-off failure is logged and rethrown to the caller,
                // and this method sends no acknowledgement on either path.
                try {
                    settingsService.client.settings.powerOff()
                } catch (e: Exception) {
                    LOG.error("Power off failed", e)
                    throw e
                }
            }

            else -> {
                error(task)
            }
        }
    }

    override val state = null
}
