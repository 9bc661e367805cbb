package app.usb.rcu

import app.flow4.retryWithBackoffDefault
import kotlin.time.Duration.Companion.seconds
import org.slf4j.LoggerFactory

class RcuFwVersionReader(
    private val monitor: RcuDeviceMonitor
) {

    companion object {

        private val logger = LoggerFactory.getLogger(RcuFwVersionReader::class.java)

    }

    suspend fun readRcuFwVersion(): Result<String> =
        retryWithBackoffDefault(10, 3.seconds, "UsbRcuGetFwVersion") {
            monitor.findRcuConnection()?.transact("RCUFWVERcmd")
                ?.let { "${it[4].toInt()}.${it[5].toInt()}.${it[6].toInt()}.${it[7].toInt()}" }!!
        }
}
