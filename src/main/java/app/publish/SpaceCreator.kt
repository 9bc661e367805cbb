package app.publish

import app.agent2.ForegroundAgents
import app.flow5.SessionManager
import app.messages.SystemLocale
import app.retry.computeBackoff
import app.retry.logRetry
import app.util2.RetryParams
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import java.util.concurrent.CancellationException
import org.slf4j.Logger

internal class SpaceCreator(
    private val service: SessionManager,
    private val localAgents: StateFlow<Set<app.agent2.AgentRecord>>,
    private val config: StateFlow<ForegroundAgents>,
    private val clients: StateFlow<SystemLocale>,
    private val logger: Logger,
) {
    suspend fun createSpace(): String {
        logger.debug("Creating space...")
        val retryParams = RetryParams.DEFAULT
        var attempt = 0L
        while (true) {
            try {
                // The three flows are read again on every attempt, so a retry sends their current
                // values.
                val id = service.reportAgents(localAgents.value, config.value, clients.value)
                logger.info("Space created: $id")
                return id
            } catch (e: CancellationException) {
                // Cancellation is rethrown before the generic catch so that a cancelled caller
                // stops at once and is never retried.
                throw e
            } catch (e: Throwable) {
                // A null maxRetries retries forever; otherwise the failure on attempt maxRetries
                // is thrown, so at most maxRetries + 1 calls are made.
                if (retryParams.maxRetries != null && attempt == retryParams.maxRetries) {
                    throw e
                } else {
                    logRetry(logger, "Failed to create space", e, attempt, retryParams)
                    delay(computeBackoff(attempt, retryParams))
                }
                attempt += 1
            }
        }
    }
}
