/*
 * Wraps an AgentSession and delegates every member to it. sendMessage and cancelTask first forward
 * the call, then pass the tool or group name and the wrapped session to request on an
 * EventSourceContract.
 */
package agent.invoke

import agent.model.Action
import agent.model.AgentCommand
import agent.model.AgentSession
import agent.model.ToolDescriptor
import agent.model.ToolGroup
import app.flow2.EventSourceContract
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

internal class AgentProxy(val agent: AgentSession) : KoinComponent, AgentSession by agent {
    /**
     * The contract is resolved from Koin on first use, and only once even across threads.
     */
    private val lazyChatState: Lazy<EventSourceContract> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    override suspend fun sendMessage(action: Action, tool: ToolDescriptor) {
        agent.sendMessage(action, tool)
        // This runs only after the wrapped call returns without throwing.
        lazyChatState.value.request(tool.name, agent)
    }

    override suspend fun cancelTask(command: AgentCommand, group: ToolGroup) {
        agent.cancelTask(command, group)
        lazyChatState.value.request(group.name, agent)
    }
}
