/*
 * Ends a firmware update over USB. It sends a finish command on the out endpoint, then polls the
 * in endpoint and passes each reply to the updater's response handler until that handler reports a
 * finished or failed state. The caller must already hold an open connection with the interface
 * claimed. The job closes that connection on each result it returns from inside the loop or after
 * a failed send.
 */
package firmware

import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import app.usb.rcu.UsbDeviceTransport
import java.nio.ByteBuffer
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

class FirmwareFinishJob(private val command: String, private val usb: UsbDeviceTransport, private val usbInterface: UsbInterface, private val updater: FirmwareUpdater, private val usbConnection: UsbDeviceConnection, private val usbOutEndpoint: UsbEndpoint, private val target: DeviceRole) {
    suspend fun run() : Boolean {
        val finishBytes = command.encodeToByteArray()
        val usbInEndpoint = usb.run { usbInterface.findInEndpoint() }

        val buffer = ByteBuffer.allocate(64).array()

        updater.logger.info("Sending $command to end the finish process")
        // Start of the 10-second window, which applies only when the target is the dongle.
        val finishTimeInMilliseconds = System.currentTimeMillis()
        if (usbConnection.bulkTransfer(usbOutEndpoint, finishBytes, finishBytes.size, 1000) < 0) {
            updater.logger.warn("Sending $command failed")
            usbConnection.close()
            return false
        }


        while (coroutineContext.isActive) {
            val receivedData = usbConnection.bulkTransfer(usbInEndpoint, buffer, buffer.size, 1000)

            // This check runs after the read, so a reply that arrives in the same pass is dropped.
            // One pass can take up to about 2 s: a 1000 ms read timeout plus a 1000 ms delay. A
            // silent dongle is therefore noticed in steps of that size.
            if (target == DeviceRole.Dongle && (System.currentTimeMillis() - finishTimeInMilliseconds).milliseconds >= 10.seconds)  {
                updater.logger.warn("Assuming dongle firmware update successful because no response was received")
                usbConnection.close()
                return true
            }

            if (receivedData > 0) {
                // Only the bytes actually received are handed on, not the whole 64-byte buffer.
                val data = buffer.copyOfRange(0, receivedData)
                updater.logger.debug("Received response from firmware update: ${data.contentToString()}")
                val result = updater.handleDongleResponse(data)

                if (result == InternalFinishedRcuState.instance || result == InternalFinishedDongleState.instance || result == InternalFailedState.instance) {
                    usbConnection.close()
                    // Both finished states give true and the failed state gives false. Any other
                    // state keeps the loop polling.
                    return result != InternalFailedState.instance
                }
            }

            delay(1000L)
        }

        // Reached when the coroutine is no longer active.
        return false
    }
}
