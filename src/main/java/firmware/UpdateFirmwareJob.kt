/*
 * Starts a firmware update on the IO dispatcher. A new IO scope is created for the sender, which
 * cancels it when no USB connection is obtained and otherwise runs the finish job inside it. The
 * sender's Boolean result is returned unchanged.
 */
package firmware

import app.usb.rcu.UsbDeviceTransport
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpdateFirmwareJob(
    private val updater: FirmwareUpdater,
    private val usb: UsbDeviceTransport,
    private val command: String,
    private val outputFile: File,
    private val finishCommand: String,
    private val target: DeviceRole,
) {
    suspend fun run(): Boolean {
        val scope = CoroutineScope(Dispatchers.IO)
        return withContext(Dispatchers.IO) {
            FirmwareUsbSender(usb, updater, command, outputFile, target, scope, finishCommand).run()
        }
    }
}
