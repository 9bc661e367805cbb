/*
 * Turns an agent message and its success flag into an analytics event and hands it to the sink.
 * The destination is parsed as a colon-separated address: the first part gives the version, and
 * the second gives the device kind, which decides where the agent name and version sit. The
 * operation type decides the remaining fields.
 */
package analytics

import agent.model2.Action
import agent.model2.AgentOperation
import agent.model2.DeviceKind
import agent.model2.Intent
import agent.model2.Message
import agent.model2.KeyEvent
import events.createEvent
import events.toMap
import agent.model.KeyEventImpl
import app.analytics.InputResult

/**
 * Analytics event reporter for agent messages.
 */
internal class MessageEventReporter(
    val analyticsLogger: AnalyticsSink,
    private val kind: Int,
) {
    /**
     * A string that represents the source of the event that is used in the analytics reporting.
     * Value depends on the reporter [kind].
     */
    private val sourceName = if (kind != 1) "AsrRelayOutput" else "InvokeDeviceAgent"

    /**
     * Reports message event for analytics.
     */
    fun reportMessage(message: Message, result: Boolean) {
        // Throws ClassCastException when the message data is not an AgentOperation.
        val operation = message.data as AgentOperation
        val payload = message.destination

        val addressParts = payload.split(":")
        check(addressParts.size >= 2) {
            "Invalid $payload, minimum address parts length must be 2 (e.g. xx:yy)"
        }

        // substringAfter returns the whole part when it contains no "mar", so both "mar1" and "1"
        // give 1; non-numeric text throws NumberFormatException.
        val majorVersion = addressParts[0].substringAfter("mar").toInt()
        check(majorVersion == 1) {
            "Invalid version, must be 1"
        }

        // A kind missing from the map throws IllegalArgumentException.
        val deviceKind = requireNotNull(DeviceKind.map[addressParts[1]])

        // Absent parts become null and are written as empty strings; for CLIENT and WEB the name
        // and version are at indexes 3 and 4, for CLOUD at 2 and 3.
        val (agentName, agentVersion) = when (deviceKind) {
            DeviceKind.CLIENT,
            DeviceKind.WEB -> {
                val source = addressParts.getOrNull(2)
                addressParts.getOrNull(3) to addressParts.getOrNull(4)
            }
            DeviceKind.CLOUD -> addressParts.getOrNull(2) to addressParts.getOrNull(3)
        }

        val event = createEvent(sourceName, operation.requestContext.requestId)
        val resultString = if (result) InputResult.CONSUMED else InputResult.FAILED

        event.putString("outcomeType", resultString.text)
        event.putString("agentName", agentName ?: "")
        event.putString("agentVersion", agentVersion ?: "")

        when (val action = operation.operation) {
            is Action -> event.apply {
                putString("operation", HandlerType.HANDLE_ACTION.displayName)
                putString("action", action.action)
                // Params are added only when non-null, as their toString text.
                action.params?.let { putString("actionParams", it.toString()) }
            }
            is Intent -> event.apply {
                putString("operation", HandlerType.HANDLE_INTENT.displayName)
                putString("intent", action.intent)
                action.params?.let { putString("intentParams", it.toString()) }
            }
            is KeyEvent -> event.apply {
                putString("operation", HandlerType.HANDLE_RCU_BUTTON.displayName)
                KeyEventImpl(action.keyCode, action.keyAction).toMap()
                    .forEach { (key, value) -> putString(key, value) }
            }
        }

        analyticsLogger.send(event)
    }
}
