/*
 * Refreshes both firmware lists of a FirmwareRepository together. Beta and stable versions are
 * fetched in two parallel child coroutines of the caller's scope. Each successful result is pushed
 * into the repository's state flows and saved through its settings, and a single error line is
 * logged if either fetch failed.
 */
package app.fetch

import app.flow4.TimeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class FetchAllVersions (val firmwareRepository: FirmwareRepository) {


    suspend fun fetchAll(scope: CoroutineScope){
        // Captured once before either fetch starts, so both branches store the same timestamp,
        // marking when the refresh began rather than when its results arrived.
        val now = TimeUtils.nowMillis()

        val results = awaitAll(
            scope.async {
                val result = firmwareRepository.fetchBetaVersions()
                result.onSuccess { RCUs ->
                    firmwareRepository.betaVersions.value = RCUs
                    firmwareRepository.timestamp.value = now
                    firmwareRepository.settings.setLatestFirmwareTimestamp(now)
                    firmwareRepository.settings.setLatestRcuVersion(Json.encodeToString(RCUs))
                }
                result
            },
            scope.async {
                val result = firmwareRepository.fetchStableVersions()
                result.onSuccess { Dongles ->
                    firmwareRepository.stableVersions.value = Dongles
                    firmwareRepository.timestamp.value = now
                    firmwareRepository.settings.setLatestFirmwareTimestamp(now)
                    firmwareRepository.settings.setLatestDongleVersion(Json.encodeToString(Dongles))
                }
                result
            }
        )

        // A failure in one branch does not undo the other branch's update; only this log line
        // records it.
        if (results.any { it.isFailure }) {
            FirmwareRepository.LOG.error("Error trying to update latest firmware versions")
        }
    }
}
