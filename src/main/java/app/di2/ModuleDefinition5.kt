package app.di2

import app.access.AccessPolicy
import app.access.AppContextHolder
import app.connection.AccountStore
import app.wrap2.AnalyticsTracker
import android.content.Context
import android.net.ConnectivityManager
import app.store.AppStoreSelector
import app.store.RoutedSwitchable
import app.audio.AudioProviderViewModelFactory
import app.audio2.AudioBinderClient
import app.usb.rcu.AccountManager
import auth.AuthStore
import app.usb.rcu.RcuStateHolder
import backgrounds.BackgroundSource
import app.wiring.LocalCache
import app.events2.ChatHandler
import clipboard.Clipboard
import clock.CacheConfig
import clock.ClockSource
import app.core.BaseComponent
import app.contracts.SettingsSource
import plotter.ControllerState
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
import hooks.HookRegistry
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
import preferences.PreferencesSource
import prefs.ConnectionHolder
import prefs.PrefsEditor
import prefs.PrefsRepository
import process.state.ProcessStateAdapter
import registry.RemoteRegistry
import routing.ScreenRouter
import routing.ScreenRouterImpl
import app.status.ChunkStore
import app.status.Session
import settings.SettingsRepository
import settings.SettingsStore
import app.prefs.ContextualSuggestionsProvider
import app.prefs.SharedPrefs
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
 * The index is fixed at construction, so each instance always builds the same type on every call.
 * The arity of 2 passed to Lambda matches the two-argument invoke.
 */
class ModuleDefinition5(val index: Int) : Lambda<Any>(2), Function2<Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?): Any {
        // Both arguments are cast before create runs, so a caller passing other types gets a
        // ClassCastException here rather than a failure inside any case.
        return create(p1 as ji.a, p2 as gi.a)
    }

    /**
     * The index picks which type is built: 0 to 28 each map to one type, and any other value,
     * including negatives or anything above 28, builds an AudioBinderClient. The params argument
     * is never read by any case.
     */
    fun create(scope: ji.a, params: gi.a): Any {
        when (index) {
            // Every lookup in this file passes null as the first and third arguments and differs
            // only in the class requested.
            0 -> return ScreenPolicyImpl(scope.a(null, SettingsStore::class, null))
            1 -> return ScreenStateProvider(scope.a(null, SettingsStore::class, null))
            2 -> return ConnectionSource(scope.a(null, AccountStore::class, null))
            // Each type is looked up once per call, so a failing lookup for either type stops
            // construction before the ConnectivityMonitor exists.
            3 -> return ConnectivityMonitor(scope.a(null, NetworkStateSource::class, null), scope.a(null, ConnectivityManager::class, null))
            4 -> return RcuPairingGate(
                scope.a(null, SettingsRepository::class, null),
                scope.a(null, AuthStore::class, null),
                scope.a(null, DispatcherProvider::class, null),
                scope.a(null, AccountManager::class, null)
            )
            5 -> return FullScreenMonitor(
                scope.a(null, UserRepository::class, null),
                scope.a(null, WindowAgentFlows::class, null),
                scope.a(null, CoroutineScope::class, null)
            )
            6 -> return AudioProviderViewModelFactory(scope.a(null, OnVirtualKeyEvent::class, null), scope.a(null, RcuStateHolder::class, null))
            7 -> return PairingRepository(scope.a(null, SessionStateHolder::class, null))
            8 -> return ContextualSuggestionsProvider(scope.a(null, LocalCache::class, null))
            9 -> return BackgroundSource(scope.a(null, UserRepository::class, null))
            10 -> {
                // Resolves the dependencies, then fails: this definition creates no instance.
                scope.a<LocalCache>(null, LocalCache::class, null)
                androidx.datastore.preferences.protobuf.a.v(scope.a<BaseComponent>(null, BaseComponent::class, null))
                throw NullPointerException()
            }
            11 -> return SharedPrefs(scope.a(null, Context::class, null))
            // The 22 arguments are evaluated left to right, so the scope lookups run in this
            // order. Their order must match the SyncController constructor's parameter order,
            // because reordering the lines changes which value lands in which parameter.
            12 -> return SyncController(
                scope.a(null, CacheConfig::class, null),
                scope.a(null, AnalyticsTracker::class, null),
                scope.a(null, DeviceInfo::class, null),
                scope.a(null, WindowAgentFlows::class, null),
                scope.a(null, CoroutineScope::class, null),
                scope.a(null, ScreenRouter::class, null),
                scope.a(null, ControllerState::class, null),
                scope.a(null, Session::class, null),
                scope.a(null, ProfileSource::class, null),
                scope.a(null, RemoteRegistry::class, null),
                scope.a(null, MlHolder::class, null),
                scope.a(null, DataHolder::class, null),
                scope.a(null, NotificationSink::class, null),
                scope.a(null, FeedbackHandler::class, null),
                scope.a(null, ChatHandler::class, null),
                scope.a(null, TutorialTrigger::class, null),
                scope.a(null, ModeWrapper::class, null),
                scope.a(null, Clipboard::class, null),
                scope.a(null, ClockSource::class, null),
                scope.a(null, DispatcherProvider::class, null),
                scope.a(null, UserRepository::class, null),
                scope.a(null, MetricsClient::class, null)
            )
            // StatusFlow, DismissFlow and BooleanStateHolder take no lookups, so every call of
            // create returns a new, independent instance.
            13 -> return StatusFlow()
            14 -> return DismissFlow()
            15 -> return FlowHolder(scope.a(null, UpdateStateHolder::class, null))
            16 -> return BooleanStateHolder()
            17 -> return PerformanceMonitor(
                scope.a(null, HttpClientFactory::class, null),
                scope.a(null, MetricsClient::class, null),
                scope.a(null, Context::class, null),
                scope.a(null, DispatcherProvider::class, null),
                scope.a(null, SettingsSource::class, null)
            )
            18 -> return UserAgentProvider(
                scope.a(null, CredentialStore::class, null),
                scope.a(null, TokenStore::class, null),
                scope.a(null, AppContextHolder::class, null)
            )
            // LocaleSource is requested by class here, and it is the same type that index 27
            // builds.
            19 -> return DisplaySourceManager(
                scope.a(null, Context::class, null),
                scope.a(null, ContextHolder::class, null),
                scope.a(null, PrefsRepository::class, null),
                scope.a(null, LocaleSource::class, null),
                scope.a(null, PrefsEditor::class, null)
            )
            // AccessPolicy is also requested by indexes 21, 23 and 28. Changing how it is provided
            // affects all four types.
            20 -> return ScreenRouterImpl(scope.a(null, AccessPolicy::class, null))
            21 -> return PlotterClient(scope.a(null, ConnectionHolder::class, null), scope.a(null, AccessPolicy::class, null))
            22 -> return ProcessStateAdapter(scope.a(null, PrefsRepository::class, null))
            23 -> return RoutedSwitchable(scope.a(null, AccessPolicy::class, null), scope.a(null, AppStoreSelector::class, null))
            24 -> return SupportServiceClient(scope.a(null, PreferencesSource::class, null), scope.a(null, Context::class, null))
            25 -> return SyncRepository(scope.a(null, PrefsRepository::class, null))
            26 -> return ExternalAppController(scope.a(null, PrefsRepository::class, null), scope.a(null, Context::class, null))
            27 -> return LocaleSource(scope.a(null, PrefsEditor::class, null), scope.a(null, DispatcherProvider::class, null))
            28 -> return ChunkStore(scope.a(null, AccessPolicy::class, null), scope.a(null, PrefsRepository::class, null))
            else -> return AudioBinderClient(scope.a(null, HookRegistry::class, null))
        }
    }
}
