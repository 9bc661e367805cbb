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
import app.usb.rcu.KeyCommand
import app.usb.rcu.RemoteKeyEventSource
import app.support2.SupportServiceClient
import remote.control.TransferPolicy
import app.usb.rcu.UsbConfig
import app.usb.rcu.UsbRemoteControlRepository
import app.usb.rcu.UsbStatusCollector
import app.flow.Action
import app.flow.FirmwareUpdateCoordinator
import app.flow.FlowHolder
import app.flow.UpdateDelayCalculator
import app.onboarding.OtaUpdateLoop
import firmware.DeviceSource
import firmware.FirmwareSettings
import firmware.FirmwareVersionInfo
import firmware.RemoteControlChecker
import firmware.UpdateLauncher
import firmware.UpdateStateHolder
import firmware.UsbRemoteChecker
import firmware2.FirmwareVersionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.connection.SpeechClient
import app.connection2.ConnectivityFlowSource
import app.connection2.DisabledFeature
import app.connection2.ForbiddenScreenMonitor
import app.connection2.ForbiddenStateSource
import app.connection2.FullScreenMonitor
import app.connection2.FullScreenStateSource
import app.overlay.FlowSource
import app.overlay.FlowSourceImpl
import app.window.WindowInfoProvider
import welronor.WindowAgentFlows
import app.agent2.AgentRecord
import kotlinx.coroutines.flow.StateFlow
import app.connection2.ConnectivityMonitor
import app.connection2.FindMyRemoteUseCase
import app.connection2.ObserveRcuConnectivityUseCase
import app.connection2.OverlayPrefsUseCase
import app.connection2.PairingSource
import app.connection2.RcuPairingGate
import app.usb.rcu.AuthStore
import app.usb.rcu.RemoteKeyFlows
import firmware.DeviceManager
import firmware.UpdateDependencies
import firmware.UpdateDependenciesAlt
import settings.SettingsRepository
import app.connection2.OpenUrlUseCase
import app.connection2.PairingTimeoutRepository
import network2.NetworkMonitor
import network2.NetworkStateRepository
import network2.NetworkStateSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import usb.store.UsbDeviceAttachReceiver
import usb.store.UsbPermissionManager

/**
 * The USB dongle, the remote's keys, the firmware catalogue and updates, the app's self-update and the
 * network and pairing state, as app.di.modules.DefinitionFactory (2 to 4, 7 to 10, 13, 15 to 29),
 * app.di2.ModuleDefinition3 (3, 13 to 17, 19, 21, 24, 27, 28), ModuleDefinition5 (3 to 5, 13 to 16),
 * ModuleDefinition2 (7, 8), DefinitionLambda (10, 11), DefinitionLambda2 (2, 5) and app.ota.otaModule build
 * them; the daily firmware loop, the self-update check and the dongle's permission run from the start.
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
    single { NetworkStateRepository(get(), get(), get<SpeechClient>()) } bind NetworkStateSource::class
    single { ConnectivityMonitor(get(), androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager) }
    single { RcuStateHolder() }
    single { StatusFlow() }
    single { DismissFlow() }
    single { BooleanStateHolder() }
    // The remote's client side (KeyCommand): no class in the tree implements it and nothing shows which
    // one did (the vendor client's connectedState is a candidate); until that is known it counts as connected.
    single<KeyCommand> { object : KeyCommand { private val connected = MutableStateFlow(true); override fun getIsConnected() = connected } }
    single { UsbRemoteControlRepository(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) } bind UsbConfig::class
    single<TransferPolicy> { RemoteKeyEventSource(get<SupportServiceClient>(), get()) }
    single<OpenUrlUseCase> { PairingTimeoutRepository(get(), androidContext()) }
    single<AuthStore> { RemoteKeyFlows(get(), get()) }
    single<ObserveRcuConnectivityUseCase> { ConnectivityFlowSource(get()) }
    single<FindMyRemoteUseCase> { PairingSource(get(), get()) }
    single<FlowSource> { FlowSourceImpl() }
    // ModuleDefinition2 (8) builds a new window provider here; only its windows flow is kept. The
    // agents (agentModule's local ones) tell which agent's app is in front.
    single {
        WindowAgentFlows(WindowInfoProvider(androidContext()).windows, get<FlowSource>().state, get<StateFlow<Set<AgentRecord>>>(named("localAgents")), get())
    }
    single { FullScreenMonitor(get(), get(), get()) } bind FullScreenStateSource::class
    single { ForbiddenScreenMonitor(DisabledFeature(), get(), get()) } bind ForbiddenStateSource::class
    single<OverlayPrefsUseCase> {
        RcuPairingGate(SettingsRepository(androidContext().getSharedPreferences("NemoPreferences", Context.MODE_PRIVATE)), get(), get(), get<KeyListenerAdapter>())
    }
    single { FirmwareVersionStore(androidContext().getSharedPreferences(androidContext().packageName, Context.MODE_PRIVATE)) } bind FirmwareSettings::class
    single { app.fetch.FirmwareRepository(get(), get(), get()) } bind DeviceSource::class
    single { UpdateStateHolder() }
    single { FlowHolder(get()) }
    single { RemoteControlChecker(get(), get(), get()) }
    single { UsbRemoteChecker(get(), get(), get()) }
    single { UpdateLauncher(get(), get(), get(), get()) } bind Action::class
    single { UpdateDependenciesAlt(get(), get(), get(), get(), get()) }
    single { UpdateDependencies(get(), get(), get(), get(), get()) }
    single { DeviceManager(get(), get(), get(), get(), get(), get(), get(), get()) }
    single { FirmwareUpdateCoordinator(app.flow.FirmwareUpdater(get(), UpdateDelayCalculator(get())), get()) }
    single { app.onboarding.OtaUpdater(get(), get(), get()) }
    // The code's runner of its start jobs is not in the tree: these run in the app's scope once Koin
    // has started. The dongle's permission is asked now and on each USB attach or detach.
    single(named("deviceStartJobs"), createdAtStart = true) {
        val usb = UsbDeviceAttachReceiver(get()).also { it.register(androidContext()) }
        val firmware = get<FirmwareUpdateCoordinator>()
        val ota = get<OtaUpdateChecker>()
        get<CoroutineScope>().launch {
            launch { UsbStatusCollector(usb).collect() }
            launch { OtaUpdateLoop(ota).run() }
            firmware(this)
        }
    }
}
