package shared

import android.content.Context
import app.di2.FtueStore
import app.telemetry2.TelemetryReporter
import http.HttpClientFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import metrics2.PerformanceMonitor
import network2.MetricsInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import kotlinx.coroutines.cancel
import org.koin.dsl.onClose
import org.nortador.nemo.logback.publishers.aws.CloudWatchPublisher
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
