/*
 * Restarts the dismiss collection each time owner reaches state and cancels it when owner falls
 * below; suspends until owner is destroyed.
 */
package chatbot.overlay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun DismissLifecycleCoroutine(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Pair<CharSequence?, CharSequence?>>,
    controller: ChatBotOverlayController
) {
    owner.repeatOnLifecycle(state) {
        DismissCollectCoroutine(flow, controller)
    }
}
