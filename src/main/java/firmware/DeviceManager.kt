/*
 * Bundles the remote checkers, update dependencies, state holder, dongle monitor and USB config
 * that the firmware update classes read, along with a shared logger and coroutine scope.
 */
package firmware

import app.stub.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.usb.rcu.RcuDeviceMonitor
import app.usb.rcu.UsbConfig
import org.slf4j.LoggerFactory

class DeviceManager(
    val remoteControlChecker: RemoteControlChecker,
    val usbRemoteChecker: UsbRemoteChecker,
    val dongleDependencies: UpdateDependenciesAlt,
    val rcuDependencies: UpdateDependencies,
    val updateEvents: UpdateStateHolder,
    val dongleStatus: RcuDeviceMonitor,
    val usbConfig: UsbConfig,
    dispatcherProvider: DispatcherProvider
) : GestureSign, Adversary {
    val logger = LoggerFactory.getLogger("UpdateUsbFirmware")
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others in this scope,
     * and work runs on the IO dispatcher.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun updateCollector() = FirmwareUpdateCollector(this)

    suspend fun firmwareUpdateStarter(manager: DeviceManager) = FirmwareUpdateStarter(manager).start()
}
