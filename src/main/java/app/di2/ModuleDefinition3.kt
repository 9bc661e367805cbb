/*
 * Builds Koin-managed objects. Each instance is fixed to one kind, and when Koin invokes it with a
 * scope it resolves the matching constructor arguments from that scope and builds the object.
 * Kinds 0 to 28 have explicit cases, and every other value builds a BackgroundStateHolder. The
 * ParametersHolder is passed along but never read, so injection parameters are ignored. Each call
 * constructs a new object.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import android.app.Instrumentation
import android.content.Context
import app.access.AccessPolicy
import app.analytics2.AnalyticsTracker
import app.auth2.TokenSource
import app.events2.ChatHandler
import app.connection.AccountStore
import app.connection2.ConnectionRefresher
import app.connection2.ConnectivityFlowSource
import app.connection2.DisabledFeature
import app.connection2.ForbiddenScreenMonitor
import app.connection2.NoopDelegate
import app.connection2.OpenDeveloperOptionsUseCase
import app.connection2.OpenUrlUseCase
import app.connection2.PairingFlowStore
import app.connection2.PairingSource
import app.connection2.PairingTimeoutRepository
import app.connection2.RcuEventHub
import app.connection2.ShouldChangeVisibilityOnFullscreenUseCase
import app.contracts.SettingsSource
import app.controller.SessionController
import app.device.VersionInfoSource
import app.deviceinfo.DeviceInfoProvider
import app.environment.Environment2
import app.environment.EnvironmentManager
import app.environment.EnvironmentProvider
import app.flow4.TimeUtils
import app.onboarding.OtaUpdateChecker
import app.onboarding.OtaUpdater
import app.onboarding.UpdateEmitter
import app.onboarding.UpdateFlowHolder
import app.onboarding.UpdateStatusReporter
import app.prefs.PreferencesSource
import app.prefs.PreferencesSourceImpl
import app.remoteconfig.OverridingRemoteConfigRepository
import app.remoteconfig.RemoteConfigRepository
import app.restart.ProcessRestarter
import app.restart.RestartHandler
import app.session.CredentialsCleaner
import app.status.Session
import app.storage.DeviceIdStore
import app.storage.PrefsDeviceIdStore
import app.stub.DispatcherProvider
import app.usb.rcu.AuthStore
import app.wiring.ServiceBinding
import app.wrap2.WrappedDelegate
import auth.TokenAuthInterceptor
import auth.TokenHolder
import auth.UnauthorizedRetryInterceptor
import backgrounds.BackgroundStateHolder
import welronor.WindowAgentFlows
import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import network2.MetricsInterceptor
import network2.NetworkMonitor
import network2.NetworkStateRepository
import org.nortador.nemo.metrics.MetricsClient
import resources.StringResolver

/**
 * kind is read on every invocation and never changes, so one instance always produces the same
 * type.
 */
internal class ModuleDefinition3(private val kind: Int) : (Scope, ParametersHolder) -> Any {
    /**
     * Each scope.get throws when the scope has no definition for the requested type, so a missing
     * dependency only shows up when this kind is first built.
     */
    private fun createInstance(scope: Scope, params: ParametersHolder): Any =
        when (kind) {
            // Kind 0 builds the overriding repository over the RemoteConfigRepository and Json
            // taken from the scope.
            0 -> OverridingRemoteConfigRepository(
                remoteConfigRepository = scope.get<RemoteConfigRepository>(),
                json = scope.get<Json>()
            )

            1 -> SessionController(scope.get<Environment2>(), scope.get<TokenSource>(), scope.get<NetworkMonitor>())
            2 -> Instrumentation()
            // The third scope.get has no type argument, so Kotlin infers it from
            // NetworkStateRepository's constructor parameter; the same applies to kinds 4, 16 and
            // the else branch.
            3 -> NetworkStateRepository(scope.get<CoroutineScope>(), scope.get<NetworkMonitor>(), scope.get())
            4 -> WrappedDelegate(scope.get())
            5 -> PreferencesSourceImpl(scope.get<Context>())
            6 -> ProcessRestarter(scope.get<Context>())
            7 -> EnvironmentManager(scope.get<PreferencesSource>(), scope.get<RestartHandler>())
            8 -> PrefsDeviceIdStore(scope.get<PreferencesSource>(), scope.get<VersionInfoSource>(), scope.get<RestartHandler>())
            // Kinds 9 to 11 supply the interceptors that HttpClientConfigurer adds to the OkHttp
            // engine, and kinds 9 and 10 both read the TokenHolder from the scope.
            9 -> TokenAuthInterceptor(scope.get<TokenHolder>())
            10 -> UnauthorizedRetryInterceptor(scope.get<TokenHolder>())
            11 -> MetricsInterceptor(scope.get<MetricsClient>())
            12 -> ServiceBinding(scope.get<HttpClient>(), scope.get<StringResolver>(), scope.get<Environment2>())
            // Kinds 14, 16 and 17 each request an UpdateEmitter, so they see the same emitter only
            // if the scope returns one cached instance for it.
            13 -> UpdateEmitter()
            14 -> OtaUpdateChecker(scope.get<Context>(), scope.get<SettingsSource>(), scope.get<DispatcherProvider>(), scope.get<HttpClient>(), scope.get<UpdateStatusReporter>(), scope.get<UpdateEmitter>())
            15 -> UpdateStatusReporter()
            16 -> OtaUpdater(scope.get(), scope.get<SettingsSource>(), scope.get<UpdateEmitter>())
            17 -> UpdateFlowHolder(scope.get<UpdateEmitter>())
            18 -> NoopDelegate()
            19 -> DisabledFeature()
            20 -> DeviceInfoProvider(scope.get<Context>(), scope.get<DeviceIdStore>(), scope.get<EnvironmentProvider>())
            21 -> PairingTimeoutRepository(scope.get<AccountStore>(), scope.get<Context>())
            22 -> PairingFlowStore(scope.get<OpenUrlUseCase>(), scope.get<AccessPolicy>(), scope.get<Session>(), scope.get<TimeUtils>())
            23 -> {
                // The context is resolved but not passed on
                scope.get<Context>()
                // The lookup above still throws when no Context is defined, even though this
                // constructor takes no arguments.
                OpenDeveloperOptionsUseCase()
            }
            24 -> ForbiddenScreenMonitor(scope.get<RcuEventHub>(), scope.get<WindowAgentFlows>(), scope.get<CoroutineScope>())
            25 -> ShouldChangeVisibilityOnFullscreenUseCase()
            26 -> ConnectionRefresher(scope.get<CredentialsCleaner>(), scope.get<ChatHandler>())
            27 -> ConnectivityFlowSource(scope.get<AuthStore>())
            // Kind 28 is the last explicit case. Any other value, for example 29 or -1, falls to
            // else and builds a BackgroundStateHolder from WindowAgentFlows, an inferred
            // dependency and the CoroutineScope.
            28 -> PairingSource(scope.get<AuthStore>(), scope.get<AnalyticsTracker>())
            else -> BackgroundStateHolder(scope.get<WindowAgentFlows>(), scope.get(), scope.get<CoroutineScope>())
        }

    /**
     * Koin calls this as the definition function, and it only forwards both arguments to
     * createInstance.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): Any = createInstance(scope, params)
}
