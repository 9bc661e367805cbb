/*
 * Builds Koin definition instances and picks the type from an integer id fixed at construction.
 * Koin calls the object as a two-argument function. invoke handles ids 0 to 2 itself and passes
 * every other id to create, which maps ids 3 to 28 to concrete types and any remaining id to
 * HardwareVersionReader. Each constructor argument comes from scope.get(), which resolves by the
 * parameter's inferred type. The scope must already hold definitions for those types, or the
 * lookup throws.
 */
package app.di.modules

import app.analytics2.AnalyticsTracker
import event.bus.StatePublisher
import app.environment.EnvironmentProvider
import app.firmware.dory.FirmwareRepository
import `in`.KeyEventData
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.flow.Flow
import network2.NetworkMonitor as NetworkStatusMonitor
import network.NetworkStatusProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import remote.control.TransferPolicy
import usb.store.UsbPermissionManager
import app.usb.rcu.AndroidContextHolder
import app.usb.rcu.BatteryLevelReader
import app.usb.rcu.ConnectionState
import app.usb.rcu.DeviceConnection
import app.usb.rcu.DeviceHolder
import app.usb.rcu.DongleFwVersionReader
import app.usb.rcu.DongleHwVersionReader
import app.usb.rcu.HardwareVersionReader
import app.usb.rcu.KeyListenerAdapter
import app.usb.rcu.RcuDeviceMonitor
import app.usb.rcu.RcuDeviceRegistry
import app.usb.rcu.RcuFwVersionReader
import app.usb.rcu.RemoteKeyEventFlow
import app.usb.rcu.UsbRemoteControlRepository
import app.usb.rcu.RemoteKeyFlows as TransferManager
import firmware.DeviceManager
import firmware.FirmwareVersionInfo
import firmware.RemoteControlChecker
import firmware.UpdateDependencies
import firmware.UpdateDependenciesAlt
import firmware.UpdateLauncher

// Koin definitions; the id selects which instance is built.
@Suppress("UNCHECKED_CAST")
class DefinitionFactory(private val id: Int) : Lambda<Any>(2), (Scope, ParametersHolder) -> Any {

    /**
     * Only ids other than 0, 1 and 2 reach this method. The else branch also catches ids above 28
     * and negative ids, so an unknown id yields a HardwareVersionReader instead of failing.
     */
    private fun create(scope: Scope, params: ParametersHolder): Any = when (id) {
        3 -> RcuDeviceMonitor(scope.get(), scope.get(), scope.get())
        4 -> DeviceConnection(scope.get())
        5 -> NetworkStatusProvider(scope.get())
        6 -> NetworkStatusMonitor(scope.get())
        7 -> KeyListenerAdapter(scope.get())
        8 -> AndroidContextHolder(scope.get())
        9 -> ConnectionState(scope.get())
        10 -> UsbRemoteControlRepository(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
        11 -> TransferManager(scope.get(), scope.get())
        12 -> StatePublisher(scope.get())
        13 -> UpdateLauncher(scope.get(), scope.get(), scope.get(), scope.get())
        14 -> AnalyticsTracker(scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
        // The trailing lambda calls scope.get and current() each time it runs, so the repository
        // reads the environment when it uses it, not the value present when it was built.
        15 -> FirmwareRepository(scope.get(), scope.get()) { scope.get<EnvironmentProvider>().current() }
        16 -> RemoteControlChecker(scope.get(), scope.get(), scope.get())
        17 -> DeviceManager(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
        18 -> UpdateDependenciesAlt(scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
        19 -> UpdateDependencies(scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
        20 -> UpdateLauncher(scope.get(), scope.get(), scope.get(), scope.get())
        21 -> UsbPermissionManager(scope.get(), scope.get())
        22 -> RcuDeviceRegistry(scope.get())
        23 -> DeviceHolder(scope.get())
        24 -> RcuFwVersionReader(scope.get())
        25 -> BatteryLevelReader(scope.get())
        26 -> DongleFwVersionReader(scope.get())
        27 -> DongleHwVersionReader(scope.get())
        28 -> RcuFwVersionReader(scope.get())
        else -> HardwareVersionReader(scope.get())
    }

    /**
     * This is the entry point Koin calls. The casts to Flow<KeyEventData> below are unchecked,
     * which the class-level suppression covers: they check only that the value is a Flow, so a
     * wrong element type would fail only later, when elements are read.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any = when (id) {
        // Ids 0 and 1 both wrap the key event flow exposed by the remote's key source.
        0 -> RemoteKeyEventFlow(scope.get<TransferPolicy>().keyEventsReadOnly as Flow<KeyEventData>)
        1 -> RemoteKeyEventFlow(scope.get<TransferPolicy>().keyEventsReadOnly as Flow<KeyEventData>)
        2 -> FirmwareVersionInfo(scope.get())
        else -> create(scope, params)
    }

    companion object {
        @JvmField
        val REMOTE_KEY_EVENTS = DefinitionFactory(0)

        @JvmField
        val REMOTE_KEY_EVENTS_ALT = DefinitionFactory(1)

        @JvmField
        val FIRMWARE_VERSION_INFO = DefinitionFactory(2)
    }
}
