package firmware

import app.stub.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.usb.rcu.RcuDeviceMonitor
import app.usb.rcu.UsbConfig
import logging.LoggerFactory

internal class DeviceManager(
    val settings: RemoteControlChecker,
    val firmwareSource: UsbRemoteChecker,
    val dongleState: UpdateDependenciesAlt,
    val dongleConnection: UpdateDependencies,
    val stateMachine: UpdateStateHolder,
    val firmwareStore: RcuDeviceMonitor,
    val firmwareRepository: UsbConfig,
    dispatcherProvider: DispatcherProvider
) : GestureSign, Adversary {
    val logger = LoggerFactory.getLogger("UpdateUsbFirmware")
    /**
     * SupervisorJob stops one failed child coroutine from cancelling the scope and its siblings;
     * everything launched here runs on Dispatchers.IO.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
