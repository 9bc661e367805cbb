/*
 * Builds the dongle hardware version from bytes 5 and 6 of the same VERcmd reply, joined by a dot,
 * so bytes 2 and 1 give "2.1".
 */
package app.usb.rcu

import app.flow4.retryWithBackoffDefault
import kotlin.time.Duration.Companion.seconds

class DongleHwVersionReader(
    private val monitor: RcuDeviceMonitor
) {

    suspend fun readDongleHwVersion(): Result<String> =
        retryWithBackoffDefault(10, 3.seconds, "UsbRcuGetDongleHwVersion") {
            monitor.findRcuConnection()?.transact("VERcmd")
                ?.let { "${it[5].toInt()}.${it[6].toInt()}" }!!
        }
}
