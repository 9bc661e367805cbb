/*
 * Runs the data phase of a firmware update. It opens and claims the device's USB interface, sends
 * a start command, and streams the firmware file out in chunks of up to 64 bytes. It then hands
 * the same connection and endpoints to FirmwareFinishJob and returns that job's verdict. A failed
 * connection attempt also marks the shared update state as failed and cancels the caller's scope.
 * A failed claim or start command only closes the connection and returns false.
 */
package firmware

import app.usb.rcu.UsbDeviceTransport
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel

/**
 * Set up USB connection and send firmware in chunks of 64 bytes at a time
 */
class FirmwareUsbSender(
    private val usb: UsbDeviceTransport,
    private val updater: FirmwareUpdater,
    private val command: String,
    private val firmwareFile: File,
    private val target: DeviceRole,
    private val scope: CoroutineScope,
    private val finishCommand: String
) {

    /**
     * Set up USB, send the start command and then the firmware file
     */
    suspend fun run() : Boolean {
        var buffer = ByteArray(64)
        var counter = 0

        val usbInterface = usb.usbDevice.getInterface(5)

        val maybeUsbConnection = updater.openUsbConnection(usb)
        val usbConnection = maybeUsbConnection ?: run {
            updater.logger.warn("Trying to get USB connection failed. Aborting firmware update process.")
            // Publishes the failure through the shared state before the scope is cancelled.
            FirmwareStates.internalState.value = InternalFailedState.instance
            scope.cancel("Trying to get USB connection failed. Aborting firmware update process.")

           return false
        }

        val usbOutEndpoint = usb.run { usbInterface.findOutEndpoint() }

        // Passing true for force asks Android to detach any kernel driver bound to the interface
        // before claiming it.
        val claimedSuccessfully = usbConnection.claimInterface(usbInterface, true)

        if (!claimedSuccessfully) {
            usbConnection.close()
            return false
        }

        updater.logger.info("Sending $command to start the update process")

        val firmwareSizeAsBytes = command.encodeToByteArray()
        if (usbConnection.bulkTransfer(usbOutEndpoint, firmwareSizeAsBytes, firmwareSizeAsBytes.size, 1000) < 0) {
            updater.logger.warn("Sending $command failed")
            usbConnection.close()
            return false
        }

        // The stream is closed when this block ends. There is a 2000 ms pause before the first
        // chunk and 10 ms between chunks.
        FileInputStream(firmwareFile).buffered().use { stream ->
            delay(2000)
            while (true) {
                val size = stream.read(buffer)
                // A read of zero or less ends the loop. For a 130-byte file the chunks would
                // normally be 64, 64 and 2 bytes, leaving counter at 3.
                if (size <= 0) {
                    break
                }
                counter++
                // A short read shrinks the buffer so only the bytes read are sent
                if (size < 64) {
                    buffer = buffer.copyOfRange(0, size)
                }

                usbConnection.bulkTransfer(usbOutEndpoint, buffer, buffer.size, 1000)
                updater.logger.info("Counter = $counter - size = $size - bytes written = ${buffer.contentToString()}")
                delay(10)
            }

            delay(200)
        }

        // The finish job is started in the caller's scope and awaited right away, so its Boolean
        // becomes this method's result.
        val jobResult = scope.async {
            FirmwareFinishJob(finishCommand, usb, usbInterface, updater, usbConnection, usbOutEndpoint!!, target).run()
        }.await()

        return jobResult
    }
}
