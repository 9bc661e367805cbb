/*
 * While owner is at least state, collects every value into a ViewFlowCollector. repeatOnLifecycle
 * cancels collection when the lifecycle falls below state and restarts it on return, and this
 * function returns only after the owner is destroyed.
 */
package app.overlay.ui

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import functions.ActionFunction

suspend fun <T,V : View> Flow<T>.collect(
    container: AvatarOverlayController,
    targetView: V,
    tag: String,
    layoutParamsAccessible: Boolean,
    pendingAction: ActionFunction,
    owner: LifecycleOwner,
    state: Lifecycle.State
) {
    owner.repeatOnLifecycle(state) {
        // A new collector is built on each restart, so nothing it holds survives a stop.
        collect(
            ViewFlowCollector(
                container, targetView, tag, layoutParamsAccessible, pendingAction
            )
        )
    }
}
