package app.onboarding

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Holds the latest self-update status. */
class UpdateEmitter {
    private val status = MutableStateFlow<UpdateStatus>(NoUpdateAvailable)
    val updates: StateFlow<UpdateStatus> = status

    suspend fun emit(value: UpdateStatus) = status.emit(value)

    fun report(value: UpdateStatus) {
        status.value = value
    }
}

/** The view model's read-only view of the self-update status. */
class UpdateFlowHolder(emitter: UpdateEmitter) {
    val updates: StateFlow<UpdateStatus> = emitter.updates
}

/** The OTA versions document. */
@kotlinx.serialization.Serializable
data class OtaUpdateVersion(val versionCode: String)
