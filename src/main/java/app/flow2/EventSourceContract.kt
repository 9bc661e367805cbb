package app.flow2

import agent.model.AgentSession
import kotlinx.coroutines.flow.MutableSharedFlow

/** Requests that reached an agent, for whoever publishes agents' context. */
interface EventSourceContract {
    val events: MutableSharedFlow<Request>

    suspend fun request(requestId: String, agent: AgentSession) = events.emit(Request(agent, requestId))
}
