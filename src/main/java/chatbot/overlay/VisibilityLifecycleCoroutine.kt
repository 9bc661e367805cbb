/*
 * Collects the visibility flow inside repeatOnLifecycle, so collection stops when owner drops
 * below state and resubscribes when it returns.
 */
package chatbot.overlay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import chat.ChatBotViewState
import kotlinx.coroutines.flow.Flow

suspend fun VisibilityLifecycleCoroutine(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<ChatBotViewState>,
    controller: ChatBotOverlayController
) {
    owner.repeatOnLifecycle(state) {
        VisibilityCollectCoroutine(flow, controller)
    }
}
