/*
 * Sets the listener's media-transfer permission to false first, then requests permissions again.
 */
package app.usb.rcu

import org.nortador.nemo.rcu.UsbDevicesConnectivityStatusListener

class UsbStatusCollector (
    private val listener: UsbDevicesConnectivityStatusListener) {

    suspend fun collect(){
        listener.mediaTransferPermission.emitPermission(false)
        listener.mediaTransferPermission.requestPermissions()
    }
}
