/*
 * Holds whether the chat bot panel is shown and the URL it loads.
 */
package chat

data class ChatBotViewState(
    val isChatBotVisible: Boolean,
    val chatBotUrl: String,
)
