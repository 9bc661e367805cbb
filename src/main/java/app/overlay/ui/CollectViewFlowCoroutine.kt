/*
 * Suspends until the flow ends, passing every value to one ViewFlowCollector that carries the
 * controller, target view, tag, layout-params flag and pending action.
 */
package app.overlay.ui

import android.view.View
import kotlinx.coroutines.flow.Flow
import functions.ActionFunction

suspend fun <T,V : View> Flow<T>.collect(
    container: AvatarOverlayController,
    targetView: V,
    tag: String,
    layoutParamsAccessible: Boolean,
    pendingAction: ActionFunction
) {
    collect(
        ViewFlowCollector(
            container, targetView, tag, layoutParamsAccessible, pendingAction
        )
    )
}
