/*
 * Builds every object for a Koin module from one class, with the integer caseIndex choosing which
 * recipe runs. Koin calls invoke with the resolving scope and the call-time parameters, and invoke
 * dispatches to one createInstanceN method. Indices 27 and up go through createOther. Each recipe
 * looks its dependencies up with scope.get, wires them together and returns a new object, so the
 * only state a definition holds is its index. Several recipes depend on each other: the speech
 * client (9) reads the window agent flows (8), and the speech session (24) and the product info
 * provider (25) both need a SpeechClient.
 */
package app.di2

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.Lifecycle
import welronor.WindowAgentFlows
import app.alternateid.AlternateId
import app.alternateid.AlternateIdStore
import analytics.AnalyticsContext
import analytics.AnalyticsSink
import analytics.CoreAnalyticsSink
import firmware.ItemCache
import app.auth.ModeWrapper
import app.storage.DeviceIdStore as DeviceInfoStore
import app.device.VersionInfoSource as DeviceIdSource
import app.stub.DispatcherProvider
import app.environment.Environment2 as Environment
import app.environment.EnvironmentProvider
import app.environment.EnvironmentProvider as EnvironmentSettings
import app.overlay.FlowSource
import app.overlay.FlowSourceImpl as FlowSourceFlows
import app.handler.DefaultHandler
import audio.speech.IsListening as IsListeningImpl
import audio.speech.AudioStreamSender
import audio.speech.MicrophoneRecorderFactory
import audio.speech.SetIsListening
import app.listening.ListeningFlag as IsListening
import audio.speech.SpeechManager as SpeechSession
import app.launcher.KnownLaunchers as ListRules
import app.nortador.NoExternalAppInfo
import app.matching.DefaultRules
import app.matching.PreferredRules
import network2.NetworkMonitor
import clipboard.AppStoppedNotifier as AppStoppedNotifierFactory
import clipboard.Clipboard as ActionFunction
import app.access.AccessPolicy
import app.announcement.ResponsePresenter
import app.sessionevents.SessionEvents as ProductInfoProvider
import app.session.CredentialsCleaner
import app.session.CredentialsCleaner as ProductInfoSource
import app.wiring3.FileViewerResolver
import app.player.ClientConfig
// The first commit's names for the two: its SessionManager(clientConfig, scope) is the socket client,
// its WebSocketClient(sessionManager, id, json, tokens) the cloud session over it.
import app.player.WebSocketClient as SessionManager
import app.flow5.SessionManager as WebSocketClient
import app.announcement.SoundPlayer as SoundPlayerImpl
import app.sound.SoundPlayerWrapper
import app.connection.JsonConfigurer
import app.connection.SpeechClient
import app.connection.SpeechClientImpl
import app.connection.SpeechClientImpl as SpeechClientBase
import app.deviceinfo.DeviceInfoProvider as DeviceInfo
import app.flows.KeyFlowSources as FlowSources
import app.messages.SystemLocale
import app.agent2.AgentRecord
import org.koin.core.qualifier.named
import accessibility.NodeTextMatcher
import app.clock.TimeFormatter
import app.auth2.TokenSource
import app.session.MappedStateFlow
import app.usb.rcu.AuthStore
import app.overlay.OverlayManager as OverlayViewHost
import app.viewmodel.OverlayViewModelFactory
import app.voice.VoiceIndicator
import app.overlay.ui.AvatarOverlayController as VoiceOverlay
import app.window.WindowInfoProvider
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.regions.Regions
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.nortador.nemo.logback.publishers.aws.CloudWatchClientProvider
import org.nortador.nemo.logback.publishers.aws.CloudWatchPublisher
import org.nortador.nemo.logback.publishers.aws.CloudwatchEventBatchProcessorFactory
import org.nortador.nemo.logback.publishers.aws.CognitoHelper
import org.nortador.nemo.logback.publishers.aws.LogRequestBuilder
import org.slf4j.LoggerFactory

/**
 * Koin definition; [caseIndex] selects which dependency is built.
 */
class ModuleDefinition2(
    val caseIndex: Int,
) : Function2<Scope, ParametersHolder, Any?> {
    /**
     * The return type is Any? because some recipes (13, 14, 15 and 16) hand back plain or nullable
     * values rather than constructed services. For example, caseIndex 5 runs createInstance5 and
     * yields a CoreAnalyticsSink tagged "AndroidApp".
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? =
        when (caseIndex) {
            // Cases 0 to 26 map one-to-one onto their methods. Cases 27, 28 and every other value,
            // negatives included, are passed on to createOther.
            0 -> createInstance0(scope, parameters)
            1 -> createInstance1(scope, parameters)
            2 -> createInstance2(scope, parameters)
            3 -> createInstance3(scope, parameters)
            4 -> createInstance4(scope, parameters)
            5 -> createInstance5(scope, parameters)
            6 -> createInstance6(scope, parameters)
            7 -> createInstance7(scope, parameters)
            8 -> createInstance8(scope, parameters)
            9 -> createInstance9(scope, parameters)
            10 -> createInstance10(scope, parameters)
            11 -> createInstance11(scope, parameters)
            12 -> createInstance12(scope, parameters)
            13 -> createInstance13(scope, parameters)
            14 -> createInstance14(scope, parameters)
            15 -> createInstance15(scope, parameters)
            16 -> createInstance16(scope, parameters)
            17 -> createInstance17(scope, parameters)
            18 -> createInstance18(scope, parameters)
            19 -> createInstance19(scope, parameters)
            20 -> createInstance20(scope, parameters)
            21 -> createInstance21(scope, parameters)
            22 -> createInstance22(scope, parameters)
            23 -> createInstance23(scope, parameters)
            24 -> createInstance24(scope, parameters)
            25 -> createInstance25(scope, parameters)
            26 -> createInstance26(scope, parameters)
            27 -> createOther(scope, parameters)
            28 -> createOther(scope, parameters)
            else -> createOther(scope, parameters)
        }

    /** Builds the definitions for index 27 and above. */
    fun createOther(scope: Scope, parameters: ParametersHolder): Any =
        when (caseIndex) {
            // This switches again on the same caseIndex. Any value other than 27 or 28 falls
            // through to createInstance29, so an index such as 40 or -1 builds an
            // AppStoppedNotifier factory instead of throwing.
            27 -> createInstance27(scope, parameters)
            28 -> createInstance28(scope, parameters)
            else -> createInstance29(scope, parameters)
        }

    /**
     * The rule list is the constant FILE_MANAGERS launcher set rather than a Koin lookup, so
     * changing which apps count as file managers means editing here. Only the AccessPolicy comes
     * from the scope.
     */
    private fun createInstance0(scope: Scope, parameters: ParametersHolder): FileViewerResolver {
        val rules = ListRules.FILE_MANAGERS
        val accessPolicy: AccessPolicy = scope.get()
        val result = FileViewerResolver(rules, accessPolicy)
        return result
    }

    /**
     * The Environment is whatever EnvironmentProvider.current() returns at the moment this
     * definition runs, so recipes that inject Environment see that snapshot.
     */
    private fun createInstance1(scope: Scope, parameters: ParametersHolder): Environment {
        val result: Environment = scope.get<EnvironmentProvider>().current()
        return result
    }

    /**
     * The publisher needs the builder, client provider, credentials cleaner, mode wrapper, batch
     * processor factory and dispatcher provider, all resolved from the scope.
     */
    private fun createInstance2(scope: Scope, parameters: ParametersHolder): CloudWatchPublisher {
        val logRequestBuilder: LogRequestBuilder = scope.get()
        val clientProvider: CloudWatchClientProvider = scope.get()
        val userPool: CredentialsCleaner = scope.get()
        val modeWrapper: ModeWrapper = scope.get()
        val processorFactory: CloudwatchEventBatchProcessorFactory = scope.get()
        val dispatcherProvider: DispatcherProvider = scope.get()
        scope.get<DispatcherProvider>()
        // The publisher gets a fresh scope on Dispatchers.IO with a SupervisorJob, so one failed
        // child job does not cancel its siblings. The scope is not tied to the Koin scope, and
        // nothing here cancels it.
        val publisherScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        // The arguments are positional, and clientProvider comes before logRequestBuilder here,
        // the reverse of the lookup order above.
        val result = CloudWatchPublisher(
            clientProvider,
            logRequestBuilder,
            userPool,
            modeWrapper,
            publisherScope,
            dispatcherProvider,
            processorFactory,
        )
        return result
    }

    /**
     * Builds an AWS Cognito caching credentials provider from the application, an identity pool id
     * and a region. The id and the region both come from the Environment's userPool.
     */
    private fun createInstance3(scope: Scope, parameters: ParametersHolder): CognitoCachingCredentialsProvider {
        val application: Application = scope.androidApplication()
        val identityPoolId: String = scope.get<Environment>().userPool.clientId
        // Environment is resolved a second time here, through the Environment definition.
        // Regions.fromName throws IllegalArgumentException for a name it does not know, so a bad
        // region string in the environment makes this definition fail.
        val regions: Regions = Regions.fromName(scope.get<Environment>().userPool.region)
        val result = CognitoCachingCredentialsProvider(
            application,
            identityPoolId,
            regions,
        )
        return result
    }

    /**
     * This takes the credentials provider from definition 3 and the userPool from
     * EnvironmentProvider.current(). It reads the provider directly rather than the Environment
     * definition, so the two can disagree only if current() returns a different value between the
     * calls.
     */
    private fun createInstance4(scope: Scope, parameters: ParametersHolder): CognitoHelper {
        val credentialsProvider: CognitoCachingCredentialsProvider = scope.get()
        val environment: Environment = scope.get<EnvironmentProvider>().current()
        val tokenSource: TokenSource = scope.get()
        val context: Context = scope.androidContext()
        val result = CognitoHelper(
            credentialsProvider,
            environment.userPool,
            tokenSource,
            context,
        )
        return result
    }

    /**
     * The source label is the fixed string "AndroidApp". All other analytics metadata comes from
     * the resolved AnalyticsContext.
     */
    private fun createInstance5(scope: Scope, parameters: ParametersHolder): CoreAnalyticsSink {
        val analyticsContext: AnalyticsContext = scope.get()
        val result = CoreAnalyticsSink("AndroidApp", analyticsContext)
        return result
    }

    /**
     * The only dependency is a Context resolved from the scope.
     */
    private fun createInstance6(scope: Scope, parameters: ParametersHolder): SoundPlayerImpl {
        val context: Context = scope.get()
        val result = SoundPlayerImpl(context)
        return result
    }

    /**
     * "connectivity" is the platform's connectivity service name. The non-null cast throws if
     * getSystemService returns null, so this definition fails on a device without that service.
     */
    private fun createInstance7(scope: Scope, parameters: ParametersHolder): NetworkMonitor {
        val connectivityManager =
            scope.androidApplication().getSystemService("connectivity") as ConnectivityManager
        val result = NetworkMonitor(connectivityManager)
        return result
    }

    /**
     * The WindowInfoProvider is constructed here on every call rather than resolved from Koin.
     * Only its windows flow is passed on, together with FlowSource.state, the deferred local
     * agents flow and the shared agent CoroutineScope.
     */
    private fun createInstance8(scope: Scope, parameters: ParametersHolder): WindowAgentFlows {
        val context: Context = scope.get()
        val windowInfoProvider = WindowInfoProvider(context)
        val flowSource: FlowSource = scope.get()
        val agentScope: CoroutineScope = scope.get()
        val result = WindowAgentFlows(
            windowInfoProvider.windows,
            flowSource.state,
            // Taken when the snapshot first collects: the local agents are built from parts that need the speech
            // client (9), which reads this definition.
            flow { emitAll(scope.get<StateFlow<Set<AgentRecord>>>(named("localAgents"))) },
            agentScope,
        )
        return result
    }

    /**
     * The identity mapping passes each token through unchanged. Wrapping it in MappedStateFlow
     * gives the session and the speech client one StateFlow to share.
     */
    private fun createInstance9(scope: Scope, parameters: ParametersHolder): SpeechClientImpl {
        val deviceId: String = scope.get<DeviceInfo>().deviceId
        val tokenSource: TokenSource = scope.get()
        val tokenFlow = MappedStateFlow(tokenSource.tokenFlow, TokenLambdas.identity)
        val alternateId: String = scope.get<AlternateId>().alternateId
        val principalFlow: StateFlow<*> = scope.get()
        // Resolving WindowAgentFlows builds definition 8 if it does not exist yet, which is why 8
        // defers its localAgents lookup. `.value` reads the foreground agents stream once, at
        // construction.
        val foregroundAgentStream: StateFlow<*> = scope.get<WindowAgentFlows>().foregroundAgents.value
        val analyticsSink: AnalyticsSink = scope.get()
        val keySources: FlowSources = scope.get()
        // All key event sources are combined into a single stream.
        val keyEventStream = merge(*keySources.sources.toTypedArray())
        // The logger is named after the socket client class and is carried into it through
        // ClientConfig.
        val sessionLogger = LoggerFactory.getLogger(SessionManager::class.java)
        val clientConfig = ClientConfig(sessionLogger)
        // The locale is captured once, and the MutableStateFlow is not kept anywhere. Nothing in
        // this recipe updates the client context later, so a locale change after construction is
        // not reflected here.
        val clientContext = MutableStateFlow(SystemLocale()).asStateFlow()
        // The session's scope runs on Dispatchers.IO with a SupervisorJob and is owned by the
        // socket client; nothing here cancels it.
        val sessionScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val json = Json(builderAction = JsonConfigurer)
        // The objects are built in dependency order: socket client, then the cloud session over it
        // with the alternate id, the JSON format and the token flow, then the speech client over
        // that session.
        val sessionManager = SessionManager(clientConfig, sessionScope)
        val webSocketClient = WebSocketClient(sessionManager, alternateId, json, tokenFlow)
        val speechLogger = LoggerFactory.getLogger(SpeechClientBase::class.java)
        val speechClient = SpeechClientImpl(
            tokenFlow,
            deviceId,
            webSocketClient,
            principalFlow,
            clientContext,
            foregroundAgentStream,
            keyEventStream,
            speechLogger,
            analyticsSink,
        )
        // The client runs its startup work in its own coroutine scope.
        speechClient.launch(
            block = SpeechClientStartup(scope, speechClient, null) as suspend CoroutineScope.() -> Unit,
        )
        // launch returns immediately, so callers may receive the client while SpeechClientStartup
        // is still running.
        val result = speechClient
        return result
    }

    /**
     * Definitions 10 and 11 both wrap ListeningFlag.state, one for reading and one for writing.
     * They see the same state whenever ListeningFlag resolves to the same instance.
     */
    private fun createInstance10(scope: Scope, parameters: ParametersHolder): IsListeningImpl {
        val state = scope.get<IsListening>().state
        val result = IsListeningImpl(state)
        return result
    }

    private fun createInstance11(scope: Scope, parameters: ParametersHolder): SetIsListening {
        val state = scope.get<IsListening>().state
        val result = SetIsListening(state)
        return result
    }

    /**
     * Only a bound reference to play is passed on, so the wrapper calls the resolved player
     * instance and does not otherwise depend on its type.
     */
    private fun createInstance12(scope: Scope, parameters: ParametersHolder): SoundPlayerWrapper {
        val soundPlayer: SoundPlayerImpl = scope.get()
        val result = SoundPlayerWrapper(soundPlayer::play)
        return result
    }

    /**
     * This reads the same provider as definition 1 but returns the result untyped as Any?.
     */
    private fun createInstance13(scope: Scope, parameters: ParametersHolder): Any? {
        val result = scope.get<EnvironmentSettings>().current()
        return result
    }

    /**
     * The device id is read from the store on each call to this definition.
     */
    private fun createInstance14(scope: Scope, parameters: ParametersHolder): Any? {
        val result = scope.get<DeviceInfoStore>().getDeviceId()
        return result
    }

    /**
     * The result is nullable and is null whenever the store holds no current id.
     */
    private fun createInstance15(scope: Scope, parameters: ParametersHolder): AlternateId? {
        val result: AlternateId? = scope.get<AlternateIdStore>().currentId
        return result
    }

    /**
     * Only the ipAddress property of the resolved source is exposed.
     */
    private fun createInstance16(scope: Scope, parameters: ParametersHolder): Any? {
        val result = scope.get<DeviceIdSource>().ipAddress
        return result
    }

    /**
     * Builds a Ktor client on the OkHttp engine. All plugin and engine configuration is delegated
     * to HttpClientConfigurer, which receives the Koin scope.
     */
    private fun createInstance17(scope: Scope, parameters: ParametersHolder): HttpClient {
        // The engine is closed when the client's job completes.
        val result = HttpClient(OkHttp, HttpClientConfigurer(scope, 1))
        return result
    }

    /**
     * This has no dependencies; each call returns a new instance.
     */
    private fun createInstance18(scope: Scope, parameters: ParametersHolder): FlowSourceFlows {
        val result = FlowSourceFlows()
        return result
    }

    /**
     * Destructuring takes parameter 0 as the Context and parameter 1 as the Lifecycle. Callers
     * must pass them in that order, or the casts fail. The TimeFormatter is built per call from
     * those two values.
     */
    private fun createInstance19(scope: Scope, parameters: ParametersHolder): OverlayViewModelFactory {
        val (context: Context, lifecycle: Lifecycle) = parameters
        val responsePresenter: ResponsePresenter = scope.get()
        val timeFormatter = TimeFormatter(context, lifecycle)
        val isListening = scope.get<IsListeningImpl>().isListening
        // Each unnamed scope.get() takes its type from the matching constructor parameter, so
        // adding or reordering constructor parameters silently changes which definitions are
        // looked up.
        val modeWrapper: ModeWrapper = scope.get()
        // The arguments are positional, so this order must match the constructor, not the order of
        // the lookups above.
        val result = OverlayViewModelFactory(
            responsePresenter,
            scope.get(),
            timeFormatter,
            scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
            scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
            scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
            isListening,
            scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
            modeWrapper,
            scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
            scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
            scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
        )
        return result
    }

    /**
     * The context comes from Koin, but the Lifecycle is looked up by type among the call-time
     * parameters. A caller must therefore supply a Lifecycle, though its position in the list does
     * not matter.
     */
    private fun createInstance20(scope: Scope, parameters: ParametersHolder): OverlayViewHost {
        val context: Context = scope.androidContext()
        val lifecycle: Lifecycle = parameters.get<Lifecycle>()
        val result = OverlayViewHost(context, lifecycle)
        return result
    }

    /**
     * This has no dependencies; each call returns a new indicator.
     */
    private fun createInstance21(scope: Scope, parameters: ParametersHolder): VoiceIndicator {
        val result = VoiceIndicator()
        return result
    }

    /**
     * This follows the same pattern as definition 20: the Android context comes from Koin and the
     * Lifecycle, found by type, from the caller.
     */
    private fun createInstance22(scope: Scope, parameters: ParametersHolder): VoiceOverlay {
        val context: Context = scope.androidContext()
        val lifecycle: Lifecycle = parameters.get<Lifecycle>()
        val result = VoiceOverlay(context, lifecycle)
        return result
    }

    private fun createInstance23(scope: Scope, parameters: ParametersHolder): List<Any?> {
        // This is a one-element list holding the no-external-app placeholder.
        val result = listOf(NoExternalAppInfo.NO_EXTERNAL_APP_INFO)
        return result
    }

    /**
     * SpeechClient is resolved through its interface, and SetIsListening contributes only its
     * setter. The AudioStreamSender is created fresh rather than injected.
     */
    private fun createInstance24(scope: Scope, parameters: ParametersHolder): SpeechSession {
        val listeningSettings: MicrophoneRecorderFactory = scope.get()
        val speechClient = scope.get<SpeechClient>()
        val windowProvider: AuthStore = scope.get()
        val listeningState = scope.get<SetIsListening>().setIsListening
        val listeningAnalytics = AudioStreamSender()
        val modeWrapper: ModeWrapper = scope.get()
        // Each call creates a new dedicated thread named "SpeechSession". Coroutines in this scope
        // all run on that thread, so they never run concurrently with each other.
        val sessionScope = CoroutineScope(newSingleThreadContext("SpeechSession"))
        // The arguments are positional. listeningSettings goes in third although it is looked up
        // first.
        val result = SpeechSession(
            speechClient,
            windowProvider,
            listeningSettings,
            listeningState,
            modeWrapper,
            listeningAnalytics,
            sessionScope,
        )
        return result
    }

    /**
     * The provider takes the credentials cleaner directly, but receives the speech client only as
     * a lazy handle.
     */
    private fun createInstance25(scope: Scope, parameters: ParametersHolder): ProductInfoProvider {
        val productInfoSource: ProductInfoSource = scope.get()
        // SYNCHRONIZED means the SpeechClient is resolved exactly once, on the first access from
        // any thread, rather than while this definition is being built. Building this provider
        // therefore never forces the speech client chain (9 and 8) into existence.
        val lazyValue = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get<SpeechClient>() }
        val result = ProductInfoProvider(productInfoSource, lazyValue)
        return result
    }

    /**
     * This has no dependencies; each call returns a new handler.
     */
    private fun createInstance26(scope: Scope, parameters: ParametersHolder): DefaultHandler {
        val result = DefaultHandler()
        return result
    }

    /**
     * The preferred rules are passed ahead of the default rules, and the arguments are positional.
     */
    private fun createInstance27(scope: Scope, parameters: ParametersHolder): NodeTextMatcher {
        val preferredRules: PreferredRules = scope.get()
        val defaultRules: DefaultRules = scope.get()
        val result = NodeTextMatcher(preferredRules, defaultRules)
        return result
    }

    /**
     * The Set is resolved by its raw type, since generics are erased. Whichever unqualified Set
     * definition the scope holds is the one the cache receives.
     */
    private fun createInstance28(scope: Scope, parameters: ParametersHolder): ItemCache {
        val source: Set<*> = scope.get()
        val result = ItemCache(source)
        return result
    }

    /**
     * The clipboard dependency is resolved and handed to the notifier factory as its only
     * argument.
     */
    private fun createInstance29(scope: Scope, parameters: ParametersHolder): AppStoppedNotifierFactory {
        val action: ActionFunction = scope.get()
        val result = AppStoppedNotifierFactory(action)
        return result
    }

    /**
     * The companion holds one shared definition for each index from 0 to 26, 27 entries in all.
     * Sharing them is harmless because each one holds nothing but its index.
     */
    companion object {
        val listProvider: ModuleDefinition2 = ModuleDefinition2(caseIndex = 0)
        val deviceIdProvider: ModuleDefinition2 = ModuleDefinition2(caseIndex = 1)
        val cloudWatchPublisher: ModuleDefinition2 = ModuleDefinition2(caseIndex = 2)
        val cognitoCredentialsProvider: ModuleDefinition2 = ModuleDefinition2(caseIndex = 3)
        val cognitoHelper: ModuleDefinition2 = ModuleDefinition2(caseIndex = 4)
        val appInfoProvider: ModuleDefinition2 = ModuleDefinition2(caseIndex = 5)
        val soundPlayer: ModuleDefinition2 = ModuleDefinition2(caseIndex = 6)
        val connectivityMonitor: ModuleDefinition2 = ModuleDefinition2(caseIndex = 7)
        val voiceSessionState: ModuleDefinition2 = ModuleDefinition2(caseIndex = 8)
        val speechRecognizer: ModuleDefinition2 = ModuleDefinition2(caseIndex = 9)
        val listeningStateStore: ModuleDefinition2 = ModuleDefinition2(caseIndex = 10)
        val listeningStateSetter: ModuleDefinition2 = ModuleDefinition2(caseIndex = 11)
        val keyProvider: ModuleDefinition2 = ModuleDefinition2(caseIndex = 12)
        val soundPlayerWrapper: ModuleDefinition2 = ModuleDefinition2(caseIndex = 13)
        val foregroundAgentProvider: ModuleDefinition2 = ModuleDefinition2(caseIndex = 14)
        val regionProvider: ModuleDefinition2 = ModuleDefinition2(caseIndex = 15)
        val sessionIdProvider: ModuleDefinition2 = ModuleDefinition2(caseIndex = 16)
        val httpClient: ModuleDefinition2 = ModuleDefinition2(caseIndex = 17)
        val eventBus: ModuleDefinition2 = ModuleDefinition2(caseIndex = 18)
        val mainViewModel: ModuleDefinition2 = ModuleDefinition2(caseIndex = 19)
        val lifecycleBoundViewModel: ModuleDefinition2 = ModuleDefinition2(caseIndex = 20)
        val simpleStore: ModuleDefinition2 = ModuleDefinition2(caseIndex = 21)
        val lifecycleStore: ModuleDefinition2 = ModuleDefinition2(caseIndex = 22)
        val defaultList: ModuleDefinition2 = ModuleDefinition2(caseIndex = 23)
        val speechSession: ModuleDefinition2 = ModuleDefinition2(caseIndex = 24)
        val lazyHolder: ModuleDefinition2 = ModuleDefinition2(caseIndex = 25)
        val defaultHandler: ModuleDefinition2 = ModuleDefinition2(caseIndex = 26)
    }
}
