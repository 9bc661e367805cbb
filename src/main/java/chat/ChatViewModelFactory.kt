/*
 * Builds ChatViewModel from the five injected dependencies and passes them through unchanged.
 */
package chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.chat.ChatSettingsRepository
import app.connection2.OpenUrlUseCase
import app.events2.ChatHandler
import app.events2.ObserveChatBotEvents
import app.storage.DeviceIdStore

class ChatViewModelFactory(
    val observeChatBotEvents: ObserveChatBotEvents,
    val chatHandler: ChatHandler,
    val chatSettingsRepo: ChatSettingsRepository,
    val openUrlUseCase: OpenUrlUseCase,
    val deviceIdUseCase: DeviceIdStore,
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored and the result is cast to T, so this factory must only be asked for
     * ChatViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
@Suppress("UNCHECKED_CAST")
return ChatViewModel(
            observeChatBotEvents,
            chatHandler,
            chatSettingsRepo,
            openUrlUseCase,
            deviceIdUseCase,
        )  as T
    }
}
