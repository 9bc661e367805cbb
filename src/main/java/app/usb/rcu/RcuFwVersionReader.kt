package app.usb.rcu

import app.flow4.retryWithBackoffDefault
import app.model.SharedHelpers
import kotlin.time.Duration.Companion.seconds
import xo.LoggerFactory

class RcuFwVersionReader(
    private val monitor: RcuDeviceMonitor
) {

    companion object {

        private val logger = LoggerFactory.getLogger(SharedHelpers::class.java)

    }

    suspend fun readRcuFwVersion(): Result<String> =
        retryWithBackoffDefault(10, 3.seconds, "UsbRcuGetFwVersion") {
            monitor.findRcuConnection()?.transact("RCUFWVERcmd")
                ?.let { "${it[4].toInt()}.${it[5].toInt()}.${it[6].toInt()}.${it[7].toInt()}" }!!
        }
}
