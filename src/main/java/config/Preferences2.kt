package config

import app.usb.rcu.RemoteKey
import event.bus.AlgorithmTable

/** What the remote's key decoding reads: the table of held key codes and the remote key they stand for. */
interface Preferences2

/** The remote's key table (event.bus.AlgorithmTable), read once, the first time a key or state needs it. */
class NetworkState : Preferences2 {
    @Suppress("UNCHECKED_CAST")
    val lazyMap: Lazy<Map<Set<Int>, RemoteKey>> = lazy { AlgorithmTable.algorithms as Map<Set<Int>, RemoteKey> }
}
