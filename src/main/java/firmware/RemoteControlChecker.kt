/*
 * Decides whether an RCU firmware update may start. It requires a Connected device state and
 * passes the rollout percentage check unless forced. It then takes the highest beta version built
 * for the RCU's hardware revision and approves it only if that version is newer than the installed
 * RCU firmware.
 */
package firmware

import app.usb.rcu.Connected
import version.isNewerVersion
import version.parseVersion
import app.usb.rcu.UsbConfig
import app.usb.rcu.UsbRemoteControlRepository

class RemoteControlChecker(
    private val remoteService: DeviceSource,
    private val retryPolicy: FirmwareVersionInfo,
    private val rcuUsbRemoteConfig: UsbConfig
) {
    fun isUpdateAllowed(): Boolean {
        val conn = (rcuUsbRemoteConfig as UsbRemoteControlRepository).deviceStateFlow.value
        if (conn !is Connected) return false
        if (!retryPolicy.forced) {
            val current = retryPolicy.info.firmwareUpdateEnabledPercentage
            // Example: versionCode 40 against a percentage of 30 refuses; a versionCode of 30 or
            // below passes.
            if (retryPolicy.versionCode > current) return false
        }
        val connected = rcuUsbRemoteConfig.deviceStateFlow.value as Connected
        val hwCode = connected.rcuHardwareVersion
        val rcuFirmwares = remoteService.betaVersionsFlow.value.filter {
            it.hardwareRev == hwCode
        }
        // maxByOrNull returns null for an empty filtered list, which the next check turns into
        // false.
        val latest = rcuFirmwares.maxByOrNull { parseVersion(it.version) }
        val installedFw = connected.rcuFirmwareVersion
        if (latest == null) return false
        if (!parseVersion(latest.version).let { a ->
                isNewerVersion(a, parseVersion(installedFw))
            })
            return false
        return true
    }
}
