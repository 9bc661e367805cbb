/*
 * Opens or closes the file viewer in response to "OPEN" and "CLOSE" intents arriving through
 * cancelTask. Each branch takes a DefaultService from its own reference: openSessionRef for OPEN
 * and closeSessionRef for CLOSE. It then finds the file viewer through the service's resolver and
 * asks the repository for a boolean check. A true result acknowledges to the responder.
 * sendMessage, runTask and any other intent always throw NotImplementedError.
 */
package app.agent

import agent.model.Action
import agent.model.ToolDescriptor
import agent.model.AgentCommand
import agent.model.AgentEvent
import agent.model.AgentSession
import agent.model.ToolFinder
import agent.model.ToolGroup
import agent.model.IntentImpl
import app.announcement.AssistantHost
import app.wiring3.DefaultService
import app.wiring3.ServiceHolder
import app.wiring3.ServiceRef
import kotlinx.coroutines.flow.StateFlow
import reply.acknowledge

class NewlineFileViewerAgent(
    val openSessionRef: ServiceRef,
    val closeSessionRef: ServiceHolder,
    val responder: AssistantHost
) : AgentSession {
    override val id = "NewlineFileViewerAgent"

    override val title: String = "1.0.0"

    override val state: StateFlow<List<Any?>>? = null

    override suspend fun sendMessage(message: Action, descriptor: ToolDescriptor) {
        throw NotImplementedError("Not implemented action=$message")
    }

    override suspend fun runTask(command: AgentEvent, context: ToolFinder) {
        throw NotImplementedError("Not implemented command=$command")
    }

    override suspend fun cancelTask(intent: AgentCommand, descriptor: ToolGroup) {
        // The cast throws ClassCastException unless intent is an IntentImpl.
        intent as IntentImpl
        // Each branch yields Unit, so the returned value carries no result; outcomes reach the
        // user only through the responder.
        return when (intent.intent) {
            "OPEN" -> {
                // The service must be a DefaultService, or the cast throws before any lookup
                // happens.
                val service = openSessionRef.service as DefaultService
                val session = service.resolver.findFileViewer()
                // A false result shows an error under the descriptor's name instead of reporting
                // success.
                if (service.repository.checkEditAccess(session) {}) {
                    acknowledge(descriptor, responder)
                } else {
                    responder.showError(descriptor.name)
                }
            }
            "CLOSE" -> {
                val service = closeSessionRef.service as DefaultService
                val session = service.resolver.findFileViewer()
                // CLOSE uses checkAccess where OPEN uses checkEditAccess; both pass an empty
                // lambda and treat false the same way.
                if (service.repository.checkAccess(session) {}) {
                    acknowledge(descriptor, responder)
                } else {
                    responder.showError(descriptor.name)
                }
            }
            else -> throw NotImplementedError("Not implemented intent=$intent")
        }
    }
}
