/*
 * Wraps a payload string for a destination; action defaults to "MESSAGE_SEND" and is omitted on
 * encoding unless encodeDefaults is set.
 */
package agent.model2

import kotlinx.serialization.Serializable

@Serializable
data class MessageServiceTransport(
    val destination: String,
    val payload: String,
    val action: String = "MESSAGE_SEND"
)
