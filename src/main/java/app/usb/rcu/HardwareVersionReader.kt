/*
 * Asks the remote for its hardware version, retrying up to ten times starting from a three-second
 * delay.
 */
package app.usb.rcu

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import app.flow4.retryWithBackoffDefault

class HardwareVersionReader(
    private val dataSource: RcuDeviceMonitor,
) {
    suspend fun readHardwareVersion(): Result<String> =
        retryWithBackoffDefault(
            maxRetries = 10,
            delay = 3.toDuration(DurationUnit.SECONDS),
            operationName = "UsbRcuGetHwVersion",
        ) {
            // A missing connection or reply makes !! throw inside the retried block; bytes 4 and 5
            // print as signed decimals, e.g. 1 and 2 give "1.2".
            dataSource.findRcuConnection()?.transact("RCUHWVERcmd")?.let { "${it[4]}.${it[5]}" }!!
        }
}
