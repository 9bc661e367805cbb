package app.connection

import kotlinx.coroutines.flow.StateFlow

/** The speech client's connection, as the network state reads it. */
interface ConnectionSettings {
    val connectionState: StateFlow<ClientState>
}
