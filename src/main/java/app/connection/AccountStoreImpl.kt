package app.connection

import agent.model.Tool
import agent.model2.AgentMetadata
import agent.model2.Identity
import agent.model2.RequestContext
import app.agent2.AgentRecord
import app.flow5.SessionManager
import app.routing.MessageRouter
import dispatch.ActionDispatcher
import kotlinx.coroutines.flow.StateFlow

/**
 * The tools of one request made on this device: the local agents, reached through the router. The agents and the
 * router are read when a tool is made (they are built from parts that take this store).
 */
class AccountStoreImpl internal constructor(
    private val session: SessionManager,
    private val agents: Lazy<StateFlow<Set<AgentRecord>>>,
    private val router: Lazy<MessageRouter>,
) : AccountStore {
    override suspend fun createTool(requestId: String): Tool {
        val device = session.clientId.value
        val agents = agents.value.value.associate {
            it.agentName to AgentMetadata(it.agentName, it.agentVersion, listOf("mar1:client:$device:${it.agentName}:${it.agentVersion}"))
        }
        return ActionDispatcher(router.value, RequestContext(Identity(), agents, requestId))
    }
}
