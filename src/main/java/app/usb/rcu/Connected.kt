/*
 * Holds one snapshot of a connected remote and its dongle, plus a callback that buzzes the remote.
 */
package app.usb.rcu

data class Connected(
    val deviceName: String,
    val deviceId: Int,
    val serialNumber: String?,
    val productName: String?,
    val dongleHardwareRev: String,
    val dongleFirmwareRev: String,
    val rcuHardwareVersion: String,
    val rcuFirmwareVersion: String,
    val macAddress: String,
    val batteryLevel: Int,
    val buzzRemote: () -> Unit,
) : KeyAction {
    /**
     * Each instance, copies included, is logged once through the generated toString.
     */
    init {
        org.slf4j.LoggerFactory.getLogger("UsbRemoteControlUnitState").info("Connected: $this")
    }
}
