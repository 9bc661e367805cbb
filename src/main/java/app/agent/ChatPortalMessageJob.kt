/*
 * Sends a message to the chat portal: run opens it, records a chat-open interaction, then emits a
 * command carrying the message.
 */
package app.agent

import app.analytics2.InteractionEvent
import app.events2.OpenAction
import app.events2.RunCommand
import kotlinx.serialization.json.JsonPrimitive

class ChatPortalMessageJob(
    private val owner: DesktopChatAgent,
    private val message: String,
) {
    suspend fun run() {
        owner.dispatchEvent(OpenAction.INSTANCE)

        owner.chatEvents.trackSimpleEvent(InteractionEvent.CHAT_OPEN.value)
        // JsonPrimitive quotes and escapes the message, so hi yields
        // nortadorChatPortalAddMessage("hi").
        val commandString = String.format(
            "nortadorChatPortalAddMessage(%s)",
            JsonPrimitive(message).toString(),
        )

        owner.commands.emit(RunCommand(commandString))
    }
}
