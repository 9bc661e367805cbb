/*
 * Holds the listener list shared by ListenerUpdateTask and NetworkEventNotifier, plus a
 * main-looper handler that listener changes are posted to so they run on the main thread.
 */
package network2

import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import app.lifecycle.ConnectivityCallback

/** Network monitor. */
class NetworkMonitor(val connectivityManager: ConnectivityManager) {
    val listeners: ArrayList<ConnectivityManager.NetworkCallback> = ArrayList()
    val handler = Handler(Looper.getMainLooper())

    /** Network callback. */
    val networkCallback = ConnectivityCallback(this, 1)

    /** Removes a listener on the main thread. */
    fun removeListener(listener: ConnectivityManager.NetworkCallback) { handler.post(ListenerUpdateTask(this, listener, 1)) }
}
