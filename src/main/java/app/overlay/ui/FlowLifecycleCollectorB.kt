/*
 * Runs a FlowCollector2 over the flow each time the owner's lifecycle reaches the given state.
 * Collection is cancelled when the lifecycle falls below that state.
 */
package app.overlay.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal class FlowLifecycleCollectorB(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<*>,
    private val host: AvatarOverlayController
) {
    suspend operator fun invoke() {
        // Reused on every restart, since each invocation builds its own collector.
        val applyOverlayHidden = FlowCollector2(
            flow = flow,
            host = host
        )
        owner.repeatOnLifecycle(
            state = state,
            block = { applyOverlayHidden() }
        )
    }
}
