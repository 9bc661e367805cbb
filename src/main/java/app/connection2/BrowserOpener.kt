package app.connection2

import agent.model.Tool
import app.access.JsonConverter
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Attempts to open the given URL via the browser agent using the tool dispatcher. */
suspend fun openUrl(repo: PairingTimeoutRepository, url: String): Boolean {
    val tool: Tool = repo.repository.createTool(UUID.randomUUID().toString())
    return runCatching {
        val agent = tool.call("NewlineBrowserAgent")
        if (agent != null) {
            val params = mapOf("url" to url)
            agent.invoke("OPEN_URL", JsonConverter.toJsonObject(params))
        } else {
            PairingTimeoutRepository.log.error("No agent found to handle OPEN_URL")
            return false
        }
    }.onFailure {
        PairingTimeoutRepository.log.warn("Exception while handling action OPEN_URL", it)
    }.isSuccess
}

/** The timed body of [PairingTimeoutRepository.queryWithTimeout]. */
class BrowserOpener(
    private val repo: PairingTimeoutRepository,
    private val url: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope) = openUrl(repo, url)
}
