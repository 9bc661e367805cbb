/*
 * Holds chat state, with a secondary constructor that fills name and version with fixed strings.
 */
package app.agent

import kotlinx.serialization.Serializable

@Serializable
data class ChatContext(
    val name: String,
    val version: String,
    val chatSessionId: String?,
    val isOpen: Boolean
) {
    constructor(chatSessionId: String?, isOpen: Boolean) : this("DesktopChatAgent", "1.0.0", chatSessionId, isOpen)
}
