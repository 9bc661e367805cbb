/*
 * Runnable that tells every callback in the monitor's listener list about one network: mode 0
 * calls onLost, any other mode calls onAvailable.
 */
package network2

import android.net.Network
import app.lifecycle.ConnectivityCallback

internal class NetworkEventNotifier(private val monitor: NetworkMonitor, val network: Network, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val kind = ConnectivityCallback.DEFAULT
                // Reads the same list that ListenerUpdateTask changes, so both need to run on the
                // same thread.
                for (listener in monitor.listeners) {
                    listener.onLost(network)
                }
            }
            else -> {
                val kind = ConnectivityCallback.DEFAULT
                for (listener in monitor.listeners) {
                    listener.onAvailable(network)
                }
            }
        }
    }
}
