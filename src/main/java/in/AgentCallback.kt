package `in`

import agent.model.ToolCallHandler
import agent.model.ToolFinder

/**
 * What a key from the remote hands the foreground agent to answer with: no request stands behind the key, so there is
 * no requester's agent to call and nothing to show.
 */
class AgentCallback : ToolFinder {
    override val name: String get() = "rcu"

    override suspend fun call(agentId: String): ToolCallHandler? = null

    override suspend fun find(query: String): Any? = null
}
