/*
 * Collects the flow with collectLatestPanelVisibility each time the owner's lifecycle reaches the
 * given state. repeatOnLifecycle cancels that collection when the lifecycle drops below the state
 * and returns only once the lifecycle is destroyed.
 */
package app.overlay.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal class FlowLifecycleCollector(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<*>,
    private val host: AvatarOverlayController
) {
    suspend operator fun invoke() {
        // The caller must pass a flow of PanelVisibility, because erasure leaves this cast
        // unchecked.
        @Suppress("UNCHECKED_CAST")
        val updatePanelVisibility: suspend () -> Unit = { collectLatestPanelVisibility(host, flow as Flow<app.model.PanelVisibility>) }
        owner.repeatOnLifecycle(
            state = state,
            block = { updatePanelVisibility() }
        )
    }
}
