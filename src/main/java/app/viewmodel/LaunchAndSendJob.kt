/*
 * Launches firmwareUpdateStarter on the DeviceManager's own scope, then publishes UpdateInProgress
 * without waiting for that coroutine.
 */
package app.viewmodel

import firmware.DeviceManager
import firmware.UpdateInProgress
import kotlinx.coroutines.launch

internal suspend fun launchAndSendJob(viewModel: OverlayViewModel) {
    (viewModel.updateRcuFirmwareUseCase as DeviceManager).run {
        scope.launch {
            firmwareUpdateStarter(this@run)
        }
        // Runs as soon as launch returns, so the event can precede the starter's work.
        updateEvents.publish(UpdateInProgress.instance)
    }
}
