/*
 * Repeats SharedFlowCollector each time the owner's lifecycle reaches the given state. Cancelling
 * it is the only way each run ends.
 */
package app.overlay.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.SharedFlow

internal class SharedFlowLifecycleCollector(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: SharedFlow<*>,
    private val host: AvatarOverlayController
) {
    suspend operator fun invoke() {
        val updatePanelVisibility = SharedFlowCollector(
            flow = flow,
            host = host
        )
        // Suspends until the lifecycle is destroyed, restarting the collector on each return to
        // the state.
        owner.repeatOnLifecycle(
            state = state,
            block = { updatePanelVisibility() }
        )
    }
}
