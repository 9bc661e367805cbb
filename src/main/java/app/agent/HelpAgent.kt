/*
 * Handles the HELP intent by emitting OpenState.INSTANCE on the flow of the injected DismissFlow.
 * Every other intent, and every call to sendMessage or runTask, throws IllegalStateException. It
 * keeps no state and sends no acknowledgement.
 */
package app.agent

import agent.model.AgentCommand
import agent.model.AgentEvent
import agent.model.AgentSession
import agent.model.Action
import agent.model.IntentImpl
import agent.model.ToolDescriptor
import agent.model.ToolFinder
import agent.model.ToolGroup
import app.connection2.DismissFlow
import app.connection2.OpenState
import app.launcher.PanelVisibilityUtils
import kotlinx.coroutines.flow.StateFlow

class HelpAgent(
    private val output: DismissFlow
) : AgentSession {

    companion object {
        private val logger = org.slf4j.LoggerFactory.getLogger(PanelVisibilityUtils::class.java)
    }

    override val id = "Help"

    override val title: String = "1.0.0"

    override val state: StateFlow<*>?
        get() = null

    override suspend fun sendMessage(action: Action, descriptor: ToolDescriptor) {
        error(action)
    }

    override suspend fun runTask(event: AgentEvent, finder: ToolFinder) {
        error(event)
    }

    override suspend fun cancelTask(command: AgentCommand, group: ToolGroup) {
        // The command is logged before the cast, so a command that is not an IntentImpl is still
        // logged before the ClassCastException.
        logger.debug(command.toString())
        when ((command as IntentImpl).intent) {
            "HELP" -> {
                // emit is a suspending call, and cancelTask returns only after it completes.
                output.flow.emit(OpenState.INSTANCE)
            }
            else -> error(command)
        }
    }
}
