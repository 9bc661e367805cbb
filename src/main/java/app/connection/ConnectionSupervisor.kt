package app.connection

import kotlinx.coroutines.supervisorScope

/**
 * When the core becomes active, the publishers are started inside a [supervisorScope]:
 * an uncaught exception in one of them does not cancel the other.
 */
internal class ConnectionSupervisor(private val client: ClientCore) {
    suspend fun onActiveChanged(isActive: Boolean) {
        when (isActive) {
            // Suspends until both publishers finish; false does nothing and stops no running
            // publisher.
            true -> supervisorScope {
                ServiceLauncher(client).start(scope = this)
            }

            else -> {}
        }
    }
}
