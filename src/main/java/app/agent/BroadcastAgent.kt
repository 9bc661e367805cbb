/*
 * Opens or closes the KnownLaunchers.BROADCAST_APP entry on command, as an agent session that
 * exposes no state. Only cancelTask does any work. It reads the intent of an IntentImpl, calls
 * openApp or closeApp with the client from the matching controller's holder, and then acknowledges
 * through the host. sendMessage and runTask throw IllegalStateException for every input.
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
import reply.acknowledge
import app.launcher.KnownLaunchers
import apps.closeApp
import apps.openApp
import cast.CloseController
import cast.OpenController
import tordanex.ClientHolder
import kotlinx.coroutines.flow.StateFlow

class BroadcastAgent(
    private val openTarget: OpenController,
    private val closeTarget: CloseController,
    private val resources: AssistantHost
) : AgentSession {

    override val id = "NewlineBroadcastAgent"

    override val title = "1.0.0"

    override val state: StateFlow<*>?
        get() = null

    override suspend fun sendMessage(action: Action, descriptor: ToolDescriptor) {
        error(action)
    }

    override suspend fun runTask(event: AgentEvent, finder: ToolFinder) {
        error(event)
    }

    /**
     * A command that is not an IntentImpl fails this cast with ClassCastException before any
     * intent is read.
     */
    override suspend fun cancelTask(command: AgentCommand, group: ToolGroup) {
        (command as IntentImpl).run {
            // Any intent other than OPEN or CLOSE throws IllegalStateException whose message is
            // the command's toString, and nothing is launched or acknowledged.
            when(intent) {
                "OPEN" -> {
                    // The holder must be a ClientHolder. Otherwise the cast throws before the
                    // launcher is touched.
                    openApp(
                        (openTarget.holder as ClientHolder).client,
                        KnownLaunchers.BROADCAST_APP
                    )
                    // The acknowledgement comes after the launch call, so if openApp throws, no
                    // acknowledgement is sent.
                    acknowledge(group, resources)
                }
                "CLOSE" -> {
                    // CLOSE takes its client from closeTarget, not openTarget, so each
                    // controller's holder must be a ClientHolder for its own branch.
                    closeApp(
                        (closeTarget.holder as ClientHolder).client,
                        KnownLaunchers.BROADCAST_APP
                    )
                    acknowledge(group, resources)
                }
                else -> error(this)
            }
        }
    }

}
