/*
 * While the lifecycle is at least state, each anchor position from the flow goes to collector kind
 * 1, which moves the avatar ball window.
 */
package app.overlay.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun repeatOnLifecycleFlowAvatar(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Any?>,
    overlay: AvatarOverlayController
) {
    lifecycleOwner.repeatOnLifecycle(state) {
        flow.collect(OverlayStateCollector(overlay, 1))
    }
}
