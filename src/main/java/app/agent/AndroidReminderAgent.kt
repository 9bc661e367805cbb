package app.agent

import actionparams.stringField
import agent.model.Action
import agent.ActionContext
import agent.model.ActionImpl
import agent.model.AgentCommand
import agent.AgentIntent
import agent.model.AgentSession
import agent.CommandContext
import agent.IntentContext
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

    override fun getId(): String = "AndroidReminderAgent"

    override fun getTitle(): String = "1.0.0"

    override fun getMessages(): StateFlow<List<Any?>>? {
        return null
    }

    override suspend fun sendMessage(
        message: Action,
        descriptor: ActionContext
    ) {
        // Only ActionImpl actions are handled. Other Action types fail this cast.
        message as ActionImpl
        when (message.action) {
            "SHOW_REMINDER" -> {
                // The url is optional. A missing key, a non-primitive value or JSON null all give
                // a null url.
                val url =
                    (message.params?.get("url") as? JsonPrimitive)?.contentOrNull
                val reminder =
                    ReminderRequest(
                        body = message.stringField("text"),
                        id = message.stringField("reminderId"),
                        url = url
                    )
                // The request is logged before it is emitted, so it is recorded even if emitting
                // fails.
                reminderHandler.logger.debug("Received reminder request: {}", reminder)
                reminderHandler.events.emit(reminder)
            }

            else -> {
                (responder as ResponsePresenter).showError(descriptor.name())
                // The error is shown to the user first, then the caller still gets
                // NotImplementedError. The responder must be a ResponsePresenter.
                throw NotImplementedError(
                    "Not implemented action=$message"
                )
            }
        }
    }

    override suspend fun runTask(command: AgentCommand, context: CommandContext) {
        throw NotImplementedError("Not implemented command=$command")
    }

    override suspend fun cancelTask(intent: AgentIntent, descriptor: IntentContext) {
        throw NotImplementedError("Not implemented intent=$intent")
    }
}
