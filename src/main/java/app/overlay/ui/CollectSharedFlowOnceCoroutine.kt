/*
 * Suspends until the flow ends, feeding each FooterViewState to an OverlayStateCollector created
 * with 10.
 */
package app.overlay.ui

import kotlinx.coroutines.flow.Flow

suspend fun Flow<app.model.FooterViewState>.collectOnce(owner: AvatarOverlayController) {
    collect(OverlayStateCollector(owner, 10))
}
