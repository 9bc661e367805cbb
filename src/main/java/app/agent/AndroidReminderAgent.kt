/*
 * Turns a "SHOW_REMINDER" action into a ReminderRequest, logs it and emits it on
 * reminderHandler.events for whatever collects that stream. Any other action shows an error under
 * the descriptor's name through the responder and then throws. runTask and cancelTask always throw
 * NotImplementedError.
 */
package app.agent

import actionparams.stringField
import agent.model.Action
import agent.model.ToolDescriptor
import agent.model.ActionImpl
import agent.model.AgentCommand
import agent.model.AgentEvent
import agent.model.AgentSession
import agent.model.ToolFinder
import agent.model.ToolGroup
import app.announcement.AssistantHost
import app.announcement.ResponsePresenter
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import app.reminder.EventStream
import app.reminder.ReminderRequest

class AndroidReminderAgent(
    val reminderHandler: EventStream,
    val responder: AssistantHost
) : AgentSession {

    override val id = "AndroidReminderAgent"

    override val title: String = "1.0.0"

    override val state: StateFlow<List<Any?>>? = null

    override suspend fun sendMessage(
        message: Action,
        descriptor: ToolDescriptor
    ) {
        // The unchecked cast throws ClassCastException unless message is an ActionImpl; after it,
        // action and params can be read.
        message as ActionImpl
        when (message.action) {
            "SHOW_REMINDER" -> {
                // url is optional: it is null when params is null, the key is missing, the value
                // is not a JsonPrimitive, or it is JSON null.
                val url =
                    (message.params?.get("url") as? JsonPrimitive)?.contentOrNull
                // Unlike url, text and reminderId are read through stringField rather than the
                // null-tolerant lookup above.
                val reminder =
                    ReminderRequest(
                        text = message.stringField("text"),
                        id = message.stringField("reminderId"),
                        url = url
                    )
                reminderHandler.logger.debug("Received reminder request: {}", reminder)
                // emit suspends, so sendMessage returns only once the event stream has taken the
                // request.
                reminderHandler.events.emit(reminder)
            }

            else -> {
                (responder as ResponsePresenter).showError(descriptor.name)
                // The error is shown before the throw, so the user sees the failure even though
                // the caller receives an exception.
                throw NotImplementedError(
                    "Not implemented action=$message"
                )
            }
        }
    }

    override suspend fun runTask(command: AgentEvent, context: ToolFinder) {
        throw NotImplementedError("Not implemented command=$command")
    }

    override suspend fun cancelTask(intent: AgentCommand, descriptor: ToolGroup) {
        throw NotImplementedError("Not implemented intent=$intent")
    }
}
