/*
 * Polls for OTA updates until its coroutine is cancelled. After each check it publishes
 * UpdateAvailable or NoUpdateAvailable through the owner's config, then sleeps for the checker's
 * interval. A disabled OTA setting still publishes NoUpdateAvailable, so listeners get a status on
 * every cycle.
 */
package app.onboarding

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

internal class OtaUpdateLoop(
    private val owner: OtaUpdateChecker,
) {

    suspend fun run() {
        while (coroutineContext.isActive) {
            val service = owner
            if (service.appVersionSource.isOtaUpdateEnabled) {
                service.logger.debug("OTA update is enabled. Checking for new updates")
                val available = service.checkForUpdate()
                if (available) {
                    service.logger.debug("OTA update is available")
                    service.config.emit(UpdateAvailable)
                } else {
                    service.logger.debug("Application is already up to date")
                    service.config.emit(NoUpdateAvailable)
                }
            } else {
                service.config.emit(NoUpdateAvailable)
                service.logger.debug("OTA update is disabled")
            }
            // delay also throws on cancellation, so the loop can stop during the wait as well as
            // at the isActive check.
            val checkIntervalMs = OtaUpdateChecker.checkIntervalMillis
            delay(checkIntervalMs)
        }
    }
}
