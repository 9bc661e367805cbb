package app.di2

import app.connection.ClientCore
import app.connection.ConnectedState
import app.connection.ConnectionController
import app.connection.ConnectionSupervisor
import app.connection.SpeechClientImpl
import app.player.Connected
import app.publish.SpaceCreator
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope
import org.slf4j.LoggerFactory

/**
 * The speech client's start (ModuleDefinition2 9): once the socket is connected, the space is created through the
 * client core, and the core follows the space.
 */
class SpeechClientStartup(
    private val scope: Scope,
    private val speechClient: SpeechClientImpl,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        speechClient.resultLogger = scope.get()
        val sessionManager = speechClient.sessionManager
        sessionManager.state.first { it is Connected }
        val core = scope.get<ConnectionController>() as ClientCore
        p1.launch {
            speechClient.connectionState.map { (it as? ConnectedState)?.spaceId != null }.distinctUntilChanged()
                .collect { ConnectionSupervisor(core).onActiveChanged(it) }
        }
        val tenants = core.tenantPublisher
        speechClient.connect(
            SpaceCreator(sessionManager, tenants.localAgents, tenants.config, tenants.tenants, LoggerFactory.getLogger(SpaceCreator::class.java)),
        )
    }
}
