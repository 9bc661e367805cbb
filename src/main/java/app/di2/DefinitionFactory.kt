package app.di2

import android.content.Context
import app.access.AccessPolicy
import app.access.PackageHelper
import app.access.RepositoryAdapter
import app.audio3.AudioVolumeController
import app.audio3.PlaybackControl
import app.audio3.PlaybackControlWrapper
import app.auth2.TokenSource
import app.binding.ProviderAdapter
import app.chat.ChatMuteStore
import app.chat.ChatSettingsRepository
import app.connection2.BooleanStateHolder
import app.connection2.NoopStore
import app.connection2.OpenUrlUseCase
import app.connection2.StatusFlow
import app.events2.BotEventObserver
import app.events2.ChatHandler
import app.flow2.EventSource
import app.flow4.TimeUtils
import app.imagesettings.ImageSettingsProxy
import app.keyevent.BrowserSelector
import app.keyevent.ResultLogger
import app.keyevent.ServiceState
import app.keyevent.UrlHandler
import app.launcher2.AppSession
import app.launcher2.LauncherServiceStarter
import app.launcher2.TutorialTrigger
import app.system.SystemInfo
import app.stub.DispatcherProvider
import app.storage.DeviceIdStore
import app.store.ActiveSelector
import app.store.Switchable
import app.store.SwitchableHolder
import app.store.SwitchableRef
import chat.ChatViewModelFactory
import component.ComponentProvider
import counters.Counter2
import injection.Scope
import instrumentation.LocalStorage
import java.time.format.DateTimeFormatter
import java.util.Locale
import launcher.LauncherPackageResolver
import launcher.LauncherSettings
import launcher.PackageLauncher
import launcher.UserRepository
import listener.DefaultListener
import listener.ListenerConfig
import marker.MarkerSource
import network.NetworkClient
import network.NetworkUtils
import org.nortador.nemo.metrics.MetricsClient
import parameters.ParametersHolder
import provider.InstanceProvider
import text.TextConfig
import text.TextFormatter
import text.TextProcessor
import text.TextResolver
import time.TimeSource

/**
 * Each instance builds one definition, fixed by index at construction, so reuse the same instance
 * to rebuild the same type.
 */
class DefinitionFactory(
    val index: Int
) : (Any?, Any?) -> Any? {
    /**
     * Both casts throw when receiver is not a Scope or holder is not a ParametersHolder, including
     * null, before any lookup runs.
     */
    override fun invoke(
        receiver: Any?,
        holder: Any?
    ): Any? =
        createDefinition(
            scope = receiver as Scope,
            params = holder as ParametersHolder
        )

    // index selects which definition is built; any index past the listed ones builds TimeUtils
    fun createDefinition(scope: Scope, params: ParametersHolder): Any? {
        // Every branch creates a new object on each call; nothing here caches it. Arguments
        // resolve left to right, so an exception from one lookup stops the rest.
        when (index) {
            0 -> {
                return (ComponentProvider())
            }
            1 -> {
                return RepositoryAdapter(
                    scope.resolve(null, TokenSource::class, null) as TokenSource,
                )
            }
            2 -> {
                // Indexes 2 and 3 both wrap the Switchable resolved from scope, in SwitchableRef
                // and SwitchableHolder respectively.
                return (SwitchableRef(
                    scope.resolve(null, Switchable::class, null) as Switchable,
                ))
            }
            3 -> {
                return SwitchableHolder(
                    value = scope.resolve(null, Switchable::class, null) as Switchable,
                )
            }
            4 -> {
                return (ActiveSelector(
                    scope.resolve(null, AccessPolicy::class, null) as AccessPolicy,
                ))
            }
            5 -> {
                return TutorialTrigger(
                    scope.resolve(null, AppSession::class, null) as AppSession,
                    scope.resolve(null, BooleanStateHolder::class, null) as BooleanStateHolder,
                    scope.resolve(null, StatusFlow::class, null) as StatusFlow,
                )
            }
            6 -> {
                return (LauncherServiceStarter(
                    scope.resolve(null, Context::class, null) as Context,
                    scope.resolve(null, UserRepository::class, null) as UserRepository,
                    scope.resolve(null, LauncherSettings::class, null) as LauncherSettings,
                ))
            }
            7 -> {
                return PackageHelper(
                    context = scope.resolve(null, Context::class, null) as Context
                )
            }
            8 -> {
                return (SystemInfo())
            }
            9 -> {
                return LauncherPackageResolver(
                    context = scope.resolve(null, Context::class, null) as Context
                )
            }
            10 -> {
                return (PackageLauncher())
            }
            11 -> {
                return AudioVolumeController(
                    scope.resolve(null, Context::class, null) as Context,
                )
            }
            12 -> {
                return PlaybackControlWrapper(
                    scope.resolve(null, PlaybackControl::class, null) as PlaybackControl,
                )
            }
            13 -> {
                // MarkerSource is looked up and cast before Counter2 is created, so a failing
                // lookup or a wrong type aborts this branch with no counter built.
                scope.resolve(null, MarkerSource::class, null) as MarkerSource
                val counter = Counter2()
                // instance is set after construction, with one newInstance call on the shared
                // InstanceProvider per build.
                counter.instance = InstanceProvider.getInstance().newInstance()
                return counter
            }
            14 -> {
                // As with index 13, ListenerConfig is looked up and cast before NetworkUtils is
                // created.
                scope.resolve(null, ListenerConfig::class, null) as ListenerConfig
                return NetworkUtils()
            }
            15 -> {
                return NetworkClient(
                    scope.resolve(null, ListenerConfig::class, null) as ListenerConfig,
                )
            }
            16 -> {
                return (DefaultListener())
            }
            17 -> {
                return (ImageSettingsProxy(
                    scope.resolve(null, MarkerSource::class, null) as MarkerSource,
                ))
            }
            18 -> {
                return TextFormatter(
                    scope.resolve(null, TextConfig::class, null) as TextConfig,
                )
            }
            19 -> {
                return TextProcessor(
                    scope.resolve(null, TextConfig::class, null) as TextConfig,
                )
            }
            20 -> {
                return (TextResolver(
                    scope.resolve(null, AccessPolicy::class, null) as AccessPolicy,
                ))
            }
            21 -> {
                return ResultLogger(
                    scope.resolve(null, LocalStorage::class, null) as LocalStorage,
                    scope.resolve(null, DispatcherProvider::class, null) as DispatcherProvider,
                )
            }
            22 -> {
                // All five lookups, including Context and AccessPolicy, must succeed before
                // UrlHandler is constructed.
                return UrlHandler(
                    scope.resolve(null, Context::class, null) as Context,
                    scope.resolve(null, ServiceState::class, null) as ServiceState,
                    scope.resolve(null, AccessPolicy::class, null) as AccessPolicy,
                    scope.resolve(null, MetricsClient::class, null) as MetricsClient,
                    scope.resolve(null, BrowserSelector::class, null) as BrowserSelector,
                )
            }
            23 -> {
                // Any of the five lookups failing aborts construction of the factory.
                return ChatViewModelFactory(
                    scope.resolve(null, BotEventObserver::class, null) as BotEventObserver,
                    scope.resolve(null, ChatHandler::class, null) as ChatHandler,
                    scope.resolve(null, ChatSettingsRepository::class, null) as ChatSettingsRepository,
                    scope.resolve(null, OpenUrlUseCase::class, null) as OpenUrlUseCase,
                    scope.resolve(null, DeviceIdStore::class, null) as DeviceIdStore,
                )
            }
            24 -> {
                return ChatMuteStore(
                    scope.resolve(null, Context::class, null) as Context,
                )
            }
            25 -> {
                return (NoopStore())
            }
            26 -> {
                return (EventSource())
            }
            27 -> {
                return (ProviderAdapter(
                    scope.resolve(null, AccessPolicy::class, null) as AccessPolicy,
                ))
            }
            28 -> {
                return (TimeSource())
            }
        }
        // Fallback for every index outside 0..28, negatives included, so no index makes this
        // function fail for being out of range.
        val locale = scope.resolve(null, Locale::class, null) as Locale
        val timeUtils = TimeUtils()
        // With an English locale this pattern renders 21:05 on 7 March as "9:05 PM on 07 March";
        // the 'on' is a quoted literal, not a pattern letter.
        DateTimeFormatter.ofPattern(
            "h:mm a 'on' dd MMMM",
            locale,
        )
        return timeUtils
    }
}
