/*
 * Snapshot of one network: its name, first local IPv4 address or null, whether the client
 * connection is up, and the client state.
 */
package network2

import app.connection.ClientState

/** Represents the state of the network. */
data class NetworkState(val name: String, val ipV4Address: String?, val hasClientConnectivity: Boolean, val connectionState: ClientState) : RcuKeyEventHandler {
    override fun toString(): String =
        "Network(name=$name, ipV4Address=$ipV4Address, hasClientConnectivity=$hasClientConnectivity, connectionState=$connectionState)"
}
