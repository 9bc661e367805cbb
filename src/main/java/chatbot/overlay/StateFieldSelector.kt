/*
 * Supplies the keys that distinctUntilChangedBy compares: case 0 gives the chat bot URL, and any
 * other case gives the visibility flag boxed as Any.
 */
package chatbot.overlay

import chat.ChatBotViewState

class StateFieldSelector(
    private val caseIndex: Int
) : Function1<ChatBotViewState, Any?> {

    companion object {
        val messageSelector = StateFieldSelector(0)

        val visibilitySelector = StateFieldSelector(1)
    }

    override fun invoke(state: ChatBotViewState): Any {
        return when (caseIndex) {
            0 -> state.chatBotUrl
            else -> state.isChatBotVisible as Any
        }
    }
}
