package agent.model

import kotlinx.coroutines.flow.StateFlow

/** A voice agent: actions, key events and intents reach it with the tool that answers for them. */
interface AgentSession {
    val id: String
    val title: String
    val state: StateFlow<*>?

    suspend fun sendMessage(action: Action, descriptor: ToolDescriptor): Any?

    /** A key event (KeyEventImpl) arrives here. */
    suspend fun runTask(event: AgentEvent, finder: ToolFinder): Any?

    /** An intent (IntentImpl) arrives here, despite the name: nothing is cancelled. */
    suspend fun cancelTask(command: AgentCommand, group: ToolGroup): Any?
}
