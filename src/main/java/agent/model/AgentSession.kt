package agent.model

import kotlinx.coroutines.flow.StateFlow

/** A voice agent: actions, key events and intents reach it with the tool that answers for them. */
interface AgentSession {
    val id: String
    val title: String
    val state: StateFlow<*>?

    suspend fun sendMessage(action: Action, descriptor: ToolDescriptor): Any?

    suspend fun runTask(event: AgentEvent, finder: ToolFinder): Any?

    suspend fun cancelTask(command: AgentCommand, group: ToolGroup): Any?
}
