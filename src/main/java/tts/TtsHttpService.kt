/*
 * Sends POST requests with no body through one Ktor CIO client that negotiates gzip or deflate,
 * sending each map entry as a header and returning the reply as text. Failures are logged and
 * become null, but cancellation is rethrown.
 */
package tts

import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import kotlin.coroutines.cancellation.CancellationException
import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal class TtsHttpService(private val ttsUrl: TtsEndpoint): TtsService {

    private val client: HttpClient = HttpClient(CIO, TtsConfigurer.HTTP_CONFIG)

    override suspend fun postRequest(endpoint: String, headers: Map<String, String>): String? =
        try {
            client.request {
                url("${ttsUrl.baseUrl()}/$endpoint")
                headers.forEach { header(it.key, it.value) }
                method = HttpMethod.Post
            }.bodyAsText()
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            LOG.error("Request to endpoint $endpoint failed: ", t)
            null
        }

    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(TtsHttpService::class.java)
    }
}
