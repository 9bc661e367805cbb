/*
 * Handles an intent for the Sheets launcher by deciding whether it is available, then either
 * showing an error or acknowledging the tool group. OPEN and CLOSE read the policy from different
 * holders, config and store. Availability starts false, so any path that sets nothing counts as
 * unavailable.
 */
package app.agent

import reply.acknowledge
import agent.model.Action
import agent.model.AgentCommand
import agent.model.AgentEvent
import agent.model.AgentSession
import agent.model.IntentImpl
import agent.model.ToolDescriptor
import agent.model.ToolFinder
import agent.model.ToolGroup
import app.access.IntentBlock
import app.access.UnitBlock
import app.announcement.AssistantHost
import app.launcher.KnownLaunchers
import launching.EngageStateHolder
import launching.StateHolder
import kotlinx.coroutines.flow.StateFlow

internal class GoogleSheetsAgent(private val config: EngageStateHolder, private val store: StateHolder, private val responder: AssistantHost) : AgentSession {

    override val id: String
        get() = "NewlineGoogleSheetsAgent"
    override val title: String
        get() = "1.0.0"
    override val state: StateFlow<*>?
        get() = null

    override suspend fun sendMessage(
        action: Action,
        descriptor: ToolDescriptor
    ) {
   TODO()
    }

    override suspend fun runTask(
        command: AgentEvent,
        finder: ToolFinder
    ) {
   TODO()
    }

    override suspend fun cancelTask(intent: AgentCommand, group: ToolGroup) {
        // The cast throws ClassCastException if the command is any other AgentCommand type.
        val argument = intent as IntentImpl
        var available = false
        when (argument.intent) {
            "OPEN" -> {
                val agent = config.policyHolder.policy

                if (agent.isReserved(KnownLaunchers.SHEETS_DOC.packageName)) {
                    available = agent.checkEditAccess(KnownLaunchers.SHEETS_DOC, IntentBlock)
                } else {
                    // When the package isn't reserved, availability rests on the result of
                    // querying the launcher's URL with a timeout.
                    val uriRepo = config.urlUseCase
                    available = uriRepo.queryWithTimeout(KnownLaunchers.SHEETS_DOC.url)
                }
            }

            "CLOSE" -> {
                val agent = store.policyHolder.policy

                // Unlike OPEN, an unreserved package leaves available false here, so CLOSE then
                // shows the error.
                if (agent.isReserved(KnownLaunchers.SHEETS_DOC.packageName)) {
                    available = agent.checkAccess(KnownLaunchers.SHEETS_DOC, UnitBlock)
                }
            }

            else -> TODO()
        }

        // On failure the group's name goes to the error display and no acknowledgement is sent.
        if (!available) {
            responder.showError(group.name)
            return
        }

        acknowledge(group, responder)
    }
}
