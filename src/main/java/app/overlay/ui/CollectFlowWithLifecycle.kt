/*
 * Collects flow into an OverlayStateCollector around the controller while owner is at least in
 * state, cancelling below it and restarting on return.
 */
package app.overlay.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun CollectFlowWithLifecycle(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Any>,
    collector: AvatarOverlayController,
) = owner.repeatOnLifecycle(state) {
    flow.collect(OverlayStateCollector(collector, 6))
}
