package firmware

import kotlinx.coroutines.flow.StateFlow

interface DeviceSource {
    val stableVersionsFlow: StateFlow<List<FirmwareInfo>>
    val betaVersionsFlow: StateFlow<List<FirmwareInfo>>
    val timestampFlow: StateFlow<Long>

    /** Fetches both catalogues and stores them. */
    suspend fun fetchDeviceSourceLambda()
}
