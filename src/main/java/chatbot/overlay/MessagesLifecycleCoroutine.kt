/*
 * Collects the URL flow inside repeatOnLifecycle, so collection stops when owner drops below state
 * and resubscribes when it returns.
 */
package chatbot.overlay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import chat.ChatBotViewState
import kotlinx.coroutines.flow.Flow

suspend fun MessagesLifecycleCoroutine(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<ChatBotViewState>,
    controller: ChatBotOverlayController
) {
    owner.repeatOnLifecycle(state) {
        MessagesCollectCoroutine(flow, controller)
    }
}
