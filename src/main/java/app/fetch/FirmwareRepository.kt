/*
 * Holds the latest beta and stable firmware lists and their fetch time, and exposes them to
 * DeviceSource consumers as read-only state flows. On construction the flows are seeded from JSON
 * and a timestamp stored in FirmwareSettings, so earlier results are visible before any network
 * call. A refresh hands the repository to FetchAllVersions, which calls both fetch methods and
 * writes the results back here.
 */
package app.fetch

import app.firmware.dory.FirmwareRepository as ApiService
import app.flow4.TimeUtils
import firmware.DeviceSource
import firmware.FirmwareInfo
import firmware.FirmwareSettings
import firmware2.FirmwareVersionStore
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class FirmwareRepository(
    private val api: ApiService,
    val settings: FirmwareSettings,
    val clock: TimeUtils
) : DeviceSource {

    /**
     * Mutable backing flows written by FetchAllVersions; consumers see them only through the
     * read-only flows below.
     */
    val betaVersions: MutableStateFlow<List<FirmwareInfo>>
    val stableVersions: MutableStateFlow<List<FirmwareInfo>>
    val timestamp: MutableStateFlow<Long>

    override val stableVersionsFlow: StateFlow<List<FirmwareInfo>>
    override val timestampFlow: StateFlow<Long>
    override val betaVersionsFlow: StateFlow<List<FirmwareInfo>>

    companion object {
        val LOG = org.slf4j.LoggerFactory.getLogger(FirmwareRepository::class.java)
    }

    init {
        // An empty stored string is treated as nothing cached and gives an empty list without
        // parsing.
        val rcuVersions = settings.getLatestRcuVersion().takeIf { it.isNotEmpty() }?.let { json ->
            FirmwareVersionStore.parseFirmwareList(json)
        } ?: emptyList()
        betaVersions = MutableStateFlow(rcuVersions)

        val dongleVersions = settings.getLatestDongleVersion().takeIf { it.isNotEmpty() }?.let { json ->
            FirmwareVersionStore.parseFirmwareList(json)
        } ?: emptyList()
        stableVersions = MutableStateFlow(dongleVersions)

        timestamp = MutableStateFlow(settings.getLatestFirmwareTimestamp())

        stableVersionsFlow = stableVersions.asStateFlow()
        timestampFlow = timestamp.asStateFlow()
        betaVersionsFlow = betaVersions.asStateFlow()
    }

    /**
     * coroutineScope suspends until both parallel fetches started by fetchAll finish, so callers
     * resume only after the whole refresh completes.
     */
    override suspend fun fetchDeviceSourceLambda() = coroutineScope { FetchAllVersions(this@FirmwareRepository).fetchAll(this) }

    suspend fun fetchStableVersions(): Result<List<FirmwareInfo>> {
        val response = api.fetchDoryDongleFirmwares()
        // If the API result has no value, its exception is returned as the failure; if no
        // exception is attached either, checkNotNull throws IllegalStateException.
        val urls = response.getOrNull()
            ?: return Result.failure(checkNotNull(response.exceptionOrNull()) { "Unreachable state" })
        // Cancellation is rethrown; other exceptions become a failed result
        return try {
            // Flattens every version map into one list, with one FirmwareInfo per entry built from
            // the key and the model fields; two maps of two entries give four items.
            Result.success(urls.versionMaps().flatMap { versionMap ->
                versionMap.map { (version, model) ->
                    FirmwareInfo(version, model.firmwareVersion, model.fileName, model.url)
                }
            })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun fetchBetaVersions(): Result<List<FirmwareInfo>> {
        // Works the same way as fetchStableVersions, but reads from fetchDoryRcuFirmwares, and its
        // result feeds betaVersions.
        val response = api.fetchDoryRcuFirmwares()
        val urls = response.getOrNull()
            ?: return Result.failure(checkNotNull(response.exceptionOrNull()) { "Unreachable state" })
        // Cancellation is rethrown; other exceptions become a failed result
        return try {
            Result.success(urls.versionMaps().flatMap { versionMap ->
                versionMap.map { (version, model) ->
                    FirmwareInfo(version, model.firmwareVersion, model.fileName, model.url)
                }
            })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
