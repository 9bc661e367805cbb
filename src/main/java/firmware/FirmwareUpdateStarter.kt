/*
 * Decides whether a firmware update runs: it stores two checkers' answers in the shared
 * FirmwareStates flags, then either publishes NoUpdateAvailable when neither flag is set or
 * forwards every internal state change to the device manager's collector.
 */
package firmware

import kotlinx.coroutines.flow.onEach

class FirmwareUpdateStarter(private val deviceManager: DeviceManager) {
    suspend fun start() {
        deviceManager.apply {
            FirmwareStates.dongleUpdating.value = remoteControlChecker.isUpdateAllowed()

            FirmwareStates.rcuUpdating.value = usbRemoteChecker.isUpdateAllowed()

            logger.info("Running firmware updates for Dongle: $usbRemoteChecker and RCU: $remoteControlChecker")

            if (FirmwareStates.rcuUpdating.value.not() && FirmwareStates.dongleUpdating.value.not()) {
                logger.debug("No firmware update available")
                updateEvents.publish(NoUpdateAvailable.instance)
            } else {
                // collect suspends start for as long as internalState keeps emitting, so this call
                // returns only when that flow ends.
                FirmwareStates.internalState
                    .onEach { logger.debug("Firmware update state in runUpdates: {}", it) }
                    .collect(deviceManager.updateCollector())
            }
        }
    }
}
