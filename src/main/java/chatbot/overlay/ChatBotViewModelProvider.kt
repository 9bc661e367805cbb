/*
 * Builds the chat view model through ViewModelProvider, with the controller as store owner and the
 * factory taken from services.
 */
package chatbot.overlay

import androidx.lifecycle.ViewModelProvider
import chat.ChatViewModel
import chat.ChatViewModelFactory

class ChatBotViewModelProvider(
    private val controller: ChatBotOverlayController
) : Function0<ChatViewModel> {

    override fun invoke(): ChatViewModel {
        return ViewModelProvider(
            controller,
            controller.services.value as ChatViewModelFactory
        ).get(ChatViewModel::class.java)
    }
}
