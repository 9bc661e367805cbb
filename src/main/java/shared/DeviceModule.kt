package shared

import android.content.Context
import app.onboarding.OtaUpdateChecker
import app.onboarding.UpdateEmitter
import app.onboarding.UpdateFlowHolder
import app.onboarding.UpdateStatusReporter
import app.ota.otaModule
import app.stub.ConfigStub
import app.stub.DispatcherProvider
import app.usb.rcu.KeyListenerAdapter
import app.usb.rcu.KeyCommand
import app.usb.rcu.RcuLinkState
import app.usb.rcu.UsbStatusCollector
import app.flow.FirmwareUpdateCoordinator
import app.flow.UpdateDelayCalculator
import app.onboarding.OtaUpdateLoop
import firmware.DeviceSource
import firmware.FirmwareSettings
import firmware.UpdateStateHolder
import firmware.UsbRemoteChecker
import firmware2.FirmwareVersionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import app.connection.SpeechClient
import app.connection2.ConnectivityFlowSource
import app.connection2.DisabledFeature
import app.connection2.ForbiddenScreenMonitor
import app.connection2.ForbiddenStateSource
import app.connection2.FindMyRemoteUseCase
import app.connection2.ObserveRcuConnectivityUseCase
import app.connection2.OverlayPrefsUseCase
import app.connection2.PairingSource
import app.connection2.RcuPairingGate
import settings.SettingsRepository
import app.connection2.OpenUrlUseCase
import app.connection2.PairingTimeoutRepository
import network2.NetworkStateRepository
import network2.NetworkStateSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import usb.store.UsbDeviceAttachReceiver

/**
 * The USB dongle, the remote's keys, the firmware catalogue and updates, the app's self-update and the
 * network and pairing state, as app.di2.ModuleDefinition3 (3, 13 to 17, 19, 21, 24, 27, 28), ModuleDefinition5
 * (4), ModuleDefinition2 (7, 8), DefinitionLambda (10, 11), DefinitionLambda2 (2, 5) and app.ota.otaModule build
 * them (app.di.modules.platformModule the rest); the daily firmware loop, the self-update check and the dongle's
 * permission run from the start.
 */
val deviceModule = module {
    includes(otaModule)
    single<DispatcherProvider> { ConfigStub() }
    single { UpdateEmitter() }
    single { OtaUpdateChecker(get(), get(), get(), get(), get(), get()) }
    single { UpdateStatusReporter() }
    single { UpdateFlowHolder(get()) }
    single { NetworkStateRepository(get(), get(), get<SpeechClient>()) } bind NetworkStateSource::class
    // The remote's side of the dongle (KeyCommand), which UsbRemoteControlRepository waits for before reading the remote.
    single<KeyCommand> { RcuLinkState(get(), get(), get()) }
    single<OpenUrlUseCase> { PairingTimeoutRepository(get(), androidContext()) }
    single<ObserveRcuConnectivityUseCase> { ConnectivityFlowSource(get()) }
    single<FindMyRemoteUseCase> { PairingSource(get(), get()) }
    single { ForbiddenScreenMonitor(DisabledFeature(), get(), get()) } bind ForbiddenStateSource::class
    single<OverlayPrefsUseCase> {
        RcuPairingGate(SettingsRepository(androidContext().getSharedPreferences("NemoPreferences", Context.MODE_PRIVATE)), get(), get(), get<KeyListenerAdapter>())
    }
    single { FirmwareVersionStore(androidContext().getSharedPreferences(androidContext().packageName, Context.MODE_PRIVATE)) } bind FirmwareSettings::class
    single { app.fetch.FirmwareRepository(get(), get(), get()) } bind DeviceSource::class
    single { UpdateStateHolder() }
    single { UsbRemoteChecker(get(), get(), get()) }
    single { FirmwareUpdateCoordinator(app.flow.FirmwareUpdater(get(), UpdateDelayCalculator(get())), get()) }
    single { app.onboarding.OtaUpdater(get(), get(), get()) }
    // The code's runner of its start jobs is not in the tree: each runs on its own in the app's scope once
    // Koin has started, so one failing leaves the others running. The dongle's permission is asked now and
    // on each USB attach or detach.
    single(named("deviceStartJobs"), createdAtStart = true) {
        val usb = UsbDeviceAttachReceiver(get()).also { it.register(androidContext()) }
        val firmware = get<FirmwareUpdateCoordinator>()
        val ota = get<OtaUpdateChecker>()
        get<CoroutineScope>().launch {
            supervisorScope {
                launch { UsbStatusCollector(usb).collect() }
                launch { OtaUpdateLoop(ota).run() }
                firmware(this)
            }
        }
    }
}
