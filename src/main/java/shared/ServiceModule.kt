package shared

import audio.speech.InjectAudioUtteranceUseCase
import app.alternateid.AlternateIdStore
import app.announcement.AssistantHost
import app.announcement.ResponsePresenter
import app.device.VersionInfoSource
import app.di2.ModuleDefinition5
import app.di2.ServiceDefinitions
import app.events.ListeningStateCollector
import app.events.MetricsReporter
import app.events.NoOpListener
import app.events.RemoteKeyCollector
import app.logging3.LoggerProvider
import app.remoteconfig.RemoteConfigRepository
import app.speech.playback.OverlayCallback
import app.storage.DeviceIdGenerator
import app.telemetry2.TelemetryReporter
import analytics.AnalyticsContext
import chat.state.ChatStateObserver
import io.micrometer.core.instrument.Metrics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import org.koin.dsl.onClose
import org.nortador.nemo.logback.appenders.CloudWatchAppender
import org.nortador.nemo.logback.appenders.LoggerAppender
import org.nortador.nemo.logback.encoders.LogsJsonEncoder
import org.nortador.nemo.logback.encoders.MetricsJsonEncoder
import org.nortador.nemo.logback.encoders.PluggableLogsJsonEncoder
import org.nortador.nemo.logback.encoders.PluggableMetricsJsonEncoder
import org.nortador.nemo.logback.publishers.aws.CloudWatchClientProvider
import org.nortador.nemo.logback.publishers.aws.CloudwatchEventBatchProcessorFactory
import org.nortador.nemo.logback.publishers.aws.LogRequestBuilder
import org.nortador.nemo.logback.publishers.aws.LogStreamConfigurationStore
import org.nortador.nemo.metrics.EMFMetricsRegistry
import org.nortador.nemo.metrics.MetricsClient
import org.nortador.nemo.soundeffect.ChimeOnListeningStart
import process.state.ProcessState
import process.state.ProcessStateHolder
import processstate.ProcessStateManager
import utterance.UtteranceFactory
import window.WindowHost

/**
 * The code's own app.di2.ServiceDefinitions, by kind, as singles or factories as its lambdas name them (16,
 * AnalyticsTracker, is PLATFORM's 14). The listening chime, the overlay key's click and the listening-state
 * collector run in the app's scope from the start.
 */
val serviceModule = module {
    factory<ProcessStateHolder> { ServiceDefinitions(0)(this, it) as ProcessStateHolder }
    // What kind 0 holds: app.di2.ModuleDefinition5 22 (the vendor's screen state).
    factory<ProcessState> { ModuleDefinition5(22)(this, it) as ProcessState }
    byKind<ProcessStateManager>(1)
    byKind<LoggerProvider>(2)
    factory<LogsJsonEncoder> { ServiceDefinitions(3)(this, it) as LogsJsonEncoder }
    factory<PluggableLogsJsonEncoder> { ServiceDefinitions(4)(this, it) as PluggableLogsJsonEncoder }
    factory<MetricsJsonEncoder> { ServiceDefinitions(5)(this, it) as MetricsJsonEncoder }
    factory<PluggableMetricsJsonEncoder> { ServiceDefinitions(6)(this, it) as PluggableMetricsJsonEncoder }
    byKind<TelemetryReporter>(7)
    byKind<CloudwatchEventBatchProcessorFactory>(8)
    byKind<CloudWatchClientProvider>(9)
    byKind<AnalyticsContext>(10)
    byKind<LogStreamConfigurationStore>(11)
    byKind<LogRequestBuilder>(12)
    byKind<CloudWatchAppender>(13)
    byKind<LoggerAppender>(14)
    // Its registry publishes each minute from a thread of its own, stopped when the container closes.
    byKind<MetricsClient>(15) onClose {
        Metrics.globalRegistry.registries.filterIsInstance<EMFMetricsRegistry>().forEach { Metrics.removeRegistry(it); it.stop() }
    }
    factory<MetricsReporter> { ServiceDefinitions(17)(this, it) as MetricsReporter }
    byKind<AlternateIdStore>(18)
    byKind<VersionInfoSource>(19) bind DeviceIdGenerator::class
    byKind<ResponsePresenter>(20) bind AssistantHost::class
    byKind<UtteranceFactory>(21)
    started<ChimeOnListeningStart>(22)
    started<RemoteKeyCollector>(23)
    byKind<ChatStateObserver>(24)
    byKind<InjectAudioUtteranceUseCase>(25)
    started<ListeningStateCollector>(26)
    byKind<NoOpListener>(27) bind OverlayCallback::class
    byKind<WindowHost>(28)
    byKind<RemoteConfigRepository>(29)
}

private inline fun <reified T : Any> Module.byKind(kind: Int) = single<T> { ServiceDefinitions(kind)(this, it) as T }

/** Built at start and run in the app's scope. */
private inline fun <reified T : suspend (CoroutineScope) -> Unit> Module.started(kind: Int) =
    single<T>(createdAtStart = true) { (ServiceDefinitions(kind)(this, it) as T).also { job -> get<CoroutineScope>().launch { job(this) } } }
