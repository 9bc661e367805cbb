package shared

import analytics.AnalyticsContext
import analytics.AnalyticsSink
import analytics.CoreAnalyticsSink
import android.content.Context
import app.di2.FtueStore
import app.environment.EnvironmentProvider
import app.storage.DeviceIdStore
import app.telemetry2.TelemetryReporter
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.regions.Regions
import http.HttpClientFactory
import io.micrometer.core.instrument.Metrics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import metrics2.PerformanceMonitor
import network2.MetricsInterceptor
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import kotlinx.coroutines.cancel
import org.koin.dsl.onClose
import org.nortador.nemo.logback.encoders.LogsJsonEncoder
import org.nortador.nemo.logback.encoders.MetricsJsonEncoder
import org.nortador.nemo.logback.encoders.PluggableLogsJsonEncoder
import org.nortador.nemo.logback.encoders.PluggableMetricsJsonEncoder
import org.nortador.nemo.logback.publishers.aws.CloudWatchClientProvider
import org.nortador.nemo.logback.publishers.aws.CloudWatchPublisher
import org.nortador.nemo.logback.publishers.aws.CloudwatchEventBatchProcessorFactory
import org.nortador.nemo.logback.publishers.aws.CognitoHelper
import org.nortador.nemo.logback.publishers.aws.LogRequestBuilder
import org.nortador.nemo.logback.publishers.aws.LogStreamConfigurationStore
import org.nortador.nemo.metrics.EMFMetricsRegistry
import org.nortador.nemo.metrics.MetricsClient
import settings.SettingsRepository

/**
 * Cloud logs, metrics and analytics, as app.di2.ModuleDefinition's loggingModule builds them, with
 * the arguments ModuleDefinition2 (2 to 5), ServiceDefinitions (3 to 15) and ModuleDefinition3 (11)
 * give. The logback appenders (assets/logback.xml) take their encoders and
 * the publisher from here.
 */
@OptIn(ExperimentalCoroutinesApi::class)
val loggingModule = module {
    // Its own scope, as ModuleDefinition2 gives it.
    single(named("cloudWatchScope")) { CoroutineScope(Dispatchers.IO + SupervisorJob()) } onClose { it?.cancel() }
    single { CloudWatchPublisher(get(), get(), get(), get(), get(named("cloudWatchScope")), get(), get()) }
    single { FtueStore(SettingsRepository(androidContext().getSharedPreferences("NemoPreferences", Context.MODE_PRIVATE))) }
    factory { MetricsInterceptor(get()) }
    single { HttpClientFactory() }
    // The code's runner of its start jobs (definitions that run with a scope) is not in the tree:
    // this area's two run in the app's scope once Koin has started.
    single(named("loggingStartJobs"), createdAtStart = true) {
        val monitor = get<PerformanceMonitor>()
        val telemetry = get<TelemetryReporter>()
        get<CoroutineScope>().launch {
            launch { monitor(this) }
            telemetry(this)
        }
    }
}
