/*
 * Collects flow into an OverlayStateCollector built with 7 each time owner reaches state; the call
 * suspends until the lifecycle is destroyed.
 */
package app.overlay.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun CollectFlowWithLifecycleTask(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Any>,
    collector: AvatarOverlayController,
) = owner.repeatOnLifecycle(state) {
    flow.collect(OverlayStateCollector(collector, 7))
}
