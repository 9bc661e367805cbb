/*
 * Publishes the device's network state as a StateFlow. A callbackFlow emits the active network's
 * state, then one state per availability or loss event from a callback kept in the monitor's
 * listener list while collected. Combined with the client connection state and deduplicated, it is
 * shared eagerly in the given scope.
 */
package network2

import app.connection.ConnectedState
import app.connection.ConnectionSettings
import android.net.ConnectivityManager
import android.net.Network
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.slf4j.LoggerFactory
import java.net.Inet4Address
import java.net.NetworkInterface

/** A [NetworkStateSource] that is based on a [NetworkMonitor]. */
class NetworkStateRepository(
    scope: CoroutineScope,
    private val monitor: NetworkMonitor,
    private val settings: ConnectionSettings
) : NetworkStateSource {
    override val state: StateFlow<RcuKeyEventHandler>

    init {
        val networkEvents = callbackFlow<RcuKeyEventHandler> {
            val callback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    // hasClientConnectivity starts false here; the combine below replaces it.
                    trySendBlocking(NetworkState(network.toString(), getLocalIpv4Address(), false, settings.connectionState.value))
                }

                override fun onLost(network: Network) {
                    trySendBlocking(NoneState.instance)
                }
            }
            val activeNetwork = monitor.connectivityManager.activeNetwork
            trySendBlocking(
                if (activeNetwork != null) {
                    NetworkState(
                        activeNetwork.toString(),
                        getLocalIpv4Address(),
                        false,
                        settings.connectionState.value
                    )
                } else {
                    NoneState.instance
                }
            )
            // Registers the callback on the main thread
            monitor.handler.post(ListenerUpdateTask(monitor, callback, 0))
            // Suspends until collection stops, then posts the removal, which unregisters the
            // system callback if this was the last listener.
            awaitClose { monitor.removeListener(callback) }
        }
        val connectionState = settings.connectionState
        // Emits once both flows have a value and on every change of either; NoneState passes
        // through unchanged. The copy does not refresh connectionState, so a move between two
        // non-connected states yields an equal NetworkState that distinctUntilChanged drops.
        val events = combine(networkEvents, connectionState.map { it is ConnectedState }) { network, hasClientConnectivity ->
            if (network is NetworkState) network.copy(hasClientConnectivity = hasClientConnectivity) else network
        }.distinctUntilChanged()
        // Eagerly starts collecting at construction, so the callback is registered at once; the
        // initial value reads the connection state directly instead of starting
        // hasClientConnectivity at false.
        state = events.stateIn(
            scope, SharingStarted.Eagerly, monitor.connectivityManager.activeNetwork?.let {
                NetworkState(it.toString(), getLocalIpv4Address(), connectionState.value is ConnectedState, connectionState.value)
            } ?: NoneState.instance
        )
    }

    companion object {
        val TIMEOUT = 5.seconds
        private val LOGGER = LoggerFactory.getLogger(NetworkStateRepository::class.java)

        /** Returns the first non-loopback IPv4 address of this device, or null. */
        fun getLocalIpv4Address(): String? {
            return try {
                NetworkInterface.getNetworkInterfaces().asSequence().firstNotNullOfOrNull { networkInterface ->
                    networkInterface.inetAddresses.asSequence().firstOrNull { !it.isLoopbackAddress && it is Inet4Address }?.hostAddress
                }
            } catch (error: Throwable) {
                // Any exception while reading the interfaces gives null instead of failing the
                // state emission.
                null
            }
        }
    }
}
