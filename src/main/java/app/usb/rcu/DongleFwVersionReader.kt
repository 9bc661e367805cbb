/*
 * Returns byte 4 of the VERcmd reply as text for the dongle firmware version, wrapped in
 * retryWithBackoffDefault; a missing connection throws inside the block.
 */
package app.usb.rcu

import app.flow4.retryWithBackoffDefault
import kotlin.time.Duration.Companion.seconds

class DongleFwVersionReader(
    private val monitor: RcuDeviceMonitor
) {

    suspend fun readDongleFwVersion(): Result<String> =
        retryWithBackoffDefault(10, 3.seconds, "UsbRcuGetDongleFwVersion") {
            monitor.findRcuConnection()?.transact("VERcmd")?.get(4)?.toString()!!
        }
}
