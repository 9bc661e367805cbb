/*
 * Requests USB permission for each connected device that matches a filter from the device_filter
 * XML resource, and publishes the outcome as Booleans on a shared flow. requestPermissions emits
 * true at once when no device needs asking. Otherwise the system answers later by broadcasting
 * RCU_PERMISSION_ACTION to the receiver registered in init, whose handling emits through
 * emitPermission. Registration happens on construction, so an instance listens before any request
 * is made.
 */
package usb.store

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import app.lifecycle.CoroutineReceiver
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import app.usb.rcu.RcuDeviceMonitor
import kotlinx.coroutines.flow.MutableSharedFlow
import org.slf4j.LoggerFactory
import org.xmlpull.v1.XmlPullParser

/**
 * Manages the requesting of USB permissions for any USB device.
 */
class UsbPermissionManager(
    private val context: Context,
    val deviceProvider: RcuDeviceMonitor
) : TaskQueue {
    // region fields
    val logger = LoggerFactory.getLogger(UsbPermissionManager::class.java)

    /**
     * replay = 1 keeps the latest result, so a collector that subscribes after the broadcast still
     * receives it.
     */
    private val permissionEvents = MutableSharedFlow<Boolean>(replay = 1)
    val permissionEventsView = permissionEvents

    suspend fun emitPermission(ok: Boolean) {
        permissionEvents.emit(ok)
    }

    init {
        // The PendingIntent built in requestPermissions carries this same action, which routes the
        // system's answer to this receiver.
        ContextCompat.registerReceiver(
            context, CoroutineReceiver(this, 1), IntentFilter(RCU_PERMISSION_ACTION),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }
    // endregion

    /**
     * request permission to all USB devices that accept any of the USB Device filters.
     */
    suspend fun requestPermissions() {
        logger.debug("Verifying USB device permissions")

        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        val receiverIntent = PendingIntent.getBroadcast(
            context, 0, Intent(RCU_PERMISSION_ACTION),
            PendingIntent.FLAG_IMMUTABLE
        )
        val manager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        val filters = getDeviceFilters()
        val deviceList = ArrayList<UsbDevice>()

        // match this connected devices against the device filters
        for (device in manager.deviceList.values) {
            // A vendor or product id of -1 in a filter matches any device. The class triple is
            // checked on the device first, then on each interface. break@filter stops at the first
            // matching filter, so a device is added at most once.
            filter@ for (filter in filters) {
                if (filter.vendorId == -1 || device.vendorId == filter.vendorId) {
                    if (filter.productId == -1 || device.productId == filter.productId) {
                        if (filter.matches(
                                device.deviceClass, device.deviceSubclass, device.deviceProtocol
                            )
                        ) {
                            // matched this device
                            deviceList.add(device)
                            break@filter
                        } else {
                            var i = 0
                            val ni = device.interfaceCount
                            while (i < ni) {
                                val ui = device.getInterface(i)
                                if (filter.matches(ui.interfaceClass, ui.interfaceSubclass, ui.interfaceProtocol)) {
                                    deviceList.add(device)
                                    break@filter
                                }
                                i += 1
                            }
                        }
                    }
                }
            }
        }

        // request permission for each of the connected devices matching the filter
        var gotPermission = true
        // gotPermission stays true only if every matched device already has permission; an empty
        // match list also leaves it true.
        for (usbDevice in deviceList) {
            // is RCU devices permission already granted
            if (usbManager.hasPermission(usbDevice)) {
                logger.debug("USB permission already granted for USB device" + " (VendorId= " + usbDevice.vendorId + " ProductId=" + usbDevice.productId + ")")
            } else {
                logger.debug("Requesting USB permission for USB device" + " (VendorId= " + usbDevice.vendorId + " ProductId=" + usbDevice.productId + ")")

                // requestPermission returns immediately; the answer arrives later as the
                // RCU_PERMISSION_ACTION broadcast.
                usbManager.requestPermission(usbDevice, receiverIntent)
                gotPermission = false
            }
        }

        // No false is emitted here: while any request is pending, the outcome is left to the
        // broadcast handler.
        if (gotPermission) {
            logger.debug("All USB devices have permissions. Notifying observers")
            emitPermission(true)
        }
    }

    private fun getDeviceFilters(): List<DeviceFilter> {
        val filters = ArrayList<DeviceFilter>()
        val parser = context.resources.getXml(org.nortador.nemo.R.xml.device_filter)
        try {
            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // parser.name is null for non-tag events, so this comparison does not throw. End
                // tags named usb-device are excluded by the event-type check.
                if ("usb-device" == parser.name && parser.eventType == XmlPullParser.START_TAG) {
                    val count = parser.attributeCount
                    var vendorId = -1
                    var productId = -1
                    var deviceClass = -1
                    var deviceSubclass = -1
                    var deviceProtocol = -1

                    for (i in 0 until count) {
                        val strValue = parser.getAttributeValue(i)
                        // Every attribute value, unknown ones included, is parsed as a decimal
                        // int. A non-numeric value throws NumberFormatException out of this method
                        // after finally closes the parser. For example, vendor-id="1234" alone
                        // yields DeviceFilter(1234, -1, -1, -1, -1).
                        val value = Integer.parseInt(strValue)
                        when (parser.getAttributeName(i)) {
                            "vendor-id"     -> vendorId = value
                            "product-id"    -> productId = value
                            "class"         -> deviceClass = value
                            "subclass"      -> deviceSubclass = value
                            "protocol"      -> deviceProtocol = value
                        }
                    }
                    val filter = DeviceFilter(
                        vendorId, productId, deviceClass, deviceSubclass, deviceProtocol
                    )
                    filters.add(filter)
                }
                eventType = parser.next()
            }
        } finally {
            parser.close()
        }
        return filters
    }

    companion object {
        /**
         * The same string is used by the IntentFilter, the PendingIntent's Intent and the action
         * check in UsbPermissionAction.
         */
        const val RCU_PERMISSION_ACTION = "org.nortador.nemo.RCU_DEVICE_PERMISSION"
    }
}
