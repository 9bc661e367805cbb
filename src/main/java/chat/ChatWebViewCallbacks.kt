package chat

import kotlinx.coroutines.flow.StateFlow

/**
 * What the chat page reaches through [chat.web.ChatJsBridge]: the state it reads and the calls it
 * makes back into the app.
 */
interface ChatWebViewCallbacks {
    val webViewState: StateFlow<ChatWebViewState>

    /** Opens a link from the chat page in the browser. */
    fun openChatUrl(url: String)

    /** Stores the mute flag the page sets; the state follows the stored value. */
    fun setChatMuted(isMuted: Boolean)
}
