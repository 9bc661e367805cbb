/*
 * Reads the remote's battery level as byte 4 of the RCUBLcmd reply, wrapped in
 * retryWithBackoffDefault; no connection or reply throws inside the block.
 */
package app.usb.rcu

import app.flow4.retryWithBackoffDefault
import kotlin.time.Duration.Companion.seconds

class BatteryLevelReader(
    private val monitor: RcuDeviceMonitor
) {

    suspend fun readBatteryLevel(): Result<Int> =
        retryWithBackoffDefault(10, 3.seconds, "UsbRcuGetBatteryLevel") {
            monitor.findRcuConnection()?.transact("RCUBLcmd")?.get(4)?.toInt()!!
        }
}
