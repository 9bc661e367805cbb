package network2

import io.ktor.http.Url
import io.ktor.util.AttributeKey
import io.ktor.util.pipeline.PipelinePhase
import io.micrometer.core.instrument.Timer
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.nortador.nemo.metrics.MetricsClient

/** The installed HTTP metrics plugin: records each call's timing and failures in [metrics]. */
internal class HttpClientMetrics(val metrics: MetricsClient) {

    /** Labels of one call: method, host, status, the exception (or "None") and the request's own tags. */
    fun buildTags(url: Url, method: String, status: Int, error: Throwable?, customTags: Map<String, String>): List<Pair<String, String>> =
        listOf("method" to method, "host" to url.host, "status" to status.toString(),
            "exception" to (error?.javaClass?.simpleName ?: "None")) + customTags.toList()

    companion object : KoinComponent {
        val key = AttributeKey<HttpClientMetrics>("HttpClientMetrics")
        /** Tags a caller adds to its request; a "route" tag replaces the path. */
        val customTagsKey = AttributeKey<Map<String, String>>("HttpClientMetricsCustomTags")
        val timerSampleKey = AttributeKey<Timer.Sample>("HttpClientMetricsTimerSample")
        val phase = PipelinePhase("HttpClientMetrics")
        /** The MetricsClient of the graph running when it is read (each Koin start builds its own). */
        val metricsClient: Lazy<MetricsClient> get() = inject()
    }
}
