/*
 * Identifies which known remote model is plugged in by matching connected USB devices against the
 * ids of Dory, Origin and OriginOld, logging what it finds.
 */
package app.usb.rcu

import android.hardware.usb.UsbManager
import app.remote.DeviceModel
import app.remote.Dory
import app.remote.Origin
import app.remote.OriginOld
import org.slf4j.LoggerFactory

class RcuDeviceRegistry(
    private val usbManager: UsbManager
) {

    private val logger = LoggerFactory.getLogger(this::class.java)

    private val knownDevices = listOf(Dory.INSTANCE, Origin.INSTANCE, OriginOld.INSTANCE)

    /**
     * Each model's productCode and generation are compared with a device's vendorId and productId,
     * in that order.
     */
    private val supportedIds: Set<Pair<Int, Int>> =
        knownDevices.map { it.productCode() to it.generation() }.toSet()

    init {
        logger.info("Supported USB RCU: $supportedIds")
    }

    fun findSupportedDevice(): DeviceModel? {
        val detectedIds =
            usbManager.deviceList.values.map { it.vendorId to it.productId }.toSet()
        logger.info("Connected USB devices: (ProductId,VendorId) $detectedIds")

        // With several supported devices attached, the first one in the device list's iteration
        // order wins.
        val detected = detectedIds.intersect(supportedIds).firstOrNull()
        logger.info("Detected RCU device: (ProductId,VendorId) $detected")

        return if (detected == null) null else knownDevices.firstOrNull {
            detected.first == it.productCode() && detected.second == it.generation()
        }
    }
}
