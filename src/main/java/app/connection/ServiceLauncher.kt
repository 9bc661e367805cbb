package app.connection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.launch

internal class ServiceLauncher(private val client: ClientCore) {

    /**
     * Launches the tenant publisher and the context publisher, logging when each one stops.
     */
    fun start(scope: CoroutineScope): DisposableHandle {
        // The returned handle only unregisters the context job's completion logger; it cancels
        // neither job.
        scope.launch { TenantPublisher(client).run() }
            .invokeOnCompletion(ShutdownLogger(client, 1))
        return scope.launch { ContextPublisher(client).run() }
            .invokeOnCompletion(ShutdownLogger(client, 2))
    }
}
