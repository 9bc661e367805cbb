package metrics2

import android.content.Context
import android.os.Process
import app.stub.DispatcherProvider
import http.HttpClientFactory
import kotlin.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import org.nortador.nemo.metrics.MetricsClient
import org.slf4j.LoggerFactory

/** What one performance collection run needs, and whether it has started polling. */
class PerformanceCollector(
    val intervalMillis: Duration,
    val context: Context,
    val shell: HttpClientFactory,
    val dispatcherProvider: DispatcherProvider,
    val metricsClient: MetricsClient,
) {
    val running = MutableStateFlow(false)
    val logger = LoggerFactory.getLogger("PerformanceCollector")
}

/**
 * This process's row of `top`, split at spaces: index 0 is the blank before the PID column, so
 * 6 is RES, 9 is %CPU and 10 is %MEM. Null when top shows no row for the process.
 */
fun collectShellStats(shell: HttpClientFactory): List<String?>? {
    val pid = Process.myPid().toString()
    val row = shell.execute("top -n 1 -p $pid").firstOrNull { it.trim().startsWith("$pid ") } ?: return null
    return listOf("") + row.trim().split(Regex("\\s+"))
}
