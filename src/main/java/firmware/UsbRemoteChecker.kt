/*
 * Decides whether a dongle firmware update may start. It uses the same connection and rollout
 * checks as the RCU path, but reads stable versions and the dongle's hardware and firmware
 * revisions. A non-Connected state, a bucket above the percentage, or no stable version for the
 * dongle's hardware revision all yield false.
 */
package firmware

import app.usb.rcu.Connected
import version.isNewerVersion
import version.parseVersion
import app.usb.rcu.UsbConfig
import app.usb.rcu.UsbRemoteControlRepository

class UsbRemoteChecker(
    private val usbService: DeviceSource,
    private val retryPolicy: FirmwareVersionInfo,
    private val rcuUsbRemoteConfig: UsbConfig
) {
    fun isUpdateAllowed(): Boolean {
        val connectionState = (rcuUsbRemoteConfig as UsbRemoteControlRepository).deviceStateFlow.value
        if (connectionState !is Connected) {
            return false
        }
        // Unless forced, refuse when this device's rollout bucket is above the rollout percentage.
        if (!retryPolicy.forced) {
            val currentRcuVersion = retryPolicy.info.firmwareUpdateEnabledPercentage
            if (retryPolicy.versionCode > currentRcuVersion) {
                return false
            }
        }
        val connected = rcuUsbRemoteConfig.deviceStateFlow.value as Connected
        val dongleHardconnected = connected.dongleHardwareRev
        // Only versions whose hardwareRev equals the dongle's revision count; others are dropped
        // before choosing the latest.
        val compatible = usbService.stableVersionsFlow.value.filter {
            it.hardwareRev == dongleHardconnected
        }
        // The highest parsed version wins; an empty compatible list returns false at once.
        val latestVersion = compatible.maxByOrNull { parseVersion(it.version) } ?: return false
        val latestParsed = parseVersion(latestVersion.version)
        val currentDongleParsed = parseVersion(connected.dongleFirmwareRev)
        // The final answer is whatever isNewerVersion reports for the latest compatible version
        // against the installed dongle firmware.
        val updateStatus = isNewerVersion(latestParsed, currentDongleParsed)
        return updateStatus
    }
}
