/*
 * Forwards a Message to the cloud through the SessionManager while a local token bucket has
 * tokens; otherwise it logs a warning and throws RateLimitingException, so callers must handle
 * that exception.
 */
package app.routing

import agent.model2.Message
import agent.model2.MessageServiceTransport
import app.flow5.SessionManager
import io.github.bucket4j.Bucket
import kotlinx.serialization.encodeToString
import java.time.Duration
import java.util.Base64
import org.nortador.core.cloudclient.RateLimitingException
import org.slf4j.Logger

class CloudMessageRouter(private val client: SessionManager, private val logger: Logger) {

    // Local token bucket that throttles messages routed to the cloud
    private val limiter = Bucket.builder()
        .addLimit { it.capacity(60).refillIntervally(60, Duration.ofMinutes(1)) }
        .build()

    suspend fun routeMessage(message: Message, from: String, to: String?) {
        if (limiter.tryConsume(1)) {
            // The payload becomes JSON, then UTF-8 bytes, then Base64, wrapped in a transport that
            // is itself JSON-encoded.
            val jsonData = client.json.encodeToString(message.data).toByteArray(Charsets.UTF_8)
            client.sendCommand(
                client.json.encodeToString(
                    MessageServiceTransport(
                        message.destination, Base64.getEncoder().encodeToString(jsonData)
                    )
                )
            )
            logger.info("Routed ${message.toOperationString()} to cloud")
        } else {
            logger.warn("($from != $to) Did not route message to cloud, as the limiter has throttled it." + "Message was directed to ${message.destination}.")

            throw RateLimitingException()
        }
    }
}
