/*
 * Supplies the factory bodies for a group of Koin definitions: each instance carries a fixed
 * index, and invoke switches on it to build one object from the Scope it is handed. Dependencies
 * are pulled with scope.get(), whose target type is inferred from the constructor parameter or
 * local variable it feeds, so a missing definition only fails when that factory runs. Index 0
 * assembles the agent set and wraps every agent in a MetricsAgentWrapper. The other indices build
 * single services, platform managers, preferences and coroutine scopes. The companion keeps one
 * shared instance for each index from 0 to 29.
 */
package app.di2

import android.app.ActivityManager
import android.app.Instrumentation
import android.content.Context
import android.hardware.usb.UsbManager
import android.media.AudioManager
import android.net.ConnectivityManager
import androidx.lifecycle.Lifecycle
import app.access.AccessPolicy
import app.access.TimeZoneFetcher as AccessStore
import agent.model.AgentSession
import app.agent.NewlineAnnotationsAgent as AnnotationsAgent
import app.agent.NewlineAppStoreAgent as AppStoreAgent
import app.agent.VolumeAgent as AudioHandler
import app.agent.BroadcastAgent
import app.agent.NewlineClassroomAgent as ClassroomAgent
import app.agent.SpeakTimeAgent as ConfigHandler
import app.agent.CastAgent as CrashHandler
import app.agent.DisplaySourceAgent
import app.agent.EngageAgent
import app.agent.GoogleSheetsAgent as ExportHandler
import app.agent.NewlineFileViewerAgent as FileViewerAgent
import app.agent.FreezeScreenAgent
import app.agent.NewlinePanelControlAgent as FtueCompletedAction
import app.agent.DesktopChatAgent
import app.agent.HelpAgent
import app.agent.MetricsAgentWrapper
import app.agent.AndroidReminderAgent as NetworkHandler
import app.agent.OverlayAgent
import app.agent.NewlineScreenshotAgent as PushHandler
import app.agent.VisualizerAgent as ReportHandler
import app.agent.TimerAgent as SearchHandler
import app.agent.GoogleDriveAgent as SourceBundleAgent
import app.agent.TextToSpeechAgent as StorageHandler
import app.agent.NewlineSettingsAgent as SyncHandler
import app.agent.PowerOffAgent as TelemetryHandler
import app.agent.NewlineWhiteboardAgent as WhiteboardAgent
import app.announcement.AssistantHost as AgentContext
import app.sessionevents.SessionEvents as AppStoreRepository
import app.keyevent.BrowserSelector
import app.browser.DeepLinkRouter
import app.session2.BrowserAgent
import app.flow4.TimeUtils as ConfigRepository
import app.agent2.AgentRecord as ModuleDefinition
import app.definition.NamedDefinition
import app.descriptors.AgentDescriptors
import app.stub.DispatcherProvider
import app.wiring2.ConfigHolder as DisplaySourceClient
import app.wiring2.ClientHolder as DisplaySourceController
import app.wiring2.ComponentFactory as DisplaySourceService
import app.wiring2.ServiceHolder as DisplaySourceStore
import app.fileviewer.FileViewerSelector
import instrumentation.InstrumentationContext
import app.agent3.AgentManager
import chatbot.overlay.ChatBotOverlayController
import normebex.AgentPackageScanner
import app.environment.Environment2 as ServiceClientProvider
import app.flow2.EventSourceContract as SessionRepository
import app.sessionevents.SessionEvents
import app.connection.SpeechClient
import app.auth2.TokenSource
import app.connection.JsonConfigurer
import app.usb.rcu.AppStartEvents
import com.jakewharton.disklrucache.DiskLruCache
import app.chat.ChatMuteStore as SessionStore
import app.sourcebundle.SourceBundleSelector
import app.speech.playback.AudioCacheWriter
import app.speech.playback.SpeechPlayer
import app.speech.playback.SpeechSynthesizer
import resources.StringResolver
import tts.TtsClient
import app.overlay.ui.AvatarOverlayController as ViewModelHost
import app.volume.VolumeStreamController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import app.di2.FlowValueHolder as ScopedService
import app.di2.ScopedIdProvider as ScopedComponent
import org.koin.ext.getFullName
import org.nortador.nemo.metrics.MetricsClient
import java.io.File
import kotlin.jvm.internal.Lambda

/**
 * Koin definition lambdas, one per index.
 */
class DefinitionLambda3(@JvmField val index: Int) : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {

    /**
     * Koin calls this with the resolving scope and the caller's parameters. The result is typed
     * Any?, so the object only has to match the type the definition was registered under; pairing
     * a definition with the wrong index surfaces as a ClassCastException where the value is used.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any? = when (index) {
        // Index 0 builds plain ModuleDefinition agents first, wraps them, then builds
        // NamedDefinition agents, wraps those too, and returns the union of both wrapped sets.
        0 -> setOf(
                run {
                    // Dependencies are resolved into typed locals because ConfigHandler takes them
                    // in a different order (stringResolver before json) than they are fetched
                    // here.
                    val context: AgentContext = scope.get()
                    val configRepository: ConfigRepository = scope.get()
                    val accessStore: AccessStore = scope.get()
                    val json: Json = scope.get()
                    val stringResolver: StringResolver = scope.get()
                    // Entries from here on pass scope.get() straight into constructors, so each
                    // parameter type alone decides which definition is resolved.
                    ModuleDefinition(ConfigHandler(context, configRepository, accessStore, stringResolver, json))
                },
                ModuleDefinition(StorageHandler(scope.get())),
                ModuleDefinition(AudioHandler(scope.androidApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager, scope.get(), scope.get(), scope.get())),
                ModuleDefinition(HelpAgent(scope.get())),
                ModuleDefinition(OverlayAgent(scope.get())),
                ModuleDefinition(TelemetryHandler(scope.get())),
                ModuleDefinition(NetworkHandler(scope.get(), scope.get())),
                ModuleDefinition(FtueCompletedAction(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())),
                ModuleDefinition(FreezeScreenAgent(scope.get(), scope.get(), scope.get(), scope.get())),
                ModuleDefinition(scope.get<AgentSession>()),
                ModuleDefinition(PushHandler(scope.get(), scope.get())),
            ).let { all ->
                val client: MetricsClient = scope.get()
                // Every agent is rewrapped with the same MetricsClient and the unwrapped
                // definitions are dropped, so all agents returned by index 0 go through
                // MetricsAgentWrapper.
                all.map { ModuleDefinition(MetricsAgentWrapper(client, it.agent)) }.toSet()
            }.let { wrapped ->
                setOf(
                    NamedDefinition(BrowserAgent(scope.get(), scope.get(), scope.get(), scope.get()), scope.get<BrowserSelector>().current().name),
                    NamedDefinition(WhiteboardAgent(scope.get(), scope.get()), AgentDescriptors.whiteboard.name),
                    NamedDefinition(CrashHandler(scope.get(), scope.get(), scope.get(), scope.get()), AgentDescriptors.crash.name),
                    NamedDefinition(SearchHandler(scope.get(), scope.get(), scope.get(), scope.get()), AgentDescriptors.search.name),
                    run {
                        // DisplaySourceAgent is registered under the descriptor's key, while every
                        // other named agent uses a name. The browser, file viewer and source
                        // bundle names come from their selector's current() at build time, so a
                        // later selection does not rename an already built entry.
                        val displayService: DisplaySourceService = scope.get()
                        val displayClient: DisplaySourceClient = scope.get()
                        val displayStore: DisplaySourceStore = scope.get()
                        val displayController: DisplaySourceController = scope.get()
                        val context: AgentContext = scope.get()
                        NamedDefinition(
                            DisplaySourceAgent(displayService, displayClient, displayStore, displayController, scope.get(), context, scope.get()),
                            AgentDescriptors.displaySource.key
                        )
                    },
                    NamedDefinition(AnnotationsAgent(scope.get(), scope.get()), AgentDescriptors.annotations.name),
                    NamedDefinition(AppStoreAgent(scope.get(), scope.get(), scope.get()), AgentDescriptors.appStore.name),
                    NamedDefinition(ReportHandler(scope.get(), scope.get(), scope.get()), AgentDescriptors.report.name),
                    NamedDefinition(FileViewerAgent(scope.get(), scope.get(), scope.get()), scope.get<FileViewerSelector>().current().name),
                    NamedDefinition(EngageAgent(scope.get(), scope.get()), AgentDescriptors.engage.name),
                    NamedDefinition(BroadcastAgent(scope.get(), scope.get(), scope.get()), AgentDescriptors.broadcast.name),
                    NamedDefinition(ClassroomAgent(scope.get(), scope.get(), scope.get()), AgentDescriptors.classroom.name),
                    NamedDefinition(SourceBundleAgent(scope.get(), scope.get(), scope.get()), scope.get<SourceBundleSelector>().current().name),
                    NamedDefinition(SyncHandler(scope.get(), scope.get(), scope.get()), AgentDescriptors.sync.name),
                    NamedDefinition(ExportHandler(scope.get(), scope.get(), scope.get()), AgentDescriptors.annotations.name),
                ).let { namedAll ->
                    val client: MetricsClient = scope.get()
                    // Named entries keep their name when rewrapped; the result is one Set that
                    // holds both ModuleDefinition and NamedDefinition wrappers.
                    wrapped + namedAll.map { NamedDefinition(MetricsAgentWrapper(client, it.agent), it.name) }.toSet()
                }
            }
        // The package scanner is built fresh here over the application's PackageManager rather
        // than resolved from the scope.
        1 -> AgentManager(scope.androidApplication(), AgentPackageScanner(scope.androidApplication().packageManager), scope.get())
        // The TTS cache: DiskLruCache.open restores the journal from its backup, opens an
        // existing journal and recreates a missing or corrupt cache empty.
        2 -> AudioCacheWriter(DiskLruCache.open(File(scope.androidContext().cacheDir, "tts"), 1, 1, 10L shl 20))
        // The URL is read inside the lambda, so ServiceClientProvider is resolved and restUrl read
        // each time the client invokes it, not once here.
        3 -> TtsClient { scope.get<ServiceClientProvider>().restUrl }
        // The token is likewise fetched through a lambda on each invocation, so each request can
        // get the TokenSource's current token.
        4 -> SpeechSynthesizer(scope.get(), scope.get<AudioCacheWriter>(), { scope.get<TokenSource>().getToken() })
        5 -> SpeechPlayer(scope.androidContext(), scope.get(), scope.get())
        6 -> {
            val context: AgentContext = scope.get()
            // This needs a List definition registered under the "deep_links" string qualifier; an
            // unqualified List would not match.
            val deepLinks: List<Any?> = scope.get(StringQualifier("deep_links"))
            val accessPolicy: AccessPolicy = scope.get()
            val coroutineScope: CoroutineScope = scope.get()
            DeepLinkRouter(coroutineScope, context, accessPolicy, deepLinks)
        }
        // The Koin scope itself is handed over, so the component can resolve further dependencies
        // later from the same scope.
        7 -> ScopedComponent(scope)
        8 -> AppStartEvents()
        9 -> ScopedService(scope)
        10 -> BrowserSelector(AgentDescriptors.browserDescriptors, scope.get())
        11 -> SourceBundleSelector(AgentDescriptors.sourceBundleDescriptors, scope.get())
        // Each resolution creates a fresh MainScope (a SupervisorJob on the main dispatcher), and
        // that scope belongs to the controller it is passed to.
        12 -> VolumeStreamController(scope.get(), MainScope())
        13 -> {
            val sessionRepository: SessionRepository = scope.get()
            val clientProvider: ServiceClientProvider = scope.get()
            val scopedService: ScopedService = scope.get()
            val sessionStore: SessionStore = scope.get()
            val speechPlayer: SpeechPlayer = scope.get()
            val sessionEvents: SessionEvents = scope.get()
            val dispatcherProvider: DispatcherProvider = scope.get()
            // The seventh argument is resolved purely by DesktopChatAgent's parameter type.
            DesktopChatAgent(sessionRepository, clientProvider, scopedService, sessionStore, speechPlayer, sessionEvents, scope.get(), dispatcherProvider)
        }
        14 -> {
            val client: MetricsClient = scope.get()
            val context = scope.androidContext()
            // The Lifecycle must be supplied by the caller through Koin parameters. Without it,
            // this throws DefinitionParameterException with a message such as "No value found for
            // type 'androidx.lifecycle.Lifecycle'".
            val lifecycle = params.getOrNull<Lifecycle>(Lifecycle::class)
                ?: throw DefinitionParameterException("No value found for type '" + Lifecycle::class.getFullName() + "'")
            ChatBotOverlayController(client, context, lifecycle)
        }
        15 -> ScopedService(scope)
        // Unlike indices 22 to 24, this resolves Context through a plain scope.get() rather than
        // androidContext().
        16 -> scope.get<Context>().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        17 -> error("da.c0_2.e: a scrambled library value that could not be identified")
        // Android returns one shared SharedPreferences object per file name within a process, so
        // this and index 20 work on the same private "NemoPreferences" file.
        18 -> scope.androidContext().getSharedPreferences("NemoPreferences", Context.MODE_PRIVATE)
        19 -> error("d4.o_2(): a scrambled library class that could not be identified")
        // Each resolution yields a new Editor; its changes reach the file only after the holder
        // calls apply() or commit().
        20 -> scope.androidContext().getSharedPreferences("NemoPreferences", Context.MODE_PRIVATE).edit()
        21 -> {
            val instrumentation = Instrumentation()
            scope.get<DispatcherProvider>()
            InstrumentationContext(instrumentation, Dispatchers.IO)
        }
        22 -> scope.androidContext().getSystemService(Context.USB_SERVICE) as UsbManager
        23 -> scope.androidContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        24 -> scope.androidContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The first entry of the configuration's LocaleList is the user's top preferred locale,
        // read at the moment this definition is resolved.
        25 -> scope.get<StringResolver>().context.resources.configuration.locales[0]
        // Starts from the default Json settings and applies the JsonConfigurer builder block on
        // top.
        26 -> Json(builderAction = JsonConfigurer)
        27 -> {
            val context = scope.androidContext()
            val lifecycle = params.getOrNull<Lifecycle>(Lifecycle::class)
                ?: throw DefinitionParameterException("No value found for type '" + Lifecycle::class.getFullName() + "'")
            // Same parameter rule as index 14: the caller must pass a Lifecycle or resolution
            // throws.
            ViewModelHost(context, lifecycle)
        }
        // SupervisorJob keeps one failing child coroutine from cancelling its siblings or the
        // scope; work runs on the IO dispatcher.
        28 -> CoroutineScope(SupervisorJob() + Dispatchers.IO)
        else -> AppStoreRepository(scope.get(), lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get<SpeechClient>() })
    }

    /**
     * Each field wraps a fixed index; the field names do not always match what the index builds,
     * so follow the index into invoke.
     */
    companion object {
        @JvmField
        val mainHandlers: DefinitionLambda3 = DefinitionLambda3(0)

        @JvmField
        val packageInfoProvider: DefinitionLambda3 = DefinitionLambda3(1)

        @JvmField
        val diskCache: DefinitionLambda3 = DefinitionLambda3(2)

        @JvmField
        val configStore: DefinitionLambda3 = DefinitionLambda3(3)

        /**
         * Index 4 builds the SpeechSynthesizer, which reads from the cache writer of index 2.
         */
        @JvmField
        val syncManager: DefinitionLambda3 = DefinitionLambda3(4)

        /**
         * Index 5 builds the SpeechPlayer.
         */
        @JvmField
        val storageProvider: DefinitionLambda3 = DefinitionLambda3(5)

        @JvmField
        val deepLinksManager: DefinitionLambda3 = DefinitionLambda3(6)

        @JvmField
        val inAppMessages: DefinitionLambda3 = DefinitionLambda3(7)

        @JvmField
        val rcuEventHub: DefinitionLambda3 = DefinitionLambda3(8)

        @JvmField
        val scopedService: DefinitionLambda3 = DefinitionLambda3(9)

        @JvmField
        val browserSelector: DefinitionLambda3 = DefinitionLambda3(10)

        @JvmField
        val sourceBundleSelector: DefinitionLambda3 = DefinitionLambda3(11)

        @JvmField
        val volumeController: DefinitionLambda3 = DefinitionLambda3(12)

        /**
         * Index 13 builds the DesktopChatAgent.
         */
        @JvmField
        val agentSession: DefinitionLambda3 = DefinitionLambda3(13)

        @JvmField
        val lifecycleMetrics: DefinitionLambda3 = DefinitionLambda3(14)

        /**
         * Index 15 builds the same type from the scope as index 9.
         */
        @JvmField
        val scopedServiceFactory: DefinitionLambda3 = DefinitionLambda3(15)

        @JvmField
        val connectivityManager: DefinitionLambda3 = DefinitionLambda3(16)

        @JvmField
        val emptyStats: DefinitionLambda3 = DefinitionLambda3(17)

        @JvmField
        val sharedPreferences: DefinitionLambda3 = DefinitionLambda3(18)

        @JvmField
        val sharedInstance: DefinitionLambda3 = DefinitionLambda3(19)

        @JvmField
        val editorProvider: DefinitionLambda3 = DefinitionLambda3(20)

        @JvmField
        val instrumentationSession: DefinitionLambda3 = DefinitionLambda3(21)

        @JvmField
        val usbManager: DefinitionLambda3 = DefinitionLambda3(22)

        @JvmField
        val audioManager: DefinitionLambda3 = DefinitionLambda3(23)

        @JvmField
        val activityManager: DefinitionLambda3 = DefinitionLambda3(24)

        @JvmField
        val currentLocale: DefinitionLambda3 = DefinitionLambda3(25)

        @JvmField
        val jsonConfig: DefinitionLambda3 = DefinitionLambda3(26)

        @JvmField
        val viewModelProvider: DefinitionLambda3 = DefinitionLambda3(27)

        @JvmField
        val ioScope: DefinitionLambda3 = DefinitionLambda3(28)

        /**
         * Index 29 is handled by the else branch of invoke.
         */
        @JvmField
        val appStoreRepository: DefinitionLambda3 = DefinitionLambda3(29)
    }
}
