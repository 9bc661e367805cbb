package network

import kotlinx.coroutines.flow.StateFlow
import network2.NetworkStateSource
import network2.RcuKeyEventHandler

/**
 * The network status the platform module (app.di.modules.DefinitionFactory 5) provides: the state of the app's
 * network state source (network2.NetworkStateRepository), handed on as it is.
 */
class NetworkStatusProvider(private val source: NetworkStateSource) {
    val status: StateFlow<RcuKeyEventHandler> get() = source.state
}
