package chatbot.overlay

import app.agent.DesktopChatAgent
import org.nortador.nemo.R
import org.nortador.nemo.chatbot.view.ChatBotView
import ui.binding.ChatBotViewBinding

class ChatBotViewInflater(
    private val controller: ChatBotOverlayController,
    private val caseIndex: Int
) : Function0<Any?> {

    /**
     * Case 0 inflates the overlay root with no parent. Any other case closes the chat, clearing its
     * history, and returns Unit.
     */
    override fun invoke(): Any {
        return when (caseIndex) {
            0 -> {
                val view = controller.getInflater().inflate(R.layout.layout_chat_bot, null, false)
                    ?: throw NullPointerException("rootView")
                ChatBotViewBinding(view as ChatBotView)
            }
            else -> {
                (controller.viewModel.value.chatHandler as DesktopChatAgent).closeChat(true)
                Unit
            }
        }
    }
}
