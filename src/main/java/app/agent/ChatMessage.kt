/*
 * Serializable record pairing a response type with a request id string.
 */
package app.agent

import kotlinx.serialization.Serializable

@Serializable
data class ChatMessage(
    val responseType: ResponseType,
    val requestId: String,
)
