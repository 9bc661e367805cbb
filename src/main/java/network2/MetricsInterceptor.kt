package network2

import okhttp3.Interceptor
import okhttp3.Response
import org.nortador.nemo.metrics.MetricName
import org.nortador.nemo.metrics.MetricsClient

/** Metrics interceptor to count HTTP requests and their outcome. */
internal class MetricsInterceptor(private val metrics: MetricsClient) : Interceptor {
    /**
     * Intercepts the HTTP request/response chain.
     *
     * @param chain The chain to proceed with the request/response.
     * @return The HTTP response.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // This is counted for every request that returns a response. If proceed throws, no counter
        // is touched.
        metrics.counterIncrement(MetricName.HTTP_ERROR_CLIENT_REQUEST)
        // Only 2xx counts as success, so a 304 or any redirect lands in the failure counter.
        if (response.code in 200..299) {
            metrics.counterIncrement(MetricName.HTTP_ERROR_CLOUD_REQUEST_SUCCESS)
        } else {
            metrics.counterIncrement(MetricName.HTTP_ERROR_CLOUD_REQUEST_FAILURE)
        }
        return response
    }
}
