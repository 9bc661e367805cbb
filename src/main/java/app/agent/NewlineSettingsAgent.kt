/*
 * Agent session that opens or closes the settings launcher for an intent command and then
 * acknowledges through the assistant host. The handling lives in cancelTask. The open branch takes
 * its client from the open controller and the close branch from the close controller. Each branch
 * acknowledges only after its launcher call returns.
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
import apps.closeApp
import apps.openApp
import cast.CloseController
import cast.OpenController
import tordanex.ClientHolder
import app.announcement.AssistantHost
import app.launcher.KnownLaunchers
import reply.acknowledge
import kotlinx.coroutines.flow.StateFlow

class NewlineSettingsAgent(
    private val stateHolder: OpenController,
    private val stateSource: CloseController,
    private val settings: AssistantHost,
) : AgentSession {
    override val id: String = "NewlineSettingsAgent"

    override val title: String = "1.0.0"

    /**
     * No state flow is exposed, so anyone reading state gets null.
     */
    override val state: StateFlow<*>? = null

    override suspend fun sendMessage(action: Action, descriptor: ToolDescriptor) {
        TODO("Not yet implemented")
    }

    override suspend fun runTask(event: AgentEvent, finder: ToolFinder) {
        TODO("Not yet implemented")
    }

    /**
     * Dispatches on the intent string. Each branch casts its controller's holder to ClientHolder
     * before opening or closing the settings launcher.
     */
    override suspend fun cancelTask(command: AgentCommand, group: ToolGroup) {
        // A command that is not an IntentImpl fails this cast with a ClassCastException before any
        // branch runs.
        when((command as IntentImpl).intent) {
            "OPEN" -> {
                openApp((stateHolder.holder as ClientHolder).client, KnownLaunchers.SETTINGS)
                // Acknowledgement runs after openApp, so it is skipped if opening throws.
                acknowledge(group, settings)
            }

            "CLOSE" -> {
                closeApp((stateSource.holder as ClientHolder).client, KnownLaunchers.SETTINGS)
                acknowledge(group, settings)
            }

            else -> TODO()
        }
    }
}
