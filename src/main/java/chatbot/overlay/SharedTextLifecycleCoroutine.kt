/*
 * Subscribes to events only inside repeatOnLifecycle, so strings emitted while owner is below
 * state reach this collector only if the flow replays them.
 */
package chatbot.overlay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.SharedFlow

suspend fun SharedTextLifecycleCoroutine(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    sharedFlow: SharedFlow<String>,
    controller: ChatBotOverlayController
) {
    owner.repeatOnLifecycle(state) {
        SharedTextCollectCoroutine(sharedFlow, controller)
    }
}
