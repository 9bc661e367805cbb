package app.usb.rcu

import usb.store.UsbPermissionManager
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * GlobalScope needs this opt-in. Nothing here cancels the collection, so it runs for the whole
 * process.
 */
@OptIn(DelicateCoroutinesApi::class)
class UsbRemoteControlRepository(
    private val dataSource: RcuDeviceMonitor,
    private val nameReader: DeviceHolder,
    private val serialReader: RcuFwVersionReader,
    private val versionReader: HardwareVersionReader,
    private val macReader: BatteryLevelReader,
    private val batteryReader: DongleFwVersionReader,
    private val dongleReader: DongleHwVersionReader,
    private val rcuReader: DeviceConnection,
    private val keyState: KeyCommand,
    permissionManager: UsbPermissionManager,
) : UsbConfig {
    // connectedFlow: Tracks if the USB device has permission to be used by the app
    private val connectedFlow = permissionManager.permissionEventsView
        .stateIn(
            // Runs in GlobalScope for the app's entire lifecycle
            scope = GlobalScope,

            // Converts a regular Flow into a StateFlow
            // Ensures that the latest emission is always available as a StateFlow
            // SharingStarted.Eagerly: Immediately starts collecting values
            started = SharingStarted.Eagerly,

            // used when the StateFlow is created, before emitting any value from the original Flow.
            initialValue = false,
        )

    // Current repository state (usb/rcu info)
    private val deviceFlow = MutableStateFlow<KeyAction>(NoneAction.INSTANCE)
    /**
     * Read-only view; only the collector in init and refresh() write deviceFlow.
     */
    val deviceStateFlow: StateFlow<KeyAction> = deviceFlow.asStateFlow()

    init {
        GlobalScope.launch {
            // Re-evaluates whenever permission, remote connection or the device changes.
            combine(
                connectedFlow,
                keyState.isConnected,
                dataSource.getState(),
            ) { isUsbConnected, isClientConnected, stateOrNull ->
                when {
                    // All three conditions must hold. buildState suspends on device reads,
                    // including retried ones, before the state is published.
                    isUsbConnected && isClientConnected && stateOrNull != null -> stateOrNull.buildState()
                    else -> NoneAction.INSTANCE
                }
            }.collect { deviceFlow.value = it }
        }
    }

    /**
     * Failed reads fall back to "" and battery to 0, so a Connected value is always produced.
     */
    private suspend fun UsbDeviceTransport.buildState(): Connected {
        val device: UsbDeviceTransport = this
        return Connected(
            deviceName = device.usbDevice.deviceName,
            deviceId = device.usbDevice.deviceId,
            serialNumber = device.usbDevice.serialNumber,
            productName = device.usbDevice.productName,
            dongleHardwareRev = dongleReader.readDongleHwVersion().getOrDefault(""),
            dongleFirmwareRev = batteryReader.readDongleFwVersion().getOrDefault(""),
            rcuHardwareVersion = versionReader.readHardwareVersion().getOrDefault(""),
            rcuFirmwareVersion = serialReader.readRcuFwVersion().getOrDefault(""),
            // Bytes 4..9 of the reply hold the MAC address
            macAddress = rcuReader.device.findRcuConnection()
                ?.transact("MACcmd")
                ?.takeIf { it.size >= 10 }
                ?.let {
                    // Each byte is masked to 0..255, and hex parts carry no zero padding. Bytes 0A
                    // 1B 2C 03 4D 5E give "A-1B-2C-3-4D-5E".
                    val macBytes = it
                    listOf(
                        Integer.toHexString(macBytes[4].toInt() and 0xFF),
                        Integer.toHexString(macBytes[5].toInt() and 0xFF),
                        Integer.toHexString(macBytes[6].toInt() and 0xFF),
                        Integer.toHexString(macBytes[7].toInt() and 0xFF),
                        Integer.toHexString(macBytes[8].toInt() and 0xFF),
                        Integer.toHexString(macBytes[9].toInt() and 0xFF),
                    ).joinToString("-") { part -> part }
                }?.uppercase() ?: "",
            batteryLevel = macReader.readBatteryLevel().getOrDefault(0),
            buzzRemote = {
                dataSource.findRcuConnection()?.transact("BUZCMD100")
            },
        )
    }

    /**
     * Builds a state from the current values under the same three conditions as the init
     * collector.
     */
    suspend fun refresh() {
        val permission = connectedFlow.value
        val remoteConnected = keyState.isConnected.value
        val usbState = dataSource.getState().value
        deviceFlow.value = usbState?.takeIf { permission && remoteConnected }?.buildState() ?: NoneAction.INSTANCE
    }
}
