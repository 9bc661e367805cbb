/*
 * Dispatches assistant intents to a Plotter controller: cancelTask reads the intent string, calls
 * the matching controller methods, then acknowledges to the group through the AssistantHost or
 * shows an error. sendMessage, runTask and unknown intents throw IllegalStateException via error.
 */
package app.agent

import agent.model.AgentCommand
import agent.model.AgentEvent
import agent.model.AgentSession
import agent.model.Action
import agent.model.IntentImpl
import agent.model.ToolDescriptor
import agent.model.ToolFinder
import agent.model.ToolGroup
import app.announcement.AssistantHost
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import plotter.Plotter
import reply.acknowledge

class NewlineWhiteboardAgent(
    private val controller: Plotter,
    private val service: AssistantHost,
) : AgentSession {
    override val id = "NewlineWhiteboardAgent"
    override val title = "1.1.0"
    override val state: StateFlow<*>? = null

    /**
     * error throws with the action's string form as the message, so nothing is ever returned.
     */
    override suspend fun sendMessage(action: Action, descriptor: ToolDescriptor): Any = error(action)

    override suspend fun runTask(event: AgentEvent, finder: ToolFinder): Any = error(event)

    override suspend fun cancelTask(command: AgentCommand, group: ToolGroup): Any {
        // Throws ClassCastException when the command is not an IntentImpl.
        return when ((command as IntentImpl).intent) {
            "NEW_PAGE" -> {
                // newPage() runs only after open() returns true; otherwise an error naming
                // the group is shown.
                if (controller.open() && controller.newPage()) {
                    acknowledge(group, service)
                } else {
                    service.showError(group.name)
                }
            }

            "OPEN" -> {
                // The result of open() is ignored, so OPEN is acknowledged whether or not opening
                // succeeded.
                controller.open()
                acknowledge(group, service)
            }

            "CLEAR_STATE" -> {
                controller.clear()
                acknowledge(group, service)
            }

            "CHANGE_COLOR" -> {
                // params!! throws when the command carries no params; the color comes from the
                // decoded ColorParams.
                val color = Json.decodeFromJsonElement<ColorParams>(command.params!!).color
                // Sets the same color on pen indices 0, 1, 2 and 3.
                for (c in 0 until 4) {
                    controller.changePenColor(c, color)
                }

                acknowledge(group, service)
            }

            "CLOSE" -> {
                controller.close()
                acknowledge(group, service)
            }

            else -> error(command)
        }
    }
}
