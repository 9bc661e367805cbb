package agentregistry

import agent.model.AgentSession
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/** An agent registered under its record id. */
data class AgentEntry(val agent: AgentSession, val id: String)

/** The agents other apps provide, by record id. */
class AgentRegistry {
    private val entries = MutableStateFlow<Map<String, AgentSession>>(emptyMap())
    val agents: StateFlow<Map<String, AgentSession>> = entries

    fun registerAgent(entry: AgentEntry) = entries.update { it + (entry.id to entry.agent) }

    fun unregisterAgent(id: String) = entries.update { it - id }
}
