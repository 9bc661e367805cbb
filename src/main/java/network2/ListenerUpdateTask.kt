/*
 * Adds (mode 0) or removes (any other mode) one callback in the monitor's listener list. It
 * registers the monitor's shared networkCallback with the system when the list grows to one entry
 * and unregisters it when the list empties.
 */
package network2

import android.net.ConnectivityManager

internal class ListenerUpdateTask(
    private val monitor: NetworkMonitor,
    private val listener: ConnectivityManager.NetworkCallback,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // Any exception from the list change or from the system call is swallowed here.
                runCatching {
                    monitor.listeners.add(listener)
                    if (monitor.listeners.size == 1) {
                        monitor.connectivityManager.registerDefaultNetworkCallback(monitor.networkCallback)
                    }
                }
            }
            else -> {
                runCatching {
                    monitor.listeners.remove(listener)
                    if (monitor.listeners.isEmpty()) {
                        monitor.connectivityManager.unregisterNetworkCallback(monitor.networkCallback)
                    }
                }
            }
        }
    }
}
