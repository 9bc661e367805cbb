/*
 * Talks to one USB device by writing a UTF-8 command to an OUT endpoint of interface 5 and reading
 * one reply packet from its IN endpoint. transact opens one connection for the write and a second
 * for the read, claiming and releasing the interface each time, so no connection outlives a call.
 */
package app.usb.rcu

import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager

class UsbDeviceTransport(
    /**
     * Provides access to USB devices connected to the Android device.
     * Used to open and query connected USB peripherals.
     */
    val usbManager: UsbManager,
    val usbDevice: UsbDevice,
) {
    /**
     * Picks the first endpoint whose direction is IN, or null if the interface has none.
     */
    fun UsbInterface.findInEndpoint(): UsbEndpoint? =
        (0 until endpointCount).firstNotNullOfOrNull {
            val endpoint = getEndpoint(it)
            if (endpoint.direction == UsbConstants.USB_DIR_IN) endpoint else null
        }

    fun UsbInterface.findOutEndpoint(): UsbEndpoint? =
        (0 until endpointCount).firstNotNullOfOrNull {
            val endpoint = getEndpoint(it)
            if (endpoint.direction == UsbConstants.USB_DIR_OUT) endpoint else null
        }

    // Sends the command on interface 5's OUT endpoint, then reads one packet back from its IN endpoint.
    fun transact(outCommand: String): ByteArray? {
        val usbDevice = usbDevice
        // Interface index 5 is fixed; no other interface is tried.
        val interfacePick = usbDevice.getInterface(5)
        val outEndpoint = interfacePick.findOutEndpoint()

        // Without an OUT endpoint nothing is sent or read and the result is null.
        if (outEndpoint != null) {
            val outConnection = usbManager.openDevice(usbDevice)
            // The write's outcome is not checked, so reading goes ahead even after sendBulk logged
            // a failure.
            sendBulk(outCommand, interfacePick, outEndpoint, outConnection)

            val inEndpoint = interfacePick.findInEndpoint()
            if (inEndpoint != null) {
                // A fresh connection is needed because sendBulk closed the first one.
                val inConnection = usbManager.openDevice(usbDevice)
                return try {
                    inConnection.claimInterface(interfacePick, true)
                    // The buffer holds one max-size packet, so a longer reply is cut to its first
                    // packet.
                    val buffer = ByteArray(inEndpoint.maxPacketSize)
                    val bytesRead = inConnection.bulkTransfer(inEndpoint, buffer, buffer.size, 2000)
                    // bulkTransfer gives -1 on failure or timeout and 0 on an empty read, both
                    // mapped to null; otherwise only the bytes read are kept, e.g. 12 of 64.
                    if (bytesRead > 0) buffer.copyOfRange(0, bytesRead) else null
                } catch (e: Exception) {
                    logger.error("Exception while reading from device", e)
                    null
                } finally {
                    inConnection.releaseInterface(interfacePick)
                    inConnection.close()
                }
            }
        }
        return null
    }

    companion object {
        private val logger = org.slf4j.LoggerFactory.getLogger(UsbDeviceTransport::class.java)
        /**
         * Sends a command to the USB device via a bulk transfer.
         */
        private fun sendBulk(cmd: String, usbInterface: UsbInterface, endpoint: UsbEndpoint, connection: UsbDeviceConnection) {
            try {
                connection.claimInterface(usbInterface, true)
                // Uses a 2000 ms timeout; the count of bytes sent is ignored.
                connection.bulkTransfer(endpoint, cmd.toByteArray(), cmd.toByteArray().size, 2000)
            } catch (e: Exception) {
                logger.error("Exception while communicating with device", e)
            } finally {
                connection.releaseInterface(usbInterface)
                connection.close()
            }
        }
    }
}
