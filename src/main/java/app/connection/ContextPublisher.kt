package app.connection

import app.flow5.FlowTimeouts
import app.messages.AgentContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.sample
import kotlinx.serialization.json.JsonObject

/**
 * Publishes the context whenever the local agents or their states change.
 */
internal class ContextPublisher( private val client: ClientCore) {
    suspend fun run() {
        // Only agents whose state is a JSON object have a context, and the second flow is a
        // constant empty list, so only the agents' contexts matter; unlike tenants, the first value
        // is published.
        combine(
            client.contextPublisher.localAgents.flatMapLatest { agentsList ->
                val contexts = agentsList.mapNotNull { a ->
                    a.agent.state?.map { (it as? JsonObject)?.let { c -> AgentContext(a.agentName, a.agentVersion, c) } }
                }
                if (contexts.isEmpty()) flowOf(emptyList()) else combine(contexts) { it.filterNotNull() }
            },
            flowOf(emptyList<AgentContext>()),
            ::Pair,
        ).distinctUntilChanged().sample(FlowTimeouts.shortTimeout).collectLatest {
            // A newer sample cancels an unfinished publish job.
            client.contextPublisher.publish(it.first + it.second)
        }
    }
}
