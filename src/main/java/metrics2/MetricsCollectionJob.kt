/*
 * Samples device stats repeatedly and reports them as gauges until the scope is cancelled. Each
 * pass marks the owning collector as running and fetches one list of string columns on the IO
 * dispatcher. It then reads memory from column 6, memory percentage from column 10 and CPU from
 * column 9, and reports the installed APK's size. After that it sleeps for the configured
 * interval. A stat that fails to parse is logged and skips only its own gauge, so the loop keeps
 * running.
 */
package metrics2

import android.content.Context
import app.stub.DispatcherProvider
import http.HttpClientFactory
import java.io.File
import java.text.NumberFormat
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import org.nortador.nemo.metrics.MetricName
import org.nortador.nemo.metrics.MetricsClient
import org.slf4j.LoggerFactory

class MetricsCollectionJob(
    private val owner: PerformanceCollector,
    private val dispatcherProvider: DispatcherProvider,
    private val shell: HttpClientFactory,
    private val context: Context,
    private val intervalMillis: Duration,
    private val metricsClient: MetricsClient,
) {

    /**
     * isActive is checked only between passes. A cancellation during the delay ends the loop
     * because delay throws CancellationException.
     */
    suspend fun run(scope: CoroutineScope) = with(scope) {
        while (scope.isActive) {
            val stats = pollStats()

            recordMemory(stats)
            recordMemoryPercentage(stats)
            recordCpu(stats)
            recordAppSize()

            delay(intervalMillis)
        }
    }

    private suspend fun pollStats(): List<String?>? {
        // The owner's running flag is set to true before every fetch, through an atomic update on
        // its flow.
        owner.running.update { true }
        // Only the fetch runs on the provider's IO dispatcher. The recording steps that follow run
        // back on the caller's dispatcher.
        return withContext(dispatcherProvider.IO) { collectShellStats(shell) }
    }

    /**
     * A null list or a null entry gives success(null), so callers neither log nor report anything.
     * An index past the end, or text that is not a number, gives a failure. With digitsOnly,
     * "512M" becomes 512.0, but "1.5G" becomes 15.0 because the point is dropped as well.
     */
    private fun parseStat(
        stats: List<String?>?,
        index: Int,
        digitsOnly: Boolean = false
    ): Result<Double?> = runCatching {
        stats?.get(index)?.let { value ->
            if (digitsOnly) value.filter(Char::isDigit).toDouble()
            else value.toDouble()
        }
    }

    private fun recordMemory(stats: List<String?>?) {
        // Column 6 is stripped to its digits and reported in Megabytes.
        val memoryUsage = parseStat(stats, 6, digitsOnly = true)

        memoryUsage.exceptionOrNull()?.let {
            LoggerFactory.getLogger("PerformanceMemoryCollector")
                .error("Error getting memory usage: $it")
        }

        memoryUsage.getOrNull()?.let {
            metricsClient.gaugeValue(MetricName.MEMORY_USAGE, it, unit = "Megabytes")
            owner.logger.info("Memory usage: $it")
        }
    }

    private fun recordMemoryPercentage(stats: List<String?>?) {
        val memoryUsage = parseStat(stats, 10)
        var shouldFallback = memoryUsage.isFailure

        // The fallback column is only checked for errors; its value is not reported.
        if (shouldFallback) {
            val fallbackValue = parseStat(stats, 9)
            fallbackValue.exceptionOrNull()?.let {
                LoggerFactory.getLogger("PerformanceMemoryCollector")
                    .error("Error getting memory usage percentage: $it")
            }
            shouldFallback = fallbackValue.isFailure
        }

        // Only column 10's value is reported. If it failed, no percentage gauge is sent on this
        // pass.
        memoryUsage.getOrNull()?.let {
            metricsClient.gaugeValue(MetricName.MEMORY_PERCENTAGE_USAGE, it)
            owner.logger.info("Memory usage percentage: $it")
        }
    }

    private fun recordCpu(stats: List<String?>?) {
        // Column 9 is the same column that recordMemoryPercentage checks as its fallback.
        val cpuUsage = parseStat(stats, 9)

        cpuUsage.exceptionOrNull()?.let {
            LoggerFactory.getLogger("PerformanceCPUCollector")
                .error("Error getting CPU usage: $it")
        }

        cpuUsage.getOrNull()?.let {
            metricsClient.gaugeValue(MetricName.CPU_USAGE, it)
            owner.logger.info("CPU usage: $it")
        }
    }

    private fun recordAppSize() {
        // getApplicationInfo throws NameNotFoundException if the package is not installed. Nothing
        // here catches it, so it escapes run and ends the loop.
        val packageInfo = context.packageManager
            .getApplicationInfo("org.nortador.nemo", 0)

        // File.length returns 0 for a missing file, which would be reported as 0.0.
        val apkFile = File(packageInfo.sourceDir)

        val nf = NumberFormat.getInstance()
        val formatSpecifier = "%.2f"
        val sizeInMB = apkFile.length() / (1024.0 * 1024.0)
        // Formatting and then parsing back, both in the default locale, rounds to two decimals.
        // For example, 10,000,000 bytes is 9.5367 MB, formats as "9.54" and parses to 9.54.
        val formattedSizeString = String.format(formatSpecifier, sizeInMB)
        val appSizeInMb = nf.parse(formattedSizeString)?.toDouble() ?: 0.0

        metricsClient.gaugeValue(MetricName.APP_SIZE, appSizeInMb, unit = "Megabytes")
        owner.logger.info("App size: $appSizeInMb")
    }

}
