package app.publish

import app.flow5.SessionManager
import app.retry.computeBackoff
import app.retry.logRetry
import app.util2.RetryParams
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import java.util.concurrent.CancellationException
import org.slf4j.Logger
import app.messages.AgentContext

internal class ContextPublisher(
    private val service: SessionManager,
    val localAgents: StateFlow<Set<app.agent2.AgentRecord>>,
    private val format: Json,
    private val logger: Logger,
) {
    suspend fun publish(config: List<AgentContext>) {
        try {
            logger.debug("Publishing context...")
            val retryParams = RetryParams.DEFAULT
            var attempt = 0L
            while (true) {
                try {
                    service.uploadAgentList(config)
                    logger.info("Published context $config")
                    break
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    // A null maxRetries retries forever; otherwise at most maxRetries + 1 uploads
                    // are tried.
                    if (retryParams.maxRetries != null && attempt == retryParams.maxRetries) {
                        throw e
                    } else {
                        logRetry(logger, "Failed to publish context", e, attempt, retryParams)
                    }
                    // The backoff runs only after a failure that will be retried, because the
                    // throw on the final attempt skips it.
                    delay(computeBackoff(attempt, retryParams))
                }
                attempt += 1
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logger.error("Failed to publish context", e)
        }
    }
}
