/*
 * Publishes NoUpdateAvailable to updateEvents of the DeviceManager behind the postpone firmware
 * use case.
 */
package app.viewmodel

import firmware.DeviceManager
import firmware.NoUpdateAvailable

internal suspend fun sendSignalJob(viewModel: OverlayViewModel) {
    (viewModel.postponeRcuFirmwareUseCase as DeviceManager).run {
        updateEvents.publish(NoUpdateAvailable.instance)
    }
}
