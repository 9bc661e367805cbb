/*
 * Ktor client plugin that times every request and counts failed ones. The request-side interceptor
 * starts a timer and stores its sample in the request attributes; if the rest of the request
 * pipeline throws, it records a failure and stops the timer there. Otherwise the receive-side
 * interceptor, in its own phase just after Before, reads the sample back, counts client- or
 * server-error responses as failures and stops the timer with the real status. Both sides send
 * their metrics and tags through the HttpClientMetrics instance that prepare builds.
 */
package network2

import app.pipeline.PluginConfig
import http.HttpStatusFamily
import io.ktor.client.HttpClient
import io.ktor.client.utils.unwrapCancellationException
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.client.statement.HttpReceivePipeline
import io.ktor.client.statement.request
import io.ktor.http.Url
import io.ktor.util.AttributeKey
import io.ktor.util.Attributes
import org.koin.core.component.KoinComponent
import org.nortador.nemo.metrics.MetricName

/**
 * A class that acts as a Ktor client plugin for interception purposes.
 */
internal class MetricsPlugin : HttpClientPlugin<PluginConfig, HttpClientMetrics>, KoinComponent {

    override val key: AttributeKey<HttpClientMetrics>
        get() = HttpClientMetrics.key

    /** Returns the custom tags of a request, adding its route unless one is already set. */
    private fun buildMetricTags(url: Url, attributes: Attributes): Map<String, String> {
        // Custom tags come from the request attributes; with none set, path /api/items gives just
        // {route=/api/items}, and a route the caller already set is kept over the path.
        var tags = attributes.getOrNull(HttpClientMetrics.customTagsKey) ?: emptyMap()
        if (!tags.containsKey("route")) {
            tags = tags + mapOf("route" to url.encodedPath)
        }
        return tags
    }

    /** Lets the [MetricsPlugin] intercept HTTP client calls. */
    override fun install(plugin: HttpClientMetrics, scope: HttpClient) {
        val phase = HttpClientMetrics.phase
        // The phase has to be added to the receive pipeline before the intercept below can attach
        // to it.
        scope.receivePipeline.insertPhaseAfter(HttpReceivePipeline.Before, phase)
        scope.requestPipeline.intercept(HttpRequestPipeline.Before) {
            val sample = HttpClientMetrics.metricsClient.value.startTimer()
            try {
                // Stored before proceed so the receive interceptor can read it back; its indexed
                // get throws if the key is absent.
                context.attributes.put(HttpClientMetrics.timerSampleKey, sample)
                proceed()
            } catch (error: Throwable) {
                val url = context.url.build()
                // No response status exists here, so a timeout is reported as 504 and any other
                // exception as 500.
                val status = if (error is HttpRequestTimeoutException) 504 else 500
                plugin.metrics.counterIncrement(
                    MetricName.HTTP_ERROR_CLOUD_REQUEST_FAILURE,
                    plugin.buildTags(url, context.method.value, status, error, buildMetricTags(url, context.attributes))
                )
                plugin.metrics.stopTimer(
                    MetricName.HTTP_CLIENT_REQUESTS,
                    sample,
                    plugin.buildTags(url, context.method.value, status, error, buildMetricTags(url, context.attributes))
                )
                // Rethrown with cancellation wrapping removed, so the caller still sees the
                // request fail.
                throw error.unwrapCancellationException()
            }
        }
        scope.receivePipeline.intercept(phase) { response ->
            val url = response.call.request.url
            val failed = HttpStatusFamily.of(response.call.response.status.value)
                .isOneOf(HttpStatusFamily.CLIENT_ERROR, HttpStatusFamily.SERVER_ERROR)
            if (failed) {
                plugin.metrics.counterIncrement(
                    MetricName.HTTP_ERROR_CLOUD_REQUEST_FAILURE,
                    plugin.buildTags(
                        url,
                        response.request.method.value,
                        response.call.response.status.value,
                        null,
                        buildMetricTags(url, response.request.attributes)
                    )
                )
            }
            // Failures are counted only in the branch above; the timer is stopped for every
            // received response.
            val sample = response.request.attributes[HttpClientMetrics.timerSampleKey]
            plugin.metrics.stopTimer(
                MetricName.HTTP_CLIENT_REQUESTS,
                sample,
                plugin.buildTags(
                    url,
                    response.request.method.value,
                    response.call.response.status.value,
                    null,
                    buildMetricTags(url, response.request.attributes)
                )
            )
            // Passes the response on unchanged to later phases.
            proceed()
        }
    }

    override fun prepare(block: PluginConfig.() -> Unit): HttpClientMetrics {
        val metricsConfig = PluginConfig()
        block(metricsConfig)
        return HttpClientMetrics(HttpClientMetrics.metricsClient.value)
    }
}

/** The plugin under the name the app's HTTP client setup installs it by (app.di2.HttpClientConfigurer). */
internal val MetricsFeature = MetricsPlugin()
