package shared

import android.content.Context
import android.hardware.usb.UsbManager
import android.net.ConnectivityManager
import app.connection2.BooleanStateHolder
import app.connection2.DismissFlow
import app.connection2.StatusFlow
import app.environment.EnvironmentProvider
import app.firmware.dory.FirmwareRepository
import app.onboarding.OtaUpdateChecker
import app.onboarding.UpdateEmitter
import app.onboarding.UpdateFlowHolder
import app.onboarding.UpdateStatusReporter
import app.ota.otaModule
import app.stub.ConfigStub
import app.stub.DispatcherProvider
import app.usb.rcu.AndroidContextHolder
import app.usb.rcu.AppStartEvents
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
import app.usb.rcu.RcuEventHub
import app.usb.rcu.RcuFwVersionReader
import app.usb.rcu.RcuStateHolder
import firmware.FirmwareVersionInfo
import network2.NetworkMonitor
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import usb.store.UsbPermissionManager

/**
 * The USB dongle, the firmware catalogue, the app's self-update and the network and pairing state
 * holders, as app.di.modules.DefinitionFactory (2 to 4, 7 to 9, 15, 21 to 29), app.di2.ModuleDefinition3
 * (13 to 15, 17), ModuleDefinition5 (13, 14, 16), ModuleDefinition2 (7), DefinitionLambda (11),
 * DefinitionLambda2 (5) and app.ota.otaModule build them.
 */
val deviceModule = module {
    includes(otaModule)
    single<DispatcherProvider> { ConfigStub() }
    single { androidContext().getSystemService(Context.USB_SERVICE) as UsbManager }
    single<RcuEventHub> { AppStartEvents() }
    single { FirmwareVersionInfo(get()) }
    single { RcuDeviceMonitor(get(), get(), get()) }
    single { DeviceConnection(get()) }
    single { KeyListenerAdapter(get()) }
    single { AndroidContextHolder(get()) }
    single { ConnectionState(get()) }
    single { FirmwareRepository(get(), get()) { get<EnvironmentProvider>().current() } }
    single { UsbPermissionManager(get(), get()) }
    single { RcuDeviceRegistry(get()) }
    single { DeviceHolder(get()) }
    single { RcuFwVersionReader(get()) }
    single { BatteryLevelReader(get()) }
    single { DongleFwVersionReader(get()) }
    single { DongleHwVersionReader(get()) }
    single { HardwareVersionReader(get()) }
    single { UpdateEmitter() }
    single { OtaUpdateChecker(get(), get(), get(), get(), get(), get()) }
    single { UpdateStatusReporter() }
    single { UpdateFlowHolder(get()) }
    single { NetworkMonitor(androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager) }
    single { RcuStateHolder() }
    single { StatusFlow() }
    single { DismissFlow() }
    single { BooleanStateHolder() }
}
