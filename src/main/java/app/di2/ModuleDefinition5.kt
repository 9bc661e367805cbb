/*
 * Builds one dependency-injection component per call, chosen by the index fixed when the object is
 * created. Koin runs the object as a two-argument definition function: invoke casts its arguments
 * to a Scope and a ParametersHolder and passes them to create. Create then resolves each
 * constructor dependency from that scope by type and returns the new instance. The parameters
 * holder is passed through but never read, so every dependency comes from the scope alone.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.access.AccessPolicy
import app.access.AppContextHolder
import app.connection.AccountStore
import app.wrap2.AnalyticsTracker
import android.content.Context
import android.net.ConnectivityManager
import app.external.ExternalAppInfo
import apps.AppSwitch
import app.audio.AudioProviderViewModelFactory
import app.audio2.AudioBinderClient
import app.usb.rcu.AccountManager
import app.usb.rcu.AuthStore
import app.usb.rcu.RcuStateHolder
import backgrounds.BackgroundSource
import app.wiring.LocalCache
import app.events2.ChatHandler
import clipboard.Clipboard
import clock.ClockSource
import app.core.BaseComponent
import app.contracts.SettingsSource
import plotter.PlotterClient
import brideren.DeviceInfo
import brideren.DisplaySourceManager
import brideren.LocaleSource
import brideren.ProfileSource
import app.stub.DispatcherProvider
import externalapp.ExternalAppController
import externalapp.SyncRepository
import app.feedback.FeedbackHandler
import app.flow.FlowHolder
import app.wiring2.ContextHolder
import app.wiring2.DataHolder
import app.wiring2.MlHolder
import app.hooks.HookRegistry
import http.HttpClientFactory
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Lambda
import app.auth.ModeWrapper
import app.auth.SessionStateHolder
import app.connection2.BooleanStateHolder
import app.connection2.ConnectionSource
import app.connection2.ConnectivityMonitor
import app.connection2.DismissFlow
import app.connection2.FullScreenMonitor
import app.connection2.PairingRepository
import app.connection2.RcuPairingGate
import app.connection2.ScreenPolicyImpl
import app.connection2.ScreenStateProvider
import app.connection2.StatusFlow
import network2.NetworkStateSource
import notifications.NotificationSink
import org.nortador.nemo.metrics.MetricsClient
import org.nortador.nemo.rcu.virtual.OnVirtualKeyEvent
import metrics2.PerformanceMonitor
import app.prefs.PreferencesSource
import connection.ConnectionHolder
import prefs.PrefsEditor
import prefs.PrefsRepository
import process.state.ProcessStateAdapter
import registry.RemoteRegistry
import routing.ScreenRouter
import routing.ScreenRouterImpl
import app.status.ChunkStore
import app.status.Session
import settings.SettingsRepository
import store.SettingsStore
import app.prefs.ContextualSuggestionsProvider
import app.prefs.PreferencesSourceImpl
import app.support2.SupportServiceClient
import app.keyevent2.SyncController
import tokens.CredentialStore
import marker.TokenStore
import app.launcher2.TutorialTrigger
import firmware.UpdateStateHolder
import app.auth3.UserAgentProvider
import launcher.UserRepository
import welronor.WindowAgentFlows

/**
 * The index picks the branch of create that runs for the object's whole life. Lambda arity 2
 * matches the two-argument invoke, so one class can serve as many distinct definitions, each with
 * its own index.
 */
class ModuleDefinition5(val index: Int) : Lambda<Any>(2), Function2<Any?, Any?, Any> {
    /**
     * Both casts are unchecked: if Koin passes anything other than a Scope and a ParametersHolder,
     * a ClassCastException is thrown before any dependency is resolved.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        return create(p1 as Scope, p2 as ParametersHolder)
    }

    /**
     * Each branch calls scope.get for its dependencies in constructor order, so a missing
     * definition throws Koin's resolution exception before the constructor runs. Repeated calls
     * build new objects; whether one is reused depends on how the definition is registered, which
     * is not decided here.
     */
    fun create(scope: Scope, params: ParametersHolder): Any {
        // Indices 0 through 28 each map to one component. Any other value, negative or above 28,
        // falls into the else branch and builds an AudioBinderClient; for example, index 29 or -1
        // both return that client.
        when (index) {
            0 -> return ScreenPolicyImpl(scope.get<SettingsStore>())
            1 -> return ScreenStateProvider(scope.get<SettingsStore>())
            2 -> return ConnectionSource(scope.get<AccountStore>())
            3 -> return ConnectivityMonitor(scope.get<NetworkStateSource>(), scope.get<ConnectivityManager>())
            4 -> return RcuPairingGate(
                scope.get<SettingsRepository>(),
                scope.get<AuthStore>(),
                scope.get<DispatcherProvider>(),
                scope.get<AccountManager>()
            )
            5 -> return FullScreenMonitor(
                scope.get<UserRepository>(),
                scope.get<WindowAgentFlows>(),
                scope.get<CoroutineScope>()
            )
            6 -> return AudioProviderViewModelFactory(scope.get<OnVirtualKeyEvent>(), scope.get<RcuStateHolder>())
            7 -> return PairingRepository(scope.get<SessionStateHolder>())
            8 -> return ContextualSuggestionsProvider(scope.get<LocalCache>())
            9 -> return BackgroundSource(scope.get<UserRepository>())
            10 -> {
                // Resolves the dependencies, then fails: this definition creates no instance.
                scope.get<LocalCache>()
                // If either lookup has no definition, Koin's own resolution exception surfaces
                // instead of the NullPointerException below.
                scope.get<BaseComponent>()
                throw NullPointerException()
            }
            11 -> return PreferencesSourceImpl(scope.get<Context>())
            // The two untyped scope.get() calls take their type from the matching SyncController
            // constructor parameter through Kotlin inference. Reordering arguments could therefore
            // change which type is requested.
            12 -> return SyncController(
                scope.get(),
                scope.get<AnalyticsTracker>(),
                scope.get<DeviceInfo>(),
                scope.get<WindowAgentFlows>(),
                scope.get<CoroutineScope>(),
                scope.get<ScreenRouter>(),
                scope.get(),
                scope.get<Session>(),
                scope.get<ProfileSource>(),
                scope.get<RemoteRegistry>(),
                scope.get<MlHolder>(),
                scope.get<DataHolder>(),
                scope.get<NotificationSink>(),
                scope.get<FeedbackHandler>(),
                scope.get<ChatHandler>(),
                scope.get<TutorialTrigger>(),
                scope.get<ModeWrapper>(),
                scope.get<Clipboard>(),
                scope.get<ClockSource>(),
                scope.get<DispatcherProvider>(),
                scope.get<UserRepository>(),
                scope.get<MetricsClient>()
            )
            // StatusFlow, DismissFlow and BooleanStateHolder take no dependencies, so these
            // branches touch neither the scope nor the parameters.
            13 -> return StatusFlow()
            14 -> return DismissFlow()
            15 -> return FlowHolder(scope.get<UpdateStateHolder>())
            16 -> return BooleanStateHolder()
            // PerformanceMonitor resolves MetricsClient from the same scope as SyncController in
            // branch 12. Whether both receive one shared instance depends on how MetricsClient is
            // registered.
            17 -> return PerformanceMonitor(
                scope.get<HttpClientFactory>(),
                scope.get<MetricsClient>(),
                scope.get<Context>(),
                scope.get<DispatcherProvider>(),
                scope.get<SettingsSource>()
            )
            18 -> return UserAgentProvider(
                scope.get<CredentialStore>(),
                scope.get<TokenStore>(),
                scope.get<AppContextHolder>()
            )
            19 -> return DisplaySourceManager(
                scope.get<Context>(),
                scope.get<ContextHolder>(),
                scope.get<PrefsRepository>(),
                scope.get<LocaleSource>(),
                scope.get<PrefsEditor>()
            )
            // Branches 20, 21, 23 and 28 all pull AccessPolicy from the scope, so they fail
            // together if it has no definition.
            20 -> return ScreenRouterImpl(scope.get<AccessPolicy>())
            21 -> return PlotterClient(scope.get<ConnectionHolder>(), scope.get<AccessPolicy>())
            22 -> return ProcessStateAdapter(scope.get<PrefsRepository>())
            23 -> return AppSwitch(scope.get<AccessPolicy>(), scope.get<ExternalAppInfo>())
            24 -> return SupportServiceClient(scope.get<PreferencesSource>(), scope.get<Context>())
            25 -> return SyncRepository(scope.get<PrefsRepository>())
            26 -> return ExternalAppController(scope.get<PrefsRepository>(), scope.get<Context>())
            // LocaleSource is built here, and branch 19 also requests it from the scope. That
            // lookup reaches this branch only if this object is registered as the LocaleSource
            // definition.
            27 -> return LocaleSource(scope.get<PrefsEditor>(), scope.get<DispatcherProvider>())
            // ChunkStore is the last indexed branch. Any index past 28 is handled by the else
            // branch, which needs only a HookRegistry from the scope.
            28 -> return ChunkStore(scope.get<AccessPolicy>(), scope.get<PrefsRepository>())
            else -> return AudioBinderClient(scope.get<HookRegistry>())
        }
    }
}
