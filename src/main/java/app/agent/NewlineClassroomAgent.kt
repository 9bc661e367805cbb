/*
 * Opens or closes a set of classroom tools through the app launcher when the assistant sends an
 * intent. cancelTask reads the intent string and picks one of two injected providers. It unwraps
 * that provider's source from a ProviderAdapter and hands it to openApp or closeApp with the
 * GADGETS launcher. It then acknowledges the request to the assistant host. The id, title and
 * state members return fixed values.
 */
package app.agent

import reply.acknowledge
import agent.model.AgentCommand
import agent.model.AgentEvent
import agent.model.AgentSession
import agent.model.Action
import agent.model.ToolDescriptor
import agent.model.IntentImpl
import agent.model.ToolFinder
import agent.model.ToolGroup
import app.announcement.AssistantHost
import app.binding.ProviderAdapter
import app.binding.ProviderHolder
import app.binding.ProviderWrapper
import app.launcher.KnownLaunchers
import apps.closeApp
import apps.openApp
import kotlinx.coroutines.flow.StateFlow

/**
 * An agent that opens and closes the Newline Classroom tools.
 *
 * @property classroomTools The provider whose panel is attached when the tools are opened
 * @property displayControl The provider whose panel is detached when the tools are closed
 */
class NewlineClassroomAgent(
    private val classroomTools: ProviderWrapper,
    private val displayControl: ProviderHolder,
    private val eventSink: AssistantHost,
) : AgentSession {
    override val id: String
        get() = "NewlineClassroomToolsAgent"
    override val title: String
        get() = "1.1.0"
    override val state: StateFlow<*>?
        get() = null

    override suspend fun sendMessage(event: Action, group: ToolDescriptor) {
        TODO("Not yet implemented")
    }

    override suspend fun runTask(command: AgentEvent, finder: ToolFinder) {
        TODO("Not yet implemented")
    }

    override suspend fun cancelTask(event: AgentCommand, group: ToolGroup) {
        // The command must be an IntentImpl, otherwise the cast throws ClassCastException before
        // any app is touched.
        when ((event as IntentImpl).intent) {
            "OPEN" ->  {
                val frontend = classroomTools.provider
                // Opening uses the classroomTools provider, which must be a ProviderAdapter; its
                // source is what the launcher opens.
                openApp((frontend as ProviderAdapter).source, KnownLaunchers.GADGETS)
                // Acknowledgement follows the launcher call, so an exception from openApp means no
                // acknowledgement is sent.
                acknowledge(group, eventSink)
            }
            "CLOSE" -> {
                val backend = displayControl.provider
                // Closing goes through the displayControl holder's provider, not classroomTools,
                // and needs the same ProviderAdapter cast.
                closeApp((backend as ProviderAdapter).source, KnownLaunchers.GADGETS)
                acknowledge(group, eventSink)
            }
            else -> TODO()
        }
    }
}
