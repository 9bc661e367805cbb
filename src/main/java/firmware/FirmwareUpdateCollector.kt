/*
 * Runs a two-stage firmware update, dongle then RCU, by reacting to each internal status it
 * collects. A started status launches a refresh task and runs a dongle FirmwareUpdater if
 * rcuUpdating is set; otherwise it writes InternalFinishedDongleState to the shared
 * FirmwareStates.internalState. A dongle-finished status clears rcuUpdating and, if dongleUpdating
 * is set, waits for the dongle to come back before starting the RCU stage. An RCU-finished status
 * clears dongleUpdating and publishes UpdateFinished, while in-progress and failed statuses are
 * republished as public events.
 */
package firmware

import app.usb.rcu.UsbRemoteControlRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class FirmwareUpdateCollector(val controller: DeviceManager) :
    FlowCollector<UpdateStatus> {
    override suspend fun emit(value: UpdateStatus) {
        handleState(value)
    }

    private suspend fun handleState(value: UpdateStatus) {
        // Statuses are matched by equality against singleton instances; a status that matches no
        // branch is ignored.
        if (value == InternalStartedState.instance) {
            if (FirmwareStates.rcuUpdating.value) {
                controller.logger.debug("Starting Dongle firmware update")
                // The cast throws ClassCastException if usbConfig is not a
                // UsbRemoteControlRepository; the bound refresh reference is handed to the refresh
                // task.
                val forceRefreshStateFunction = (controller.usbConfig as UsbRemoteControlRepository)::refresh
                // Launched in the controller's scope rather than awaited, so the refresh task runs
                // alongside the startUpdate call made on this coroutine.
                controller.scope.launch {
                    firmwareRefreshTask(controller, forceRefreshStateFunction)
                }
                val dongleDeps = controller.dongleDependencies
                FirmwareUpdater(
                    dongleDeps.api,
                    dongleDeps.downloader,
                    dongleDeps.preferences,
                    dongleDeps.store,
                    dongleDeps.logger
                ).startUpdate(DeviceRole.Dongle)

            } else {
                controller.logger.debug("Update dongle finished")
                FirmwareStates.internalState.value = InternalFinishedDongleState.instance
            }
        } else if (value == InternalFinishedDongleState.instance) {
            // rcuUpdating is cleared before the dongleUpdating check, so it ends up false whether
            // or not the RCU stage follows.
            FirmwareStates.rcuUpdating.value = false
            if (FirmwareStates.dongleUpdating.value) {
                controller.logger.debug("Waiting for dongle to be active again")
                // Fixed 10-second pause, then suspend until the dongle's connection state is non-null.
                // If none ever arrives, this waits indefinitely.
                delay(10000)
                controller.dongleStatus.getState().filterNotNull().first()
                controller.logger.debug("Dongle is active again")
                startRcuUpdate()
            } else {
                controller.logger.debug("Update RCU finished")
                FirmwareStates.internalState.value = InternalFinishedRcuState.instance
            }
        } else if (value == InternalFinishedRcuState.instance) {
            controller.logger.debug("Firmware RCU update finished")
            // Clearing dongleUpdating here means a later started status will not start the RCU
            // stage unless the flag is set again.
            FirmwareStates.dongleUpdating.value = false
            controller.updateEvents.publish(UpdateFinished.instance)
        } else if (value == InternalInProgressState.instance) {
            controller.logger.debug("Firmware update in progress")
            controller.updateEvents.publish(UpdateInProgress.instance)
        } else if (value == InternalFailedState.instance) {
            controller.logger.debug("Firmware update failed")
            controller.updateEvents.publish(UpdateFailed.instance)
        }
    }

    private suspend fun startRcuUpdate() {
        controller.logger.debug("Starting RCU firmware update")
        // Same cast and concurrent refresh launch as the dongle stage, but the updater uses
        // rcuDependencies and the Rcu role.
        val forceRefreshStateFunction = (controller.usbConfig as UsbRemoteControlRepository)::refresh
        controller.scope.launch {
            firmwareRefreshTask(controller, forceRefreshStateFunction)
        }
        val rcuDeps = controller.rcuDependencies
        FirmwareUpdater(
            rcuDeps.api,
            rcuDeps.downloader,
            rcuDeps.preferences,
            rcuDeps.store,
            rcuDeps.logger
        ).startUpdate(DeviceRole.Rcu)
    }
}
