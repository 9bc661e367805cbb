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

internal class TenantPublisher(
    private val service: SessionManager,
    val localAgents: StateFlow<Set<app.agent2.AgentRecord>>,
    val config: StateFlow<ForegroundAgents>,
    val tenants: StateFlow<SystemLocale>,
    private val logger: Logger,
) {
    /**
     * Every retry resends this same snapshot; the constructor flows are what app.connection.TenantPublisher samples.
     */
    suspend fun publish(tenants: Triple<Set<app.agent2.AgentRecord>, app.agent2.ForegroundAgents, app.messages.SystemLocale>) {
        logger.debug("Publishing tenants... {}", tenants)
        try {
            val retryParams = RetryParams.DEFAULT
            var attempt = 0L
            while (true) {
                try {
                    service.uploadSession(tenants.first, tenants.second, tenants.third)
                    logger.info("Published tenants")
                    break
                } catch (e: CancellationException) {
                    // Cancellation is rethrown before the generic catch so that it is not retried.
                    throw e
                } catch (e: Throwable) {
                    // A null maxRetries retries forever; otherwise the failure on attempt
                    // maxRetries ends the loop.
                    if (retryParams.maxRetries != null && attempt == retryParams.maxRetries) {
                        throw e
                    } else {
                        logRetry(logger, "Failed to publish tenants", e, attempt, retryParams)
                    }
                    delay(computeBackoff(attempt, retryParams))
                }
                attempt += 1
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logger.error("Failed to publish tenants", e)
        }
    }
}
