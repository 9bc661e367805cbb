/*
 * Holds a TimeUtils clock and a logger named after FirmwareUpdateBase.
 */
package app.flow

import app.flow4.TimeUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class UpdateDelayCalculator(val clock: TimeUtils) {
    val logger: Logger = LoggerFactory.getLogger(FirmwareUpdateBase::class.java)
}
