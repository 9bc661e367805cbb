package app.lifecycle

import android.net.ConnectivityManager
import android.net.Network
import network2.NetworkEventNotifier
import network2.NetworkMonitor

/**
 * Envoltura unificada de ConnectivityManager.NetworkCallback.
 * Reenvía cada evento a un Handler según el tipo.
 */
class ConnectivityCallback(
    private val owner: Any,
    private val kind: Int
) : ConnectivityManager.NetworkCallback() {

    /**
     * Kind DEFAULT was the image loader's callback (its copy stays out); any other kind needs owner to be a
     * NetworkMonitor, or the cast throws.
     */
    override fun onAvailable(network: Network) {
        when (kind) {
            DEFAULT -> super.onAvailable(network)
            else -> (owner as NetworkMonitor).handler.post(
                NetworkEventNotifier(owner, network, 1)
            )
        }
    }

    override fun onLosing(network: Network, maxMsToLive: Int) {
        when (kind) {
            // Only kind 1 forwards losing events. Other kinds keep the base behaviour.
            1 -> (owner as NetworkMonitor).handler.post {
                for (listener in owner.listeners) listener.onLosing(network, maxMsToLive)
            }
            else -> super.onLosing(network, maxMsToLive)
        }
    }

    override fun onLost(network: Network) {
        when (kind) {
            DEFAULT -> super.onLost(network)
            else -> {
                // Status 0 marks a lost network, against 1 posted from onAvailable.
                val statusValue = 0
                (owner as NetworkMonitor).handler.post(
                    NetworkEventNotifier(owner, network, statusValue)
                )
            }
        }
    }

    override fun onUnavailable() {
        when (kind) {
            // Only kind 1 forwards this event. Other kinds defer to the base class.
            1 -> (owner as NetworkMonitor).handler.post {
                for (listener in owner.listeners) listener.onUnavailable()
            }
            else -> super.onUnavailable()
        }
    }

    companion object {
        const val DEFAULT = 0
    }
}
