/*
 * Forwards each collected string as a tenant ID: emit calls updateTenantId, which formats the
 * escaped value into a JavaScript call and emits it as a RunCommand on agent.commands.
 * Non-cancellation failures are logged as warnings, not rethrown.
 */
package app.agent

import app.events2.RunCommand
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class TenantIdUpdater(

    private val scope: CoroutineScope,

    private val agent: DesktopChatAgent) : FlowCollector<String> {

    suspend fun updateTenantId(tenantId: String) {
        try {
            val js = "nortadorUpdateTenantId('%s')".format(escapeJs(tenantId))
            agent.commands.emit(RunCommand(js))
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being logged.
            throw e
        } catch (e: Throwable) {
            agent.logger.warn("Failed to execute chat operation after connection to cloud status change: ${e.message}", e)
        }
    }

    override suspend fun emit(value: String) = updateTenantId(value)
}
