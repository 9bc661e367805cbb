/*
 * Agent session that decides whether the DRIVE_DOC launcher may be opened or closed, then replies.
 * cancelTask picks a source per intent: opening reads the drive configuration's policy or URL
 * lookup, and closing reads the settings policy. A denied result shows an error named after the
 * tool group and stops; an allowed one is acknowledged. runTask and sendMessage always throw.
 */
package app.agent

import app.announcement.AssistantHost
import app.launcher.KnownLaunchers
import app.access.IntentBlock
import app.access.UnitBlock
import agent.model.AgentCommand
import agent.model.AgentEvent
import agent.model.AgentSession
import agent.model.Action
import agent.model.IntentImpl
import agent.model.ToolDescriptor
import agent.model.ToolFinder
import agent.model.ToolGroup
import launching.EngageStateHolder
import launching.StateHolder
import reply.acknowledge

class GoogleDriveAgent(
    private val driveConfig: EngageStateHolder,
    private val settings: StateHolder,
    private val agentCallbacks: AssistantHost,
) : AgentSession {
    override val id = "NewlineGoogleDriveAgent"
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
        val url = KnownLaunchers.DRIVE_DOC
        // The when yields a Boolean; an unknown intent throws before any reply is sent.
        val isAllowed = when ((task as IntentImpl).intent) {
            "OPEN" -> {
                val policies = driveConfig.policyHolder.policy
                // Reserved launchers go through the policy engine, others are queried directly
                if (policies.isReserved(url.packageName)) {
                    policies.checkEditAccess(url, IntentBlock)
                } else {
                    // For non-reserved launchers, the result of a time-limited query on the
                    // launcher URL decides whether the open is allowed.
                    driveConfig.urlUseCase.queryWithTimeout(url.url)
                }
            }

            "CLOSE" -> {
                val policy = settings.policyHolder.policy
                // Closing is only allowed for reserved launchers that pass the policy check
                if (!policy.isReserved(url.packageName)) {
                    false
                } else {
                    policy.checkAccess(url, UnitBlock)
                }
            }

            else -> {
                error(task)
            }
        }

        // Denial returns before acknowledge, so the caller gets only the error.
        if (!isAllowed) {
            agentCallbacks.showError(toolRegistry.name)
            return
        }
        acknowledge(toolRegistry, agentCallbacks)
    }
}
