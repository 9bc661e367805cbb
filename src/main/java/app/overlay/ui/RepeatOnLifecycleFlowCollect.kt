/*
 * While the lifecycle is at least state, each avatar state goes to collector kind 11, which
 * updates both the avatar binding and the ball view.
 */
package app.overlay.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun repeatOnLifecycleFlowCollect(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Any?>,
    overlay: AvatarOverlayController
) {
    lifecycleOwner.repeatOnLifecycle(state) {
        flow.collect(OverlayStateCollector(overlay, 11))
    }
}
