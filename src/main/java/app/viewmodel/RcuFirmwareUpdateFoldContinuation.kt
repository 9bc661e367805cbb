/*
 * Turns remote-control firmware update states into avatar events. Each event is chosen from the
 * new state and, for an available update, from the previous state. runningFold carries the last
 * seen state as its accumulator, starting from NoUpdateAvailable. The terminal collect keeps the
 * fold running until the upstream flow ends.
 */
package app.viewmodel

import app.avatar.ClearState
import app.avatar.NortadorErrorAlert
import app.avatar.NortadorInfoAlert
import app.avatar.NortadorSuccessAlert
import app.avatar.RCUFirmwareUpdateAvailable
import firmware.NoUpdateAvailable
import firmware.UpdateAvailable
import firmware.UpdateFailed
import firmware.UpdateFinished
import firmware.UpdateInProgress
import firmware.UpdateState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.runningFold

internal suspend fun rcuFirmwareUpdateFoldContinuation(owner: OverlayViewModel) {
    owner.rcuFirmwareUpdateEvents
        .flow
        .state
        .runningFold<UpdateState, UpdateState>(NoUpdateAvailable.instance) { one, two ->
            when (two) {
                is NoUpdateAvailable -> ClearState(true)
                is UpdateInProgress -> NortadorInfoAlert()
                is UpdateFailed -> NortadorErrorAlert("Remote firmware update failed.", -2L)
                is UpdateAvailable -> if (one == NoUpdateAvailable.instance || one == UpdateFinished.instance || one == UpdateFailed.instance) RCUFirmwareUpdateAvailable else null
                is UpdateFinished -> NortadorSuccessAlert("Remote firmware successfully updated!")
                else -> null
            }?.let { owner.onAvatarEvent(it) }
            // Returning the new state makes it the previous state for the next element.
            two
        }.collect()
}
