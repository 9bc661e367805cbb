package app.di.modules

import app.di.modules.DefinitionFactory as F
import app.firmware.dory.FirmwareRepository
import app.usb.rcu.AndroidContextHolder
import app.usb.rcu.AuthStore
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
import app.analytics2.AnalyticsTracker
import event.bus.StatePublisher
import firmware.DeviceManager
import firmware.FirmwareVersionInfo
import firmware.RemoteControlChecker
import firmware.UpdateDependencies
import firmware.UpdateDependenciesAlt
import firmware.UpdateLauncher
import network2.NetworkMonitor
import network.NetworkStatusProvider
import app.flow.Action
import app.usb.rcu.UsbConfig
import org.koin.core.module.Module
import org.koin.dsl.bind
import usb.store.UsbPermissionManager

object ModuleDefinitions {
    private inline fun <reified T : Any> Module.byId(id: Int) = single<T> { F(id)(this, it) as T }

    /**
     * The USB remote, dongle and firmware definitions of DefinitionFactory, one per type. Ids 1,
     * 20 and 28 build the same types as 0, 13 and 24, so those registrations serve them too.
     */
    @JvmField
    val PLATFORM: (Module) -> Unit = {
        it.byId<RemoteKeyEventFlow>(0)
        it.byId<FirmwareVersionInfo>(2)
        it.byId<RcuDeviceMonitor>(3)
        it.byId<DeviceConnection>(4)
        it.byId<NetworkStatusProvider>(5)
        it.byId<NetworkMonitor>(6)
        it.byId<KeyListenerAdapter>(7)
        it.byId<AndroidContextHolder>(8)
        it.byId<ConnectionState>(9)
        it.byId<UsbRemoteControlRepository>(10) bind UsbConfig::class
        it.byId<AuthStore>(11)
        it.byId<StatePublisher>(12)
        it.byId<UpdateLauncher>(13) bind Action::class
        it.byId<AnalyticsTracker>(14)
        it.byId<FirmwareRepository>(15)
        it.byId<RemoteControlChecker>(16)
        it.byId<DeviceManager>(17)
        it.byId<UpdateDependenciesAlt>(18)
        it.byId<UpdateDependencies>(19)
        it.byId<UsbPermissionManager>(21)
        it.byId<RcuDeviceRegistry>(22)
        it.byId<DeviceHolder>(23)
        it.byId<RcuFwVersionReader>(24)
        it.byId<BatteryLevelReader>(25)
        it.byId<DongleFwVersionReader>(26)
        it.byId<DongleHwVersionReader>(27)
        it.byId<HardwareVersionReader>(29)
    }
}
