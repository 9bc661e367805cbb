/*
 * Acts as a suspend function of a scope. When performance metrics are enabled in settings, it
 * builds a MetricsCollectionJob from a lazily created PerformanceCollector and runs the job's loop
 * in a named child coroutine. Because the launch happens inside coroutineScope, the caller stays
 * suspended until that loop ends or is cancelled.
 */
package metrics2

import android.content.Context
import app.contracts.SettingsSource
import app.stub.DispatcherProvider
import http.HttpClientFactory
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import org.nortador.nemo.metrics.MetricsClient

class PerformanceMonitor(
    private val shell: HttpClientFactory,
    private val metricsClient: MetricsClient,
    private val context: Context,
    private val dispatcherProvider: DispatcherProvider,
    private val featureFlags: SettingsSource
) : suspend (CoroutineScope) -> Unit {

    /**
     * Created on first use, so getPerformanceMetricsIntervalMinutes is read once, as minutes, and
     * reused afterwards.
     */
    private val collectorLazy = lazy {
        val timeout = featureFlags.performanceMetricsIntervalMinutes.toDuration(DurationUnit.MINUTES)
        PerformanceCollector(timeout, context, shell, dispatcherProvider, metricsClient)
    }

    override suspend fun invoke(
        scope: CoroutineScope
    ) {
        // Collection runs only when isPerformanceMetricsEnabled returns true; otherwise invoke
        // returns at once.
        if (featureFlags.isPerformanceMetricsEnabled) {
            val collector = collectorLazy.value
            // A new job is built on each invoke, but every job shares the one lazily created
            // collector, including its running flag and interval.
            val job = MetricsCollectionJob(
                collector,
                collector.dispatcherProvider,
                collector.shell,
                collector.context,
                collector.intervalMillis,
                collector.metricsClient
            )
            // coroutineScope does not return until the launched collector coroutine completes.
            coroutineScope {
                NamedLauncher("PerformanceMetricsCollector", job::run).launch(this)
            }
        }
    }

}
