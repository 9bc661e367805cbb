/*
 * While the lifecycle is at least state, each Boolean from the shared flow shows or hides the
 * avatar through collector kind 0.
 */
package app.overlay.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.SharedFlow

suspend fun repeatOnLifecycleSharedFlow(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    flow: SharedFlow<Any>,
    overlay: AvatarOverlayController
) {
    lifecycleOwner.repeatOnLifecycle(state) {
        flow.collect(OverlayStateCollector(overlay, 0))
    }
}
