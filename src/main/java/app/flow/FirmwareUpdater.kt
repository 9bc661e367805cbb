/*
 * Schedules repeated firmware database fetches from a DeviceSource. runUpdateLoop first waits
 * until one day has passed since the source's last fetch timestamp, or not at all if it never
 * fetched. It then fetches and sleeps one day, over and over, until the coroutine is cancelled.
 * The delay calculator is used only for its logger.
 */
package app.flow

import app.flow4.TimeUtils
import firmware.DeviceSource
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.time.Duration
import kotlin.coroutines.coroutineContext

/**
 * Runs the periodic update loop for firmware databases.
 * Handles initial delay and daily update scheduling.
 */
class FirmwareUpdater(
    private val rcuFirmwareRepository: DeviceSource,
    private val getNextFWUpdateDelay: UpdateDelayCalculator,
) {

    private val logger: Logger = LoggerFactory.getLogger(FirmwareUpdater::class.java)

    suspend fun runUpdateLoop() {
        // Selects the 15 minute interval instead of the daily one; never set here
        val retrySoon = false
        val lastFetched = rcuFirmwareRepository.timestampFlow.value
        // A timestamp of zero or below counts as never fetched, so the first fetch starts at once.
        val delayMillis = if (lastFetched <= 0L) {
            getNextFWUpdateDelay.logger.debug("Firmware never fetched before. Forcing new fetch")
            0L
        } else {
            val elapsed = Duration.ofMillis(TimeUtils.nowMillis() - lastFetched)
            getNextFWUpdateDelay.logger.debug(
                "Last firmware database versions update was {} ago",
                elapsed
            )
            // Example: a fetch 20 hours ago gives a 4-hour wait, and one 30 hours ago gives no
            // wait.
            val delayDuration = if (elapsed.compareTo(ONE_DAY) > 0) Duration.ZERO
            else ONE_DAY.minus(elapsed)
            delayDuration.toMillis()
        }
        val initialDelay = Duration.ofMillis(delayMillis).toMillis()
        logger.debug(
            "Starting initial delay of {} ms before updating firmware database versions",
            initialDelay
        )
        delay(initialDelay)
        logger.debug("Updating firmware database versions after delay of {}", initialDelay)

        // The loop stops only on cancellation, which is checked here and also raised by delay.
        while (coroutineContext.isActive) {
            rcuFirmwareRepository.fetchDeviceSourceLambda()
            logger.debug("Firmware database update finished. Next update in {}", ONE_DAY)
            val next = if (retrySoon)  Duration.ofMinutes(15).toMillis()
                else ONE_DAY.toMillis()
            delay(next)
        }
    }

    companion object {
        val ONE_DAY: Duration = Duration.ofDays(1)
    }
}
