/*
 * Builds one dependency instance per call and picks the type by the index given at construction,
 * so each definition needs its own DefinitionFactory. invoke fits the two-argument function shape
 * a container calls. It casts its arguments to a Koin Scope and a ParametersHolder, then delegates
 * to createDefinition. Each branch resolves constructor arguments from the scope with get, in
 * argument order. A missing definition therefore makes that build throw before the object is
 * created. Several branches need no lookups and create a fresh object on every call.
 */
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
import app.events2.ObserveChatBotEvents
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
import app.store.SwitchableHolder
import app.store.SwitchableRef
import chat.ChatViewModelFactory
import component.ComponentProvider
import counters.Counter2
import org.koin.core.scope.Scope
import java.time.format.DateTimeFormatter
import java.util.Locale
import launcher.LauncherPackageResolver
import launcher.CollectAction as LauncherSettings
import launcher.PackageLauncher
import launcher.UserRepository
import listener.DefaultListener
import listener.ListenerConfig
import marker.MarkerSource
import network.NetworkClient
import network.NetworkUtils
import org.nortador.nemo.metrics.MetricsClient
import org.koin.core.parameter.ParametersHolder
import provider.InstanceProvider
import text.TextConfig
import text.TextFormatter
import text.TextProcessor
import text.TextResolver
import time.TimeSource

/**
 * index stays fixed for the object's life; 0 through 28 each name one branch of createDefinition.
 */
class DefinitionFactory(
    val index: Int
) : (Any?, Any?) -> Any? {
    /**
     * Both casts throw if the caller passes null or another type, so this only works where the
     * receiver really is a Scope.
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
        // Every branch returns, so control reaches the lines after this when only for unmatched
        // indexes: index 5 returns a TutorialTrigger from three lookups, while 29 or -1 falls
        // through.
        when (index) {
            0 -> {
                return (ComponentProvider())
            }
            1 -> {
                return RepositoryAdapter(
                    scope.get<TokenSource>(),
                )
            }
            2 -> {
                // The type for this get is inferred from SwitchableRef's constructor parameter.
                return (SwitchableRef(
                    scope.get(),
                ))
            }
            3 -> {
                return SwitchableHolder(
                    target = scope.get(),
                )
            }
            4 -> {
                return (ActiveSelector(
                    scope.get<AccessPolicy>(),
                ))
            }
            5 -> {
                return TutorialTrigger(
                    scope.get<AppSession>(),
                    scope.get<BooleanStateHolder>(),
                    scope.get<StatusFlow>(),
                )
            }
            6 -> {
                // LauncherSettings is the import alias for launcher.CollectAction, so that is the
                // type resolved here.
                return (LauncherServiceStarter(
                    scope.get<Context>(),
                    scope.get<UserRepository>(),
                    scope.get<LauncherSettings>(),
                ))
            }
            7 -> {
                return PackageHelper(
                    context = scope.get<Context>()
                )
            }
            8 -> {
                return (SystemInfo())
            }
            9 -> {
                return LauncherPackageResolver(
                    context = scope.get<Context>()
                )
            }
            10 -> {
                return (PackageLauncher())
            }
            11 -> {
                return AudioVolumeController(
                    scope.get<Context>(),
                )
            }
            12 -> {
                return PlaybackControlWrapper(
                    scope.get<PlaybackControl>(),
                )
            }
            13 -> {
                // The MarkerSource result is dropped, but the lookup still runs, so this build
                // throws if no MarkerSource is registered.
                scope.get<MarkerSource>()
                val counter = Counter2()
                // count is set after construction, with one newInstance call on the shared
                // InstanceProvider per build.
                counter.count = InstanceProvider.getInstance().newInstance()
                return counter
            }
            14 -> {
                // Same lookup-only pattern as index 13. The branch then returns NetworkUtils
                // itself, so every call at this index hands back that same reference rather than a
                // new object.
                scope.get<ListenerConfig>()
                return NetworkUtils
            }
            15 -> {
                return NetworkClient(
                    scope.get<ListenerConfig>(),
                )
            }
            16 -> {
                return (DefaultListener())
            }
            17 -> {
                return (ImageSettingsProxy(
                    scope.get(),
                ))
            }
            18 -> {
                return TextFormatter(
                    scope.get<TextConfig>(),
                )
            }
            19 -> {
                return TextProcessor(
                    scope.get<TextConfig>(),
                )
            }
            20 -> {
                return (TextResolver(
                    scope.get<AccessPolicy>(),
                ))
            }
            21 -> {
                // The first argument's type is inferred from ResultLogger's constructor, as with
                // the untyped lookups at indexes 2, 3 and 17.
                return ResultLogger(
                    scope.get(),
                    scope.get<DispatcherProvider>(),
                )
            }
            22 -> {
                return UrlHandler(
                    scope.get<Context>(),
                    scope.get<ServiceState>(),
                    scope.get<AccessPolicy>(),
                    scope.get<MetricsClient>(),
                    scope.get<BrowserSelector>(),
                )
            }
            23 -> {
                // Five lookups run in argument order; the first unregistered type aborts
                // construction of the factory.
                return ChatViewModelFactory(
                    scope.get<ObserveChatBotEvents>(),
                    scope.get<ChatHandler>(),
                    scope.get<ChatSettingsRepository>(),
                    scope.get<OpenUrlUseCase>(),
                    scope.get<DeviceIdStore>(),
                )
            }
            24 -> {
                return ChatMuteStore(
                    scope.get<Context>(),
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
                    scope.get<AccessPolicy>(),
                ))
            }
            28 -> {
                return (TimeSource())
            }
        }
        // The locale comes from the scope rather than from Locale.getDefault().
        val locale = scope.get<Locale>()
        val timeUtils = TimeUtils()
        // ofPattern parses the pattern against that locale and throws IllegalArgumentException if
        // the pattern is invalid, before TimeUtils is returned.
        DateTimeFormatter.ofPattern(
            "h:mm a 'on' dd MMMM",
            locale,
        )
        return timeUtils
    }
}
