/*
 * Supplies Koin construction for logging, metrics, analytics, speech and remote-key services.
 * invoke dispatches on the fixed kind to one create function. Each function resolves its
 * constructor arguments from the given Scope, either by explicit type or by the type inferred from
 * the constructor, and no branch reads the ParametersHolder. The products are wired to one another
 * through the scope: DeviceIdStore feeds the log encoder, telemetry, log requests and analytics,
 * and CloudWatchClientProvider feeds MetricsClient, which in turn feeds MetricsReporter. Values
 * such as the device id, user pool, listening flow and sound player are read when an object is
 * built, and the object keeps what it read then.
 */
package app.di2

import android.content.Context

import kotlinx.serialization.json.Json

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.nortador.nemo.logback.appenders.CloudWatchAppender
import org.nortador.nemo.logback.appenders.LoggerAppender
import org.nortador.nemo.logback.encoders.LogsJsonEncoder
import org.nortador.nemo.logback.encoders.MetricsJsonEncoder
import org.nortador.nemo.logback.encoders.PluggableLogsJsonEncoder
import org.nortador.nemo.logback.encoders.PluggableMetricsJsonEncoder
import org.nortador.nemo.logback.publishers.aws.CloudWatchClientProvider
import org.nortador.nemo.logback.publishers.aws.CloudwatchEventBatchProcessorFactory
import org.nortador.nemo.logback.publishers.aws.CognitoHelper
import org.nortador.nemo.logback.publishers.aws.LogRequestBuilder
import org.nortador.nemo.logback.publishers.aws.LogStreamConfigurationStore
import org.nortador.nemo.metrics.MetricsClient
import org.nortador.nemo.soundeffect.ChimeOnListeningStart

import app.connection.AccountStore
import app.alternateid.AlternateIdStore
import app.environment.Environment2
import app.analytics2.AnalyticsTracker
import chat.state.ChatStateObserver
import app.events.ListeningStateCollector
import app.events.MetricsReporter
import app.events.NoOpListener
import app.events.RemoteKeyCollector
import app.storage.DeviceIdStore
import app.stub.DispatcherProvider
import app.device.IpAddressProvider
import app.logging3.LoggerProvider
import process.state.ProcessStateHolder
import processstate.ProcessStateManager
import app.remoteconfig.RemoteConfigRepository
import app.announcement.AssistantHost
import app.announcement.ResponsePresenter
import app.restart.RestartHandler
import app.announcement.SoundPlayer
import app.usb.rcu.RemoteControlUnit
import audio.speech.IsListening
import app.telemetry2.TelemetryReporter
import app.flow4.TimeUtils
import analytics.AnalyticsContext
import app.speech.playback.SpeechPlayer
import app.speech.playback.SpeechSynthesizer
import audio.speech.InjectAudioUtteranceUseCase
import utterance.UtteranceFactory
import window.WindowHost

class ServiceDefinitions(val kind: Int) : (Scope, ParametersHolder) -> Any {
    /**
     * Kinds 0 to 28 each select their own create function. Every other value, including negatives
     * and anything above 28 (for example 40), builds a RemoteConfigRepository through create_29.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Any = when (kind) {
        0 -> create_0(p1, p2)
        1 -> create_1(p1, p2)
        2 -> create_2(p1, p2)
        3 -> create_3(p1, p2)
        4 -> create_4(p1, p2)
        5 -> create_5(p1, p2)
        6 -> create_6(p1, p2)
        7 -> create_7(p1, p2)
        8 -> create_8(p1, p2)
        9 -> create_9(p1, p2)
        10 -> create_10(p1, p2)
        11 -> create_11(p1, p2)
        12 -> create_12(p1, p2)
        13 -> create_13(p1, p2)
        14 -> create_14(p1, p2)
        15 -> create_15(p1, p2)
        16 -> create_16(p1, p2)
        17 -> create_17(p1, p2)
        18 -> create_18(p1, p2)
        19 -> create_19(p1, p2)
        20 -> create_20(p1, p2)
        21 -> create_21(p1, p2)
        22 -> create_22(p1, p2)
        23 -> create_23(p1, p2)
        24 -> create_24(p1, p2)
        25 -> create_25(p1, p2)
        26 -> create_26(p1, p2)
        27 -> create_27(p1, p2)
        28 -> create_28(p1, p2)
        else -> create_29(p1, p2)
    }

    /**
     * The single argument's type is inferred from the ProcessStateHolder constructor.
     */
    fun create_0(`$this$factory`: Scope, it: ParametersHolder) = ProcessStateHolder(`$this$factory`.get())

    fun create_1(`$this$single`: Scope, it: ParametersHolder) = ProcessStateManager()

    fun create_2(`$this$single`: Scope, it: ParametersHolder) = LoggerProvider()

    /**
     * The first argument is inferred. The second is pinned to DeviceIdStore, the same store that
     * TelemetryReporter, LogRequestBuilder and AnalyticsTracker request.
     */
    fun create_3(`$this$factory`: Scope, it: ParametersHolder) = LogsJsonEncoder(`$this$factory`.get(), `$this$factory`.get<DeviceIdStore>())

    fun create_4(`$this$factory`: Scope, it: ParametersHolder) = PluggableLogsJsonEncoder()

    fun create_5(`$this$factory`: Scope, it: ParametersHolder) = MetricsJsonEncoder(`$this$factory`.get())

    fun create_6(`$this$factory`: Scope, it: ParametersHolder) = PluggableMetricsJsonEncoder()

    internal fun create_7(`$this$single`: Scope, it: ParametersHolder) = TelemetryReporter(`$this$single`.get(), `$this$single`.get<DeviceIdStore>())

    fun create_8(`$this$single`: Scope, it: ParametersHolder) = CloudwatchEventBatchProcessorFactory()

    /**
     * userPool is read from Environment2 once, here, so the provider keeps that value rather than
     * the environment object.
     */
    fun create_9(`$this$single`: Scope, it: ParametersHolder) = CloudWatchClientProvider(`$this$single`.get<CognitoHelper>(), `$this$single`.get<Environment2>().userPool)

    fun create_10(`$this$single`: Scope, it: ParametersHolder) = AnalyticsContext()

    fun create_11(`$this$single`: Scope, it: ParametersHolder) = LogStreamConfigurationStore()

    /**
     * getDeviceId is called immediately, so LogRequestBuilder receives the id as it stood at
     * construction rather than the store. The LogStreamConfigurationStore it gets is whatever the
     * scope resolves for that type, which kind 11 constructs.
     */
    fun create_12(`$this$single`: Scope, it: ParametersHolder) = LogRequestBuilder(`$this$single`.get<DeviceIdStore>().getDeviceId(), `$this$single`.get<TimeUtils>(), `$this$single`.get<LogStreamConfigurationStore>())

    fun create_13(`$this$single`: Scope, it: ParametersHolder) = CloudWatchAppender()

    fun create_14(`$this$single`: Scope, it: ParametersHolder) = LoggerAppender()

    /**
     * Needs CloudWatchClientProvider (the type kind 9 constructs) and DispatcherProvider. The
     * third argument's type is inferred from the MetricsClient constructor.
     */
    fun create_15(`$this$single`: Scope, it: ParametersHolder) = MetricsClient(`$this$single`.get<CloudWatchClientProvider>(), `$this$single`.get<DispatcherProvider>(), `$this$single`.get())

    /**
     * Three of the five arguments are resolved by inferred type. AnalyticsContext (the type kind
     * 10 constructs with no inputs) and DeviceIdStore are named explicitly.
     */
    fun create_16(`$this$single`: Scope, it: ParametersHolder) = AnalyticsTracker(`$this$single`.get(), `$this$single`.get(), `$this$single`.get<AnalyticsContext>(), `$this$single`.get<DeviceIdStore>(), `$this$single`.get())

    fun create_17(`$this$factory`: Scope, it: ParametersHolder) = MetricsReporter(`$this$factory`.get<MetricsClient>())

    /**
     * The first two arguments are inferred, and RestartHandler is requested by name.
     */
    fun create_18(`$this$single`: Scope, it: ParametersHolder) = AlternateIdStore(`$this$single`.get(), `$this$single`.get(), `$this$single`.get<RestartHandler>())

    fun create_19(`$this$single`: Scope, it: ParametersHolder) = IpAddressProvider()

    /**
     * Requires an Android Context to be registered in the scope alongside both SpeechPlayer and
     * SoundPlayer.
     */
    fun create_20(`$this$single`: Scope, it: ParametersHolder) = ResponsePresenter(`$this$single`.get<Context>(), `$this$single`.get<SpeechPlayer>(), `$this$single`.get<SoundPlayer>())

    fun create_21(`$this$single`: Scope, it: ParametersHolder) = UtteranceFactory()

    /**
     * The flow and the player are read once, when this is built.
     */
    internal fun create_22(`$this$single`: Scope, it: ParametersHolder) = ChimeOnListeningStart(`$this$single`.get<IsListening>().isListening, `$this$single`.get<SoundPlayer>()::play)

    /**
     * SoundPlayer is resolved once, before the collector is built, and the lambda captures that
     * instance. Each event from remoteControlUnitKeyEvents is cast with as Int before being passed
     * to play, so events must be Int values or the cast throws ClassCastException.
     */
    fun create_23(`$this$single`: Scope, it: ParametersHolder) = `$this$single`.get<SoundPlayer>().let { player -> RemoteKeyCollector(`$this$single`.get<RemoteControlUnit>().remoteControlUnitKeyEvents) { player.play(it as Int) } }

    fun create_24(`$this$single`: Scope, it: ParametersHolder) = ChatStateObserver(`$this$single`.get<AccountStore>(), `$this$single`.get<AssistantHost>())

    /**
     * SpeechSynthesizer and SpeechPlayer are named. The last two arguments are inferred from the
     * InjectAudioUtteranceUseCase constructor.
     */
    fun create_25(`$this$single`: Scope, it: ParametersHolder) = InjectAudioUtteranceUseCase(`$this$single`.get<SpeechSynthesizer>(), `$this$single`.get<SpeechPlayer>(), `$this$single`.get(), `$this$single`.get())

    /**
     * Reads the same listening flag as ChimeOnListeningStart, also once at construction.
     */
    fun create_26(`$this$single`: Scope, it: ParametersHolder) = ListeningStateCollector(`$this$single`.get<IsListening>().isListening, `$this$single`.get<SpeechPlayer>())

    /**
     * If MetricsClient cannot be resolved, get throws and no listener is returned. When it
     * succeeds, the resolved value is discarded.
     */
    fun create_27(`$this$single`: Scope, it: ParametersHolder): NoOpListener {
        // MetricsClient is resolved although the listener takes no arguments
        `$this$single`.get<MetricsClient>()
        return NoOpListener()
    }

    fun create_28(`$this$single`: Scope, it: ParametersHolder) = WindowHost()

    /**
     * Json is requested by type, and the repository's second argument is inferred from its
     * constructor.
     */
    fun create_29(`$this$single`: Scope, it: ParametersHolder) = RemoteConfigRepository(`$this$single`.get<Json>(), `$this$single`.get())
}
