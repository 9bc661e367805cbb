package firmware

import app.fetch.FirmwareRepository
import app.usb.rcu.ConnectedState
import app.usb.rcu.UsbConfig
import app.usb.rcu.UsbRemoteControlRepository

class UsbRemoteChecker(
    private val usbService: DeviceSource,
    private val retryPolicy: FirmwareVersionInfo,
    private val rcuUsbRemoteConfig: UsbConfig
) {
    /**
     * True only when a device is connected, the version gate passes, and a stable dongle build
     * newer than the installed one exists.
     */
    fun isUpdateAllowed(): Boolean {
        val connectionState = (rcuUsbRemoteConfig as UsbRemoteControlRepository).deviceStateFlow.value
        if (connectionState !is ConnectedState) {
            return false
        }
        // Unless forced, refuse when the required version code is above the current one.
        if (!retryPolicy.forced) {
            val currentRcuVersion = retryPolicy.info.currentVersionCode()
            if (retryPolicy.versionCode > currentRcuVersion) {
                return false
            }
        }
        val connected = rcuUsbRemoteConfig.deviceStateFlow.value as ConnectedState
        val dongleHardconnected = connected.dongleHardwareRev
        // Only stable builds for the connected dongle's hardware revision are candidates. If there
        // are none, the result is false.
        val compatible = (usbService as FirmwareRepository).stableVersionsFlow.value.filter {
            it.hardwareRev == dongleHardconnected
        }
        val latestVersion = compatible.maxByOrNull { parseVersion(it.version) } ?: return false
        val latestParsed = parseVersion(latestVersion.version)
        val currentDongleParsed = parseVersion(connected.dongleFirmwareRev)
        val updateStatus = isNewerVersion(latestParsed, currentDongleParsed)
        return updateStatus
    }
}
