package app.connection

import app.flow5.FlowTimeouts
import app.publish.ContextPublishJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.sample

/**
 * Publishes the context whenever the local agents change.
 */
internal class ContextPublisher( private val client: ClientCore) {
    suspend fun run() {
        // Only agents with a locator address count, and the second flow is a constant empty list,
        // so only agent changes matter; unlike tenants, the first value is published.
        combine(
            client.contextPublisher.localAgents.flatMapLatest { agentsList ->
                flowOf(
                    agentsList
                        .filter { it.locator?.address != null }
                        .map { a -> TenantLiaisonDetail(a.id) },
                )
            },
            flowOf(emptyList<Any?>()),
            ::Pair,
        ).distinctUntilChanged().sample(FlowTimeouts.shortTimeout).collectLatest {
            // A newer sample cancels an unfinished publish job.
            ContextPublishJob(client.contextPublisher).run()
        }
    }
}
