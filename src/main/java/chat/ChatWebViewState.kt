/*
 * The state the chat web view needs: auth pair, mute flag and device id.
 */
package chat

data class ChatWebViewState(
    val authId: String?,
    val isChatMuted: Boolean,
    val authToken: String?,
    val deviceId: String,
)
