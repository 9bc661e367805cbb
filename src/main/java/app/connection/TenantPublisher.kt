package app.connection

import app.flow5.FlowTimeouts
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.sample

/**
 * Publishes tenants whenever the combined publisher state changes.
 * The initial value is skipped to avoid publishing on first emission.
 */
internal class TenantPublisher(
    private val client: ClientCore,
) {
    suspend fun run() {
        // A change in agents, config or tenants republishes; drop(1) skips the first distinct
        // triple, and sample allows at most one per shortTimeout.
        combine(
            client.tenantPublisher.localAgents,
            client.tenantPublisher.config,
            client.tenantPublisher.tenants,
            ::Triple,
        )
            .distinctUntilChanged().drop(1)
            .sample(FlowTimeouts.shortTimeout)
            .collectLatest {
                // collectLatest cancels an unfinished publish when a newer sample arrives.
                client.tenantPublisher.publish(it)
            }
    }
}
