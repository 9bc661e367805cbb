/*
 * Finds the USB transport for the supported remote dongle and keeps the latest result in a state
 * flow. Each findRcuConnection call asks the registry which supported model is attached, then
 * wraps the first matching device in a new UsbDeviceTransport. The stored state changes only on an
 * AppStart event from the hub.
 */
package app.usb.rcu

import android.hardware.usb.UsbManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class RcuDeviceMonitor(
    private val usbManager: UsbManager,
    private val registry: RcuDeviceRegistry,
    private val hub: RcuEventHub,
) {

    /**
     * Seeded with the connection found at construction and refreshed on app start; null means no
     * supported device was attached then.
     */
    private val state = MutableStateFlow(findRcuConnection())

    init {
        // GlobalScope ties this collector to no lifecycle; it keeps collecting for as long as the
        // hub's flow runs.
        GlobalScope.launch {
            hub.events.collect {
                when (it) {

                    is RcuEventHub.RcuEvent.AppStart -> {
                        state.value = findRcuConnection()
                    }


                    else -> {
                        // intentionally left empty
                    }

                }
            }
        }
    }


    fun getState() = state

    fun findRcuConnection(): UsbDeviceTransport? {
        val model = registry.findSupportedDevice() ?: return null
        val device = usbManager.getDeviceList().values.firstOrNull {
            it.vendorId == model.productCode() && it.productId == model.generation()
        }
        return if (device == null) null else UsbDeviceTransport(usbManager, device)
    }
}
