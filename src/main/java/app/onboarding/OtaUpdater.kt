/*
 * Runs a single OTA update by handing the configured APK URL to the downloader. It translates
 * statuses from the returned flow into this module's update states on statusReporter. runUpdate
 * suspends until that flow completes.
 */
package app.onboarding

import app.contracts.SettingsSource
import kotlinx.coroutines.flow.onStart
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class OtaUpdater(
    private val downloader: app.ota.OtaUpdater,
    private val urlProvider: SettingsSource,
    val statusReporter: UpdateEmitter,
) {

    val logger: Logger = LoggerFactory.getLogger(OtaUpdater::class.java)

    suspend fun runUpdate() {
        logger.debug("Launching OTA update")
        downloader.performUpdate(urlProvider.otaApkUrl)
            .onStart {
                logger.debug("OTA update started")
                logger.debug("Publishing OTA update in progress")
                statusReporter.emit(UpdateInProgress)
            }
            .collect { value ->
                logger.debug("New OTA update status: {}", value)
                // Only in-progress and failed statuses are reported; any other status is logged
                // and then dropped.
                when (value) {
                    is app.ota.UpdateInProgressStatus -> statusReporter.report(UpdateInProgress)
                    is app.ota.LastUpdateFailedStatus -> statusReporter.report(UpdateFailed)
                    else -> {}
                }
            }
    }
}
