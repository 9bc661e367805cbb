package app.connection

import app.flow5.SessionManager
import app.messages.Transcript
import app.publish.ContextPublisher
import app.publish.ScopedRunner
import app.publish.TenantPublisher
import kotlinx.coroutines.flow.Flow
import org.slf4j.Logger

/**
 * The cloud client's core over [sessionManager]: the publishers that [ConnectionSupervisor] runs
 * once the space exists, the operations' [scopedRunner], and the cloud's transcription updates.
 */
internal class ClientCore(
    val sessionManager: SessionManager,
    val tenantPublisher: TenantPublisher,
    val contextPublisher: ContextPublisher,
    val scopedRunner: ScopedRunner,
    val logger: Logger,
) : ConnectionController {
    val statusUpdates: Flow<Transcript> get() = sessionManager.statusFlow
}
