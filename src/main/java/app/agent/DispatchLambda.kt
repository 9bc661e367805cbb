/*
 * Routes one callback argument to a DesktopChatAgent, with kind, fixed at construction, choosing
 * the handling. Each branch first casts p1 to a fixed type, so a wrong argument type throws
 * ClassCastException before owner is touched.
 */
package app.agent

import app.flow2.Request
import kotlinx.coroutines.flow.update
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.encodeToJsonElement

internal class DispatchLambda(private val owner: DesktopChatAgent, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                p1 as AgentState
                // A null context falls back to ChatContextPayload(). The two-argument ChatContext
                // constructor then fills in the fixed name and version, and the encoded object
                // replaces contextState's value.
                val payload = p1.context?.let {
                    owner.json.decodeFromString<ChatContextPayload>(it)
                } ?: ChatContextPayload()
                owner.contextState.update {
                    owner.json.encodeToJsonElement(
                        ChatContext(payload.chatSessionId, p1.isOpen)
                    ) as JsonObject
                }
            }
            // The cast result is not used. It only checks the type before the sender is triggered.
            1 -> {
                p1 as AgentState
                owner.messageSender.trigger()
            }
            2 -> {
                p1 as Boolean
                owner.messageSender.trigger()
            }
            3 -> {
                p1 as Request
                owner.onNewMessage(p1.requestId)
            }
            else -> {
                p1 as String
                owner.onNewMessage(p1)
            }
        }
    }
}
